package app.network;

import app.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Location service for API.
 */
public interface LocationService {

    /**
     * Update Location API.
     *
     * @param lat Latitude for location.
     * @param lng Longitude for location.
     * @return Response stream of ApiResponse<Object>.
     */
    @FormUrlEncoded
    @POST("location")
    Observable<ApiResponse<Object>> updateLocation(
            @Field(value = "latitude") double lat,
            @Field(value = "longitude") double lng
    );
}
