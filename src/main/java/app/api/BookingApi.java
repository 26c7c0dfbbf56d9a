/*
 * Thin static wrapper over BookingService whose proxy is built from the stored user's access token
 * when the class is first initialised. Every call just forwards to that proxy, so a proxy made
 * earlier keeps sending the token it was built with.
 */
package app.api;

import app.model.ApiResponse;
import app.model.BookingInfo;
import app.network.ApiClient;
import app.network.BookingService;
import app.session.AuthPrefs;

import io.reactivex.Observable;

import java.util.List;

public final class BookingApi {
    public static final BookingApi INSTANCE = null;
    public static BookingService service = ApiClient.create(BookingService.class, AuthPrefs.getUser());

    public static final Observable<ApiResponse<BookingInfo>> getBooking() {
        return service.getBooking();
    }

    public static final Observable<ApiResponse<Object>> acceptBooking(int bookingId) {
        return service.acceptBooking(bookingId);
    }

    public static final Observable<ApiResponse<List<BookingInfo>>> getRequests() {
        return service.getRequests();
    }

    public static final Observable<ApiResponse<Object>> completeBooking(int bookingId) {
        return service.completeBooking(bookingId);
    }

    /**
     * Rebuilds the proxy from the current stored user so later calls carry that user's token.
     */
    public static final void resetService() {
        service = ApiClient.create(BookingService.class, AuthPrefs.getUser());
    }
}
