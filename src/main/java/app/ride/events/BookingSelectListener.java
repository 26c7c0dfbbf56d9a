/*
 * Kotlin function object handed to the request adapter; each time a booking is chosen, it forwards
 * that booking to the presenter's handleBookingInfo and returns Unit.
 */
package app.ride.events;

import app.model.BookingInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BookingSelectListener extends Lambda<Unit> implements Function1<BookingInfo, Unit> {
    @Override
    public Unit invoke(BookingInfo it) {
        ((RideRequestPresenter) fragment.getPresenter()).handleBookingInfo(it);
        return Unit.INSTANCE;
    }

    public BookingSelectListener(DashboardFragment fragment) {
        // Declares the lambda's arity of one argument.
        super(1);
        this.fragment = fragment;
    }

    public final DashboardFragment fragment;
}
