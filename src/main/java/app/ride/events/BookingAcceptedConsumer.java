/*
 * Handles the server's answer to accepting a ride request. It hides the progress indicator first,
 * then either refreshes the dashboard or shows the server's error message.
 */
package app.ride.events;

import app.model.ApiResponse;
import app.ui.BaseFragment;
import app.session.ViewExtensionsKt;

import com.darkmatter.driver.demo.R;
import com.yuyakaido.android.cardstackview.CardStackView;

import io.reactivex.functions.Consumer;

public final class BookingAcceptedConsumer<T> implements Consumer {
    @Override
    public void accept(Object result) {
        ApiResponse response = (ApiResponse) result;
        ((BaseFragment) RideRequestPresenter.getView(presenter)).showProgress(false);
        // On success the accepted booking is fetched again, the card stack is hidden, a toast
        // confirms the acceptance, and the pending requests are reloaded last.
        if (!response.error) {
            DashboardFragment fragment = (DashboardFragment) RideRequestPresenter.getView(presenter);
            ((RideRequestPresenter) fragment.getPresenter()).loadActiveBooking();
            CardStackView rideRequests = (CardStackView) fragment.findCachedView(R.id.rv_rideRequests);
            ViewExtensionsKt.hide(rideRequests);
            fragment.showToast(R.string.msg_booking_accepted);

            ((RideRequestPresenter) fragment.getPresenter()).loadPendingRequests();
        } else {
            DashboardView view = RideRequestPresenter.getView(presenter);
            // A null message becomes the text "null" through String.valueOf.
            String message = String.valueOf(response.message);
            ((BaseFragment) view).showToast(message);
        }
    }

    public BookingAcceptedConsumer(RideRequestPresenter presenter) {
        this.presenter = presenter;
    }

    public final RideRequestPresenter presenter;
}
