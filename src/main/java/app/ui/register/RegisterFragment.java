/*
 * Drives a two-page driver registration form held in a ViewSwitcher. Clicks on Next, Back and
 * Register all arrive in onClick: Next validates the first-page fields before switching, Back
 * switches without checks, and Register validates the vehicle fields, then builds a
 * RegistrationForm from every input and sends it through AuthApi, tracking the subscription in the
 * presenter's disposables. Views are looked up through findViewCached, whose cache is emptied when
 * the view is destroyed. On success the presenter's consumer calls openDashboard, which stores the
 * user and starts the dashboard in a fresh task.
 */
package app.ui.register;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ViewSwitcher;

import app.model.RegistrationForm;
import app.model.User;
import app.api.AuthApi;
import app.session.AuthPrefs;
import app.session.TextValidator;
import app.session.ViewExtensionsKt;
import app.ui.BaseFragment;

import com.darkmatter.driver.demo.R;
import com.example.taxibookingdriver.ui.dashboard.DashboardActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class RegisterFragment extends BaseFragment<RegisterPresenter> implements RegisterView, View.OnClickListener {
    public static final RegisterFragment Companion = null;
    /**
     * Maps view ids to views found under the current root view; created lazily by findViewCached
     * and emptied by clearViews.
     */
    public HashMap viewCache;

    static {
        RegisterFragment.class.getSimpleName();
    }

    public RegisterFragment() {
        super(R.layout.fragment_register);
    }

    /**
     * Does nothing once the fragment has no activity, since getActivity then returns null;
     * otherwise the user is saved before the dashboard is started.
     */
    public void openDashboard(User user) {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            AuthPrefs.saveUser(activity, user);
            Pair[] params = new Pair[0];
            FragmentActivity requiredActivity = this.requireActivity();
            Intent intent = AnkoInternals.createIntent(requiredActivity, DashboardActivity.class, params);
            // CLEAR_TASK only takes effect together with NEW_TASK; with both, the existing task is
            // emptied, so pressing back from the dashboard does not return to registration.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent, null);
        }
    }

    public RegistrationForm buildRegisterRequest() {
        // Starts from an empty form; each field is then overwritten from its input below.
        RegistrationForm form = new RegistrationForm(null, null, null, null, null, null, null, null, null, null, null, null, null, 8191);
        TextInputLayout layout = (TextInputLayout) this.findViewCached(R.id.til_registerFirstName);
        // String.valueOf turns a null editable into the text null instead of throwing, so every
        // text field gets some string.
        form.firstName = String.valueOf(ViewExtensionsKt.getEditableText(layout));
        layout = (TextInputLayout) this.findViewCached(R.id.til_registerLastName);
        form.lastName = String.valueOf(ViewExtensionsKt.getEditableText(layout));
        layout = (TextInputLayout) this.findViewCached(R.id.til_registerAddress);
        form.address = String.valueOf(ViewExtensionsKt.getEditableText(layout));
        layout = (TextInputLayout) this.findViewCached(R.id.til_registerContact);
        form.contact = String.valueOf(ViewExtensionsKt.getEditableText(layout));
        layout = (TextInputLayout) this.findViewCached(R.id.til_registerEmail);
        form.email = String.valueOf(ViewExtensionsKt.getEditableText(layout));
        layout = (TextInputLayout) this.findViewCached(R.id.til_registerState);
        form.state = String.valueOf(ViewExtensionsKt.getEditableText(layout));
        layout = (TextInputLayout) this.findViewCached(R.id.til_registerCity);
        form.city = String.valueOf(ViewExtensionsKt.getEditableText(layout));
        layout = (TextInputLayout) this.findViewCached(R.id.til_registerPassword);
        form.password = String.valueOf(ViewExtensionsKt.getEditableText(layout));
        layout = (TextInputLayout) this.findViewCached(R.id.til_registerLicenseNo);
        form.licenseNo = String.valueOf(ViewExtensionsKt.getEditableText(layout));
        layout = (TextInputLayout) this.findViewCached(R.id.til_registerVehicleNo);
        form.vehicleNo = String.valueOf(ViewExtensionsKt.getEditableText(layout));
        layout = (TextInputLayout) this.findViewCached(R.id.til_registerVehicleColor);
        form.vehicleColor = String.valueOf(ViewExtensionsKt.getEditableText(layout));
        layout = (TextInputLayout) this.findViewCached(R.id.til_registerVehicleType);
        // Vehicle type and ride type must hold whole numbers: Integer.parseInt throws
        // NumberFormatException otherwise, for example on an empty field or on text such as abc.
        form.vehicleTypeId = Integer.parseInt(String.valueOf(ViewExtensionsKt.getEditableText(layout)));
        layout = (TextInputLayout) this.findViewCached(R.id.til_registerRideType);
        form.rideTypeId = Integer.parseInt(String.valueOf(ViewExtensionsKt.getEditableText(layout)));
        return form;
    }

    /**
     * Looks each id up once under the current root and then serves it from viewCache. With no root
     * view, for example before the view is created or after it is destroyed, it returns null
     * without caching. A null from findViewById is stored, but because get then returns null the
     * lookup simply runs again next time.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        if (view.equals(this.findViewCached(R.id.btn_registerNext))) {
            // The first page must be valid before switching to the vehicle page
            HashMap<TextInputLayout, String> map = new HashMap<>();
            TextInputLayout layout = (TextInputLayout) this.findViewCached(R.id.til_registerFirstName);
            // joinRules folds rule names into one rule string per field; the email field gets both
            // the required and the email rule.
            map.put(layout, TextValidator.joinRules("required"));
            layout = (TextInputLayout) this.findViewCached(R.id.til_registerLastName);
            map.put(layout, TextValidator.joinRules("required"));
            layout = (TextInputLayout) this.findViewCached(R.id.til_registerEmail);
            map.put(layout, TextValidator.joinRules("required", "email"));
            layout = (TextInputLayout) this.findViewCached(R.id.til_registerAddress);
            map.put(layout, TextValidator.joinRules("required"));
            layout = (TextInputLayout) this.findViewCached(R.id.til_registerState);
            map.put(layout, TextValidator.joinRules("required"));
            layout = (TextInputLayout) this.findViewCached(R.id.til_registerCity);
            map.put(layout, TextValidator.joinRules("required"));
            layout = (TextInputLayout) this.findViewCached(R.id.til_registerPassword);
            map.put(layout, TextValidator.joinRules("required"));
            layout = (TextInputLayout) this.findViewCached(R.id.til_registerLicenseNo);
            map.put(layout, TextValidator.joinRules("required"));
            // A failed check returns early, so the switcher stays on the first page.
            if (!TextValidator.validateFields(map)) {
                return;
            }
        } else {
            // Register never switches pages whatever the outcome, because the return below skips
            // showNext.
            if (view.equals(this.findViewCached(R.id.btn_register))) {
                HashMap<TextInputLayout, String> map = new HashMap<>();
                TextInputLayout layout = (TextInputLayout) this.findViewCached(R.id.til_registerVehicleNo);
                map.put(layout, TextValidator.joinRules("required"));
                layout = (TextInputLayout) this.findViewCached(R.id.til_registerVehicleColor);
                map.put(layout, TextValidator.joinRules("required"));
                layout = (TextInputLayout) this.findViewCached(R.id.til_registerVehicleType);
                map.put(layout, TextValidator.joinRules("required"));
                layout = (TextInputLayout) this.findViewCached(R.id.til_registerRideType);
                map.put(layout, TextValidator.joinRules("required"));
                if (TextValidator.validateFields(map)) {
                    RegisterPresenterImpl presenter = (RegisterPresenterImpl) this.getPresenter();
                    // Clearing first disposes any earlier register request still running, so only
                    // the newest one can reach the consumers.
                    presenter.disposables.clear();
                    ((BaseFragment) presenter.view).showProgress(true);
                    // The request runs on the io scheduler while both consumers run on the main
                    // thread, where they can update views.
                    Disposable disposable = AuthApi.register(((RegisterFragment) presenter.view).buildRegisterRequest())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RegisterSuccessConsumer(presenter), new RegisterErrorConsumer(presenter));
                    // Kept in the presenter's disposables so that stop() cancels the request when
                    // the presenter stops.
                    presenter.disposables.add(disposable);
                }
                return;
            }
            // Any other clicked view is ignored; only Back reaches showNext without validation.
            if (!view.equals(this.findViewCached(R.id.btn_registerBack))) {
                return;
            }
        }

        ((ViewSwitcher) this.findViewCached(R.id.vs_registrationForm)).showNext();
    }

    @Override
    public void clearViews() {
        // Still null if no view was ever looked up, so there is nothing to clear.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public static final RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the base teardown drops views of the destroyed hierarchy, so a new view
        // hierarchy gets fresh lookups instead of stale views.
        this.clearViews();
    }
}
