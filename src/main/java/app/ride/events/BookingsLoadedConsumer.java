/*
 * Applies a freshly loaded list of pending ride requests to the dashboard. The presenter's
 * bookingRequests list is the one store. On a first load it is filled and handed to showRequests,
 * which builds the adapter around that same list object. On later loads it is emptied and refilled
 * in place, and the adapter is told of the removed and inserted ranges.
 */
package app.ride.events;

import app.model.ApiResponse;
import app.ui.BaseFragment;
import app.session.ViewExtensionsKt;
import app.ui.BaseListFragment;

import com.darkmatter.driver.demo.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public final class BookingsLoadedConsumer<T> implements Consumer {
    @Override
    public void accept(Object result) {

        ApiResponse response = (ApiResponse) result;
        ((BaseFragment) RideRequestPresenter.getView(presenter)).showProgress(false);
        List bookings = (List) response.result;
        // A null result leaves the list and the views untouched; only the progress indicator is
        // hidden.
        if (bookings != null) {
            DashboardView view = RideRequestPresenter.getView(presenter);
            boolean empty = bookings.isEmpty();
            ((DashboardFragment) view).showEmptyState(empty);
            if (!RideRequestPresenter.getBookingRequests(presenter).isEmpty()) {
                int oldSize = RideRequestPresenter.getBookingRequests(presenter).size();
                // Removal must be reported before the insert: for 3 old and 2 new items, the
                // adapter hears removed(0, 3) and then inserted(0, 2).
                RideRequestPresenter.getBookingRequests(presenter).clear();
                ((BaseListFragment) RideRequestPresenter.getView(presenter)).getAdapter().notifyItemRangeRemoved(0, oldSize);
                RideRequestPresenter.getBookingRequests(presenter).addAll(bookings);
                DashboardView updatedView = RideRequestPresenter.getView(presenter);
                int newSize = bookings.size();
                ((BaseListFragment) updatedView).getAdapter().notifyItemRangeInserted(0, newSize);
                // An active booking hid the stack, as when a ride was stopped: show it again.
                ViewExtensionsKt.show(((DashboardFragment) updatedView).findCachedView(R.id.rv_rideRequests));
            } else {
                // With an empty list and no earlier items, showRequests still shows the card
                // stack, beside the empty state.
                RideRequestPresenter.getBookingRequests(presenter).addAll(bookings);
                DashboardView updatedView = RideRequestPresenter.getView(presenter);
                ArrayList requests = RideRequestPresenter.getBookingRequests(presenter);
                ((DashboardFragment) updatedView).showRequests(requests);
            }
        }


    }

    public BookingsLoadedConsumer(RideRequestPresenter presenter) {
        this.presenter = presenter;
    }

    public final RideRequestPresenter presenter;
}
