/*
 * RxJava error handler for the presenter's requests: it hides the progress indicator, prints the
 * stack trace and shows the unable-to-connect toast. The throwable's own message is not shown to
 * the user.
 */
package app.ride.events;

import app.ui.BaseFragment;

import com.darkmatter.driver.demo.R;

import io.reactivex.functions.Consumer;

public final class ConnectionErrorHandler<T> implements Consumer {
    @Override
    public void accept(Object result) {

        Throwable error = (Throwable) result;
        ((BaseFragment) RideRequestPresenter.getView(presenter)).showProgress(false);
        error.printStackTrace();
        ((BaseFragment) RideRequestPresenter.getView(presenter)).showToast(R.string.error_unable_to_connect);
    }

    public ConnectionErrorHandler(RideRequestPresenter presenter) {
        this.presenter = presenter;
    }

    public final RideRequestPresenter presenter;
}
