/*
 * Handles a failed connection for a ride request: it turns off the progress indicator on the
 * presenter's view first, then prints the stack trace and shows the unable-to-connect toast.
 */
package app.ride.events;

import app.ui.BaseFragment;

import com.darkmatter.driver.demo.R;

import io.reactivex.functions.Consumer;

public final class ConnectErrorConsumer<T> implements Consumer {
   public final RideRequestPresenter presenter;

   @Override
   public void accept(Object result) {
      Throwable error = (Throwable)result;
      ((BaseFragment)RideRequestPresenter.getView(this.presenter)).showProgress(false);
      error.printStackTrace();
      ((BaseFragment)RideRequestPresenter.getView(this.presenter)).showToast(R.string.error_unable_to_connect);
   }

   public ConnectErrorConsumer(RideRequestPresenter presenter) {
      this.presenter = presenter;
   }
}
