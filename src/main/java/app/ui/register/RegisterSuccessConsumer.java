/*
 * Handles a completed registration response after hiding the progress indicator. When the error
 * flag is set, the server message is shown as a toast; otherwise a non-null User result opens the
 * dashboard. A null response or a null result leaves the screen unchanged, with no message.
 */
package app.ui.register;

import app.model.ApiResponse;
import app.model.User;
import app.ui.BaseFragment;

import io.reactivex.functions.Consumer;

public final class RegisterSuccessConsumer<T> implements Consumer {
    public final RegisterPresenterImpl presenter;

    public RegisterSuccessConsumer(RegisterPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        ApiResponse response = (ApiResponse) o;
        ((BaseFragment) this.presenter.view).showProgress(false);
        if (response != null) {
            if (response.error) {
                RegisterView view = this.presenter.view;
                String message = String.valueOf(response.message);
                ((BaseFragment) view).showToast(message);
            }
            else {
                User user = (User) response.result;
                if (user != null) {
                    ((RegisterFragment) this.presenter.view).openDashboard(user);
                }
            }
        }
    }
}
