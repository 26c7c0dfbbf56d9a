/*
 * Posts the device position as latitude and longitude form fields through a LocationService proxy
 * that is built once, at class initialisation, from the stored user's token and never replaced,
 * since the field is final.
 */
package app.api;

import app.model.ApiResponse;
import app.network.ApiClient;
import app.network.LocationService;
import app.session.AuthPrefs;

import io.reactivex.Observable;

/**
 * API class for location.
 */
public final class LocationApi {

    public static final LocationApi INSTANCE = null;
    public static final LocationService service = ApiClient.create(LocationService.class, AuthPrefs.getUser());

    /**
     * Update Location API.
     *
     * @param lat Latitude for location.
     * @param lng Longitude for location.
     * @return Response stream of ApiResponse<Object>.
     */
    public static final Observable<ApiResponse<Object>> updateLocation(double lat, double lng) {
        return service.updateLocation(lat, lng);
    }
}
