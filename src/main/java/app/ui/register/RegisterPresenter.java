/*
 * Marker type for the registration presenter, adding nothing to BasePresenter.
 */
package app.ui.register;

import app.base2.BasePresenter;

public interface RegisterPresenter extends BasePresenter {
}
