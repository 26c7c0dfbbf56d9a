/*
 * Connects the registration fragment to click handling and owns the subscriptions of its network
 * requests. The constructor attaches itself to the view, start wires the Register, Back and Next
 * buttons to the fragment, and stop clears the disposables so a pending request stops delivering
 * results.
 */
package app.ui.register;

import android.support.design.button.MaterialButton;

import app.ui.BaseFragment;

import com.darkmatter.driver.demo.R;

import io.reactivex.disposables.CompositeDisposable;

public final class RegisterPresenterImpl implements RegisterPresenter {
    public final CompositeDisposable disposables;
    public final RegisterView view;

    public RegisterPresenterImpl(RegisterView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        ((BaseFragment) this.view).attachPresenter(this);
    }

    @Override
    public void start() {
        // The fragment's view must already exist here, because findViewCached returns null without
        // a root view.
        RegisterFragment fragment = (RegisterFragment) this.view;
        ((MaterialButton) fragment.findViewCached(R.id.btn_register)).setOnClickListener(fragment);
        ((MaterialButton) fragment.findViewCached(R.id.btn_registerBack)).setOnClickListener(fragment);
        ((MaterialButton) fragment.findViewCached(R.id.btn_registerNext)).setOnClickListener(fragment);
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }
}
