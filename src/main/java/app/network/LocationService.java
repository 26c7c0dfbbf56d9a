package app.network;

import app.model.ApiResponse;

import e.a.e_2;

import l.c.Field;
import l.c.FormUrlEncoded;
import l.c.m;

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
    @m("location")
    e_2<ApiResponse<Object>> updateLocation(
            @Field(value = "latitude") double lat,
            @Field(value = "longitude") double lng
    );
}
