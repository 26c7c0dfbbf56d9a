/*
 * Retrofit interface for the driver's booking endpoints, relative to the base URL set in
 * ApiClient; each call yields an Observable of the wrapped response.
 */
package app.network;

import app.model.ApiResponse;
import app.model.BookingInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Path;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BookingService {
    @GET("booking")
    Observable<ApiResponse<BookingInfo>> getBooking();

    /**
     * {id} in the path is filled from bookingId; for example, 7 gives booking/7/accept.
     */
    @POST("booking/{id}/accept")
    Observable<ApiResponse<Object>> acceptBooking(
            @Path(value = "id") int bookingId
    );

    @GET("requests")
    Observable<ApiResponse<List<BookingInfo>>> getRequests();

    @GET("booking/{id}/complete")
    Observable<ApiResponse<Object>> completeBooking(
            @Path("id") int bookingId
    );
}
