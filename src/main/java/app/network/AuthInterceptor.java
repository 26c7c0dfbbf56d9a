/*
 * OkHttp interceptor that rewrites every outgoing request to ask for JSON and carry a bearer token
 * taken from a shared holder, then passes the request down the chain.
 */
package app.network;

import kotlin.jvm.internal.Ref.ObjectRef;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Adds accept and authorization headers in each request.
 */
public final class AuthInterceptor implements Interceptor {

    public final ObjectRef tokenRef;

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        builder.header("Accept", "application/json");
        // header replaces any existing value of the same name, and the token is read when the
        // request is made, not when the interceptor is constructed.
        builder.header("Authorization", "Bearer " + ((String) this.tokenRef.element));
        builder.method(original.method(), original.body());
        Request request = builder.build();
        return chain.proceed(request);
    }

    public AuthInterceptor(ObjectRef tokenRef) {
        this.tokenRef = tokenRef;
    }
}
