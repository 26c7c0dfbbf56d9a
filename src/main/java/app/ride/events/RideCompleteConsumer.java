/*
 * Reacts to a completed ride: it hides the progress indicator on the presenter's view, shows a
 * "Ride complete" toast, then calls the presenter's loadActiveBooking; the response itself is only
 * cast, never read.
 */
package app.ride.events;

import app.model.ApiResponse;
import app.ui.BaseFragment;

import io.reactivex.functions.Consumer;

public final class RideCompleteConsumer<T> implements Consumer {
   public final RideRequestPresenter presenter;

   @Override
   public void accept(Object result) {
      ApiResponse response = (ApiResponse)result;
      ((BaseFragment)RideRequestPresenter.getView(this.presenter)).showProgress(false);
      ((BaseFragment)RideRequestPresenter.getView(this.presenter)).showToast("Ride complete");
      this.presenter.loadActiveBooking();
   }

   public RideCompleteConsumer(RideRequestPresenter presenter) {
      this.presenter = presenter;
   }
}
