/*
 * Marker presenter interface for the dashboard; it adds nothing to BasePresenter.
 */
package app.ride.events;

import app.base2.BasePresenter;

public interface DashboardPresenter extends BasePresenter {
}
