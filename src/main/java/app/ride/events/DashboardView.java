/*
 * Dashboard view contract joining MvpView and BaseView over DashboardPresenter, with no members of
 * its own.
 */
package app.ride.events;

import app.base2.BaseView;
import app.base2.MvpView;

public interface DashboardView extends MvpView<DashboardPresenter>, BaseView<DashboardPresenter> {

}
