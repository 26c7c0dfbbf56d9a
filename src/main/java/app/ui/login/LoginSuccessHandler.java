/*
 * RxJava success callback for login. It always hides the progress dialog, shows the server message
 * when the response is flagged as an error, and otherwise passes the result, cast to User, to
 * LoginFragment.navigateToDashboard.
 */
package app.ui.login;

import app.model.ApiResponse;
import app.model.User;
import app.ui.BaseFragment;

import io.reactivex.functions.Consumer;

public final class LoginSuccessHandler<T> implements Consumer {
    @Override
    public final void accept(Object value) {
        ApiResponse response = (ApiResponse) value;
        ((BaseFragment) this.presenter.view).showProgress(false);
        if (response != null) {
            if (response.error) {
                LoginView view = this.presenter.view;
                String message = String.valueOf(response.message);
                ((BaseFragment) view).showToast(message);
            } else {
                User data = (User) response.result;
                // A null response, or a success with no result, just ends with the dialog hidden.
                if (data != null) {
                    ((LoginFragment) this.presenter.view).navigateToDashboard(data);
                }
            }
        }
    }

    public final LoginPresenterImpl presenter;

    public LoginSuccessHandler(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
