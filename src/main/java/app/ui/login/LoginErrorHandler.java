/*
 * RxJava error callback for the login request: it hides the progress dialog, prints the stack
 * trace and shows the error message as a toast on the presenter's view, which must be a
 * BaseFragment.
 */
package app.ui.login;

import app.ui.BaseFragment;

import io.reactivex.functions.Consumer;

public final class LoginErrorHandler<T> implements Consumer {
    @Override
    public final void accept(Object value) {
        Throwable err = (Throwable) value;
        ((BaseFragment) this.presenter.view).showProgress(false);
        err.printStackTrace();
        LoginView view = this.presenter.view;
        String message = String.valueOf(err.getMessage());
        ((BaseFragment) view).showToast(message);
    }

    public final LoginPresenterImpl presenter;

    public LoginErrorHandler(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
