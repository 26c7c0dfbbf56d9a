/*
 * Static entry point for sign-in and sign-up. Each method rejects a null argument, then passes it
 * unchanged to an AuthService proxy and returns that proxy's Observable, so no request is sent
 * until a caller subscribes. The proxy is built once, when the class is first initialised, through
 * ApiClient.create with no user, so its client holds no access token.
 */
package app.api;

import app.model.ApiResponse;
import app.model.RegistrationForm;
import app.model.User;
import app.network.ApiClient;
import app.network.AuthService;

import io.reactivex.Observable;

import app.util.collections.Intrinsics;

/**
 * Authentication API class.
 */
public final class AuthApi {

    public static final AuthApi INSTANCE = null;
    public static final AuthService service = ApiClient.create(AuthService.class, null);

    /**
     * Send login request to API.
     *
     * @param username Username.
     * @param password Plain password.
     * @return Response stream of ApiResponse<User>.
     */
    public static final Observable<ApiResponse<User>> login(String username, String password) {
        if (username == null) {
            Intrinsics.throwParameterIsNullException("username");
            throw null;
        }
        if (password == null) {
            Intrinsics.throwParameterIsNullException("password");
            throw null;
        }
        // The username is sent as the email form field, as AuthService declares.
        return service.login(username, password);
    }

    /**
     * Send Registration request to API.
     *
     * @param formData [RegistrationForm] object.
     * @return Response stream of ApiResponse<User>.
     */
    public static final Observable<ApiResponse<User>> register(RegistrationForm formData) {
        if (formData == null) {
            Intrinsics.throwParameterIsNullException("formData");
            throw null;
        }
        return service.register(formData);
    }
}
