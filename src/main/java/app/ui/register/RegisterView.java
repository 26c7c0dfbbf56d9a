/*
 * View contract for registration, typed to RegisterPresenter through MvpView.
 */
package app.ui.register;

import app.base2.MvpView;

public interface RegisterView extends MvpView<RegisterPresenter> {
}
