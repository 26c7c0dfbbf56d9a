/*
 * Error handler with the same steps as the others: it hides the progress indicator, prints the
 * throwable's stack trace and shows the unable-to-connect toast, so the driver sees the same
 * message for any error passed in.
 */
package app.ride.events;

import app.ui.BaseFragment;

import com.darkmatter.driver.demo.R;

import io.reactivex.functions.Consumer;

public final class StartupErrorConsumer<T> implements Consumer {
    @Override
    public void accept(Object result) {

        Throwable error = (Throwable) result;
        ((BaseFragment) RideRequestPresenter.getView(presenter)).showProgress(false);
        error.printStackTrace();
        ((BaseFragment) RideRequestPresenter.getView(presenter)).showToast(R.string.error_unable_to_connect);
    }

    public final RideRequestPresenter presenter;

    public StartupErrorConsumer(RideRequestPresenter presenter) {
        this.presenter = presenter;
    }
}
