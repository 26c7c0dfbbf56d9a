package app.ui.login;

import app.base2.BasePresenter;

/**
 * Presenter class to communicate between [LoginView] and [AuthApi].
 */
public interface LoginPresenter extends BasePresenter {
}
