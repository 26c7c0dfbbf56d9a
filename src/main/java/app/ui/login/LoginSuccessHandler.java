package app.ui.login;

import app.model.ApiResponse;
import app.model.User;
import app.ui.BaseFragment;

import e.a.d.Consumer;

public final class LoginSuccessHandler<T> implements Consumer {
    @Override
    public final void accept(Object value) {
        ApiResponse response = (ApiResponse) value;
        ((BaseFragment) this.presenter.view).showProgress(false);
        if (response != null) {
            if (response.getError()) {
                LoginView view = this.presenter.view;
                String message = String.valueOf(response.getMessage());
                ((BaseFragment) view).showToast(message);
            } else {
                User data = (User) response.getResult();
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
