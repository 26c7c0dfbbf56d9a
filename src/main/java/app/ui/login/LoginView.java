package app.ui.login;

import app.base2.BaseView;

/**
 * View for the login screen.
 */
public interface LoginView extends BaseView<LoginPresenter> {

}
