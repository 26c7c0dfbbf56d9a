/*
 * Forwards a push token to the firebase/token endpoint through a FirebaseService proxy built at
 * class initialisation with the stored user's access token; the field is final, so that token
 * stays for the life of the class.
 */
package app.api;

import app.model.ApiResponse;
import app.network.ApiClient;
import app.network.FirebaseService;
import app.session.AuthPrefs;

import io.reactivex.Observable;

import app.util.collections.Intrinsics;

/**
 * API class for the Firebase token.
 */
public final class FirebaseApi {

    public static final FirebaseApi INSTANCE = null;
    public static final FirebaseService service = ApiClient.create(FirebaseService.class, AuthPrefs.getUser());

    /**
     * Update FirebaseService Token API.
     *
     * @param token Firebase token.
     * @return Response stream of ApiResponse<Object>.
     */
    public static final Observable<ApiResponse<Object>> updateToken(String token) {
        // A null token fails here, before any request is made.
        if (token == null) {
            Intrinsics.throwParameterIsNullException("token");
            throw null;
        }
        return service.updateToken(token);
    }
}
