/*
 * Presenter behind LoginFragment. The constructor attaches it to the view, start sets the fragment
 * as click listener for both buttons, and login runs the AuthApi request off the main thread and
 * routes its result to LoginSuccessHandler or LoginErrorHandler. The subscription is kept in
 * disposables, which LoginFragment clears when its view is destroyed.
 */
package app.ui.login;

import android.support.design.button.MaterialButton;

import app.api.AuthApi;
import app.ui.BaseFragment;

import com.darkmatter.driver.demo.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.util.collections.Intrinsics;

/**
 * Implementation for [LoginPresenter].
 */
public final class LoginPresenterImpl implements LoginPresenter {

    /**
     * [LoginView] instance.
     */
    public final LoginView view;

    /**
     * [CompositeDisposable] instance.
     */
    public final CompositeDisposable disposables;

    /*
     * Sends login request to API.
     */
    public void login(String username, String pwd) {
        if (username == null) {
            Intrinsics.throwParameterIsNullException("username");
            throw null;
        } else if (pwd == null) {
            Intrinsics.throwParameterIsNullException("password");
            throw null;
        } else {
            // Dropping any earlier subscription first means only the latest login can still
            // deliver a result.
            disposables.clear();
            ((BaseFragment) this.view).showProgress(true);
            // The request runs on the io scheduler while both handlers run on the main thread,
            // where they may update views.
            Disposable d = AuthApi
                    .login(username, pwd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginSuccessHandler(this), new LoginErrorHandler(this));
            disposables.add(d);
        }
    }

    /**
     * Starts presenter and adds different listeners.
     */
    @Override
    public void start() {
        // The view must be a LoginFragment with its layout in place. BaseFragment calls start from
        // onViewCreated, so findCachedView can find both buttons.
        LoginFragment fragment = (LoginFragment) this.view;
        ((MaterialButton) fragment.findCachedView(R.id.btn_login)).setOnClickListener(fragment);
        ((MaterialButton) fragment.findCachedView(R.id.btn_loginRegister)).setOnClickListener(fragment);
    }

    /**
     * Stops presenter.
     */
    @Override
    public void stop() {
    }

    /**
     * Primary constructor.
     *
     * @param view [LoginView] instance.
     */
    public LoginPresenterImpl(LoginView view) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("mView");
            throw null;
        } else {
            this.view = view;
            this.disposables = new CompositeDisposable();
            ((BaseFragment) this.view).attachPresenter(this);
        }
    }
}
