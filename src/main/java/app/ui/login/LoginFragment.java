/*
 * Login screen that validates its two input fields, hands the entered email and password to
 * LoginPresenterImpl, and moves on once the presenter reports a user. Child views are found
 * through findCachedView, which keeps a map from view id to View, and that map is emptied whenever
 * the view hierarchy is destroyed. When the view is destroyed, the fragment also clears the
 * presenter's subscriptions. A successful login stores the user through AuthPrefs and opens
 * DashboardActivity in a fresh task. The register button opens RegisterActivity on top of this
 * screen.
 */
package app.ui.login;

import android.support.v4.app.FragmentActivity;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import app.model.User;
import app.session.AuthPrefs;
import app.session.TextValidator;
import app.session.ViewExtensionsKt;
import app.ui.BaseFragment;

import com.darkmatter.driver.demo.R;
import com.example.taxibookingdriver.ui.auth.register.RegisterActivity;
import com.example.taxibookingdriver.ui.dashboard.DashboardActivity;

import kotlin.Pair;
import app.util.collections.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

/**
 * Fragment class for login screen.
 */
public final class LoginFragment extends BaseFragment<LoginPresenter> implements LoginView, View.OnClickListener {
    public static final LoginFragment INSTANCE = null;

    /**
     * Default constructor.
     */
    public LoginFragment() {
        // Passes the login layout to BaseFragment, which inflates it in onCreateView.
        super(R.layout.fragment_login);
    }

    /**
     * Called on successful login.
     *
     * @param user User object passed as a result of API call.
     */
    public void navigateToDashboard(User user) {
        if (user == null) {
            Intrinsics.throwParameterIsNullException("user");
            throw null;
        } else {
            FragmentActivity activity = this.getActivity();
            // A fragment no longer attached to an activity does nothing here, so the user is
            // neither saved nor navigated.
            if (activity != null) {
                AuthPrefs.saveUser(activity, user);
                Pair[] params = new Pair[0];
                FragmentActivity ctx = this.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(ctx, "requireActivity()");
                Intent intent = AnkoInternals.createIntent(ctx, DashboardActivity.class, params);
                // CLEAR_TASK together with NEW_TASK removes the login screen from the back stack,
                // so pressing Back on the dashboard cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent, null);
            }
        }
    }

    /**
     * View.OnClickListener
     *
     * @param view View.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            // Views are matched against the cached buttons, so a click from any other view falls
            // through and does nothing.
            if (Intrinsics.areEqual(view, this.findCachedView(R.id.btn_login))) {
                HashMap<TextInputLayout, String> rulesMap = new HashMap<>();
                TextInputLayout usernameLayout = (TextInputLayout) this.findCachedView(R.id.til_loginUsername);
                Intrinsics.checkExpressionValueIsNotNull(usernameLayout, "til_loginUsername");
                // Each layout is keyed to the rule names passed to TextValidator.joinRules:
                // required and email for the username, required alone for the password.
                rulesMap.put(usernameLayout, TextValidator.joinRules("required", "email"));
                TextInputLayout passwordLayout = (TextInputLayout) this.findCachedView(R.id.til_loginPassword);
                Intrinsics.checkExpressionValueIsNotNull(passwordLayout, "til_loginPassword");
                rulesMap.put(passwordLayout, TextValidator.joinRules("required"));
                if (TextValidator.validateFields(rulesMap)) {
                    // The cast to LoginPresenterImpl is needed because LoginPresenter declares no
                    // login method.
                    LoginPresenter presenter = this.getPresenter();
                    TextInputLayout usernameInput = (TextInputLayout) this.findCachedView(R.id.til_loginUsername);
                    Intrinsics.checkExpressionValueIsNotNull(usernameInput, "til_loginUsername");
                    String email = String.valueOf(ViewExtensionsKt.getEditableText(usernameInput));
                    TextInputLayout passwordInput = (TextInputLayout) this.findCachedView(R.id.til_loginPassword);
                    Intrinsics.checkExpressionValueIsNotNull(passwordInput, "til_loginPassword");
                    String password = String.valueOf(ViewExtensionsKt.getEditableText(passwordInput));
                    ((LoginPresenterImpl) presenter).login(email, password);
                } else {
                    this.showToast("Validation failed");
                }
            } else if (Intrinsics.areEqual(view, this.findCachedView(R.id.btn_loginRegister))) {
                Pair[] params = new Pair[0];
                FragmentActivity ctx = this.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(ctx, "requireActivity()");
                AnkoInternals.internalStartActivity(ctx, RegisterActivity.class, params);
            }
        }
    }

    /**
     * Clears the cached views.
     */
    @Override
    public void clearViews() {
        // Emptying the map matters because its Views belong to the destroyed hierarchy; a
        // recreated view would otherwise be served stale ones.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * [Fragment] onDestroyView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A sign-in still in flight is dropped, so its answer never reaches a fragment without a view.
        ((LoginPresenterImpl) this.getPresenter()).disposables.clear();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Creates new instance for login fragment.
     *
     * @return Fragment instance.
     */
    public static final LoginFragment newInstance() {
        return new LoginFragment();
    }

    static {
        LoginFragment.class.getSimpleName();
    }

    public HashMap viewCache;

    /**
     * Looks up a child of the root view once and stores it by id. For example, the first call for
     * btn_login calls findViewById and caches the result, and later calls return it from the map.
     * Returns null without caching when the fragment has no view.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        // A cached null counts as missing, so an id absent from the layout is looked up again on
        // every call.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
