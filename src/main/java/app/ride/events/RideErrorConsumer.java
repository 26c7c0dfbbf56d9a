/*
 * Error handler for the complete-booking request started by StopRideClickListener: it hides the
 * progress indicator, prints the stack trace and shows the unable-to-connect toast, whatever the
 * failure was.
 */
package app.ride.events;

import app.ui.BaseFragment;

import com.darkmatter.driver.demo.R;

import io.reactivex.functions.Consumer;

public final class RideErrorConsumer<T> implements Consumer {
    @Override
    public void accept(Object result) {

        Throwable error = (Throwable) result;
        ((BaseFragment) RideRequestPresenter.getView(presenter)).showProgress(false);
        error.printStackTrace();
        ((BaseFragment) RideRequestPresenter.getView(presenter)).showToast(R.string.error_unable_to_connect);
    }

    public RideErrorConsumer(RideRequestPresenter presenter) {
        this.presenter = presenter;
    }

    public final RideRequestPresenter presenter;
}
