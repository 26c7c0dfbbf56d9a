/*
 * Shared base for screens built as a fragment paired with a presenter. The subclass passes a
 * layout id to the constructor, a presenter is stored through attachPresenter, and the Android
 * lifecycle then drives the rest. onCreateView inflates the layout, onViewCreated creates the
 * loading dialog and starts the presenter, onStop dismisses the dialog and stops the presenter,
 * and onDestroyView asks the subclass to drop its cached views. Progress and toast helpers give
 * presenters a way to report state on this fragment.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.base2.BasePresenter;
import app.base2.BaseView;

import com.darkmatter.driver.demo.R;

import app.util.collections.Intrinsics;

/**
 * [BaseView] implementation of [Fragment].
 *
 * @param <P> Sub type of [BasePresenter].
 */
public abstract class BaseFragment<P extends BasePresenter>
        extends Fragment
        implements BaseView<P> {

    /**
     * Fragment's layout id.
     */
    public final int layoutId;
    /**
     * Stays null until attachPresenter runs; read it through getPresenter, which refuses a null
     * value.
     */
    public P presenter;

    /**
     * [ProgressDialog] to be displayed during loading state.
     */
    public ProgressDialog progressDialog;

    /**
     * Gets presenter linked with the view.
     *
     * @return Presenter instance.
     */
    public P getPresenter() {
        P p = this.presenter;
        // A fragment whose presenter was never attached fails here instead of returning null.
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            throw null;
        }
        return p;
    }

    /**
     * Attaches with given presenter.
     *
     * @param presenter Presenter to which this view will be attached.
     */
    public void attachPresenter(Object presenter) {
        if (presenter != null) {
            // P is erased at run time, so this cast checks nothing; an object of the wrong type
            // only fails later, where it is used as P.
            this.presenter = (P) presenter;
        } else {
            Intrinsics.throwParameterIsNullException("presenter");
            throw null;
        }
    }

    /**
     * Creates the fragment's view.
     *
     * @param inflater           [LayoutInflater] instance to inflate XML.
     * @param container          [ViewGroup] in which the fragment is added.
     * @param savedInstanceState Saved state bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        if (inflater != null) return inflater.inflate(layoutId, container, false);
        Intrinsics.throwParameterIsNullException("inflater");
        throw null;
    }

    /**
     * Called when view is created i.e called after [onCreateView].
     *
     * @param view               Inflated view.
     * @param savedInstanceState Saved state bundle.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            // The dialog must exist before start, because the presenter may call showProgress.
            // start is called here rather than earlier because the view hierarchy now exists for
            // presenters that look up child views.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.msg_loading));
            getPresenter().start();
            return;
        }
        Intrinsics.throwParameterIsNullException("view");
        throw null;
    }

    /**
     * [Fragment] onDestroyView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclasses drop their cached child views here because those views belong to the
        // hierarchy being destroyed.
        clearViews();
    }

    /**
     * Clears the cached views.
     */
    public abstract void clearViews();

    /**
     * Dismisses the progress dialog and stops the presenter.
     */
    @Override
    public void onStop() {
        super.onStop();
        // If onViewCreated never ran, no dialog exists and stopping fails here.
        if (progressDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
            throw null;
        }
        progressDialog.dismiss();
        getPresenter().stop();
    }

    /**
     * Show/Hide loading state for underlying fragment.
     */
    public void showProgress(boolean shouldShow) {
        boolean canShow;
        // Showing is skipped only when the fragment is neither added nor resumed; being added
        // alone is enough.
        if (!isAdded() && !isResumed()) {
            canShow = false;
        } else {
            canShow = true;
        }

        if (!canShow) return;
        if (shouldShow) {
            if (progressDialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
                throw null;
            }
            progressDialog.show();
        } else {
            if (progressDialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
                throw null;
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Shows a short toast with the given message.
     *
     * @param msg Message to display.
     */
    public void showToast(String msg) {
        if (msg == null) {
            Intrinsics.throwParameterIsNullException("msg");
            throw null;
        } else {
            // requireActivity throws if the fragment is not attached, so a toast needs an attached
            // fragment.
            FragmentActivity context = requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireActivity()");
            Toast toast = Toast.makeText(
                    context,
                    msg,
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Overload taking a string resource id, which Toast resolves to text.
     */
    public void showToast(int msg) {
        FragmentActivity context = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(context, "requireActivity()");
        Toast toast = Toast.makeText(
                context,
                msg,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Default constructor.
     *
     * @param layoutId Layout id using which the layout will be inflated.
     */
    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }
}
