package app.ride.events;

import android.view.View;

import app.base2.BasePresenter;
import app.model.BookingInfo;
import app.api.BookingApi;
import app.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Completes the booking captured when the button was bound, not one chosen at click time. A null
 * booking id is sent as 0. StopRideConsumer and StopRideErrorConsumer handle the outcome.
 */
public final class StopRideClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        BasePresenter basePresenter = fragment.getPresenter();
        Integer id = booking.id;
        int bookingId = id != null ? id.intValue() : 0;
        RideRequestPresenter presenter = (RideRequestPresenter) basePresenter;
        presenter.disposables.a();
        ((BaseFragment) presenter.view).showProgress(true);
        Disposable disposable = BookingApi.completeBooking(bookingId).b(Schedulers.a()).a(AndroidSchedulers.mainThread())
                .a(new StopRideConsumer(presenter), new StopRideErrorConsumer(presenter));
        presenter.disposables.b(disposable);
    }

    public final DashboardFragment fragment;

    public StopRideClickListener(DashboardFragment fragment, BookingInfo booking) {
        this.fragment = fragment;
        this.booking = booking;
    }

    public final BookingInfo booking;
}
