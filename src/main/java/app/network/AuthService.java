package app.network;

import app.model.ApiResponse;
import app.model.RegistrationForm;
import app.model.User;

import e.a.e_2;

import l.c.Body;
import l.c.Field;
import l.c.FormUrlEncoded;
import l.c.m;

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
    @m("login")
    e_2<ApiResponse<User>> login(
            @Field(value = "email") String username,
            @Field(value = "password") String password
    );

    /**
     * Send request to register API.
     *
     * @param formData [RegistrationForm] object.
     */
    @m("register")
    e_2<ApiResponse<User>> register(@Body RegistrationForm formData);
}
