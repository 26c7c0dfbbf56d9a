package app.network;

import app.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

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
    @POST("firebase/token")
    Observable<ApiResponse<Object>> updateToken(@Field(value = "token") String token);
}
