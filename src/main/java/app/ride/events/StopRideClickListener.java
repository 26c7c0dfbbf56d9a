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
 * booking id is sent as 0. RideCompleteConsumer and RideErrorConsumer handle the outcome.
 */
public final class StopRideClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        BasePresenter basePresenter = fragment.getPresenter();
        Integer id = booking.id;
        int bookingId = id != null ? id.intValue() : 0;
        RideRequestPresenter presenter = (RideRequestPresenter) basePresenter;
        presenter.disposables.clear();
        ((BaseFragment) presenter.view).showProgress(true);
        Disposable disposable = BookingApi.completeBooking(bookingId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RideCompleteConsumer(presenter), new RideErrorConsumer(presenter));
        presenter.disposables.add(disposable);
    }

    public final DashboardFragment fragment;

    public StopRideClickListener(DashboardFragment fragment, BookingInfo booking) {
        this.fragment = fragment;
        this.booking = booking;
    }

    public final BookingInfo booking;
}
