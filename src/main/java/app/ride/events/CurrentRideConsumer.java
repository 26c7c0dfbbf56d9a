/*
 * Receives the current booking from the server and shows it on the dashboard. A null booking in
 * the response does not clear the view; instead, the presenter's loadActiveBooking is called to
 * fetch again.
 */
package app.ride.events;

import app.model.ApiResponse;
import app.model.BookingInfo;
import app.ui.BaseFragment;

import io.reactivex.functions.Consumer;

public final class CurrentRideConsumer<T> implements Consumer {
    @Override
    public void accept(Object result) {

        ApiResponse response = (ApiResponse) result;
        ((BaseFragment) RideRequestPresenter.getView(presenter)).showProgress(false);
        // The cast assumes the response body holds a BookingInfo.
        BookingInfo booking = (BookingInfo) response.result;
        if (booking != null) {
            ((DashboardFragment) RideRequestPresenter.getView(presenter)).showBooking(booking);
        } else {
            presenter.loadActiveBooking();
        }

    }

    public CurrentRideConsumer(RideRequestPresenter presenter) {
        this.presenter = presenter;
    }

    public final RideRequestPresenter presenter;
}
