package app.network;

import app.model.ApiResponse;

import e.a.e_2;

import l.c.Field;
import l.c.FormUrlEncoded;
import l.c.m;

/**
 * Firebase service for API.
 */
public interface FirebaseService {

    /**
     * Update FirebaseService Token API.
     *
     * @param token Firebase token.
     * @return Response stream of ApiResponse<Object>.
     */
    @FormUrlEncoded
    @m("firebase/token")
    e_2<ApiResponse<Object>> updateToken(@Field(value = "token") String token);
}
