package app.network;

import app.model.ApiResponse;
import app.model.RegistrationForm;
import app.model.User;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Authentication service for API.
 */
public interface AuthService {

    /**
     * Send request to login API.
     *
     * @param username Username.
     * @param password Plain password.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<ApiResponse<User>> login(
            @Field(value = "email") String username,
            @Field(value = "password") String password
    );

    /**
     * Send request to register API.
     *
     * @param formData [RegistrationForm] object.
     */
    @POST("register")
    Observable<ApiResponse<User>> register(@Body RegistrationForm formData);
}
