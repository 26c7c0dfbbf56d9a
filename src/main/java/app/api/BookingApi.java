package app.api;

import app.model.ApiResponse;
import app.model.BookingInfo;
import app.network.ApiClient;
import app.network.BookingService;
import app.session.AuthPrefs;

import e.a.e_2;

import java.util.List;

public final class BookingApi {
    public static final BookingApi INSTANCE = null;
    public static BookingService service = ApiClient.create(BookingService.class, AuthPrefs.getUser());

    public static final e_2<ApiResponse<BookingInfo>> getBooking() {
        return service.getBooking();
    }

    public static final e_2<ApiResponse<Object>> acceptBooking(int bookingId) {
        return service.acceptBooking(bookingId);
    }

    public static final e_2<ApiResponse<List<BookingInfo>>> getRequests() {
        return service.getRequests();
    }

    public static final e_2<ApiResponse<Object>> completeBooking(int bookingId) {
        return service.completeBooking(bookingId);
    }

    public static final void resetService() {
        service = ApiClient.create(BookingService.class, AuthPrefs.getUser());
    }
}
