package app.network;

import app.util.collections.ObjectRef;

import h.Interceptor;
import h.Request;
import h.Response;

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
        builder.headers.c("Accept", "application/json");
        builder.headers.c("Authorization", "Bearer " + ((String) this.tokenRef.element));
        builder.method(original.method(), original.body());
        Request request = builder.build();
        return chain.proceed(request);
    }

    public AuthInterceptor(ObjectRef tokenRef) {
        this.tokenRef = tokenRef;
    }
}
