package app.network;

import app.model.User;

import c.c.c.Gson;

import app.util.collections.Intrinsics;
import app.util.collections.ObjectRef;

import h.OkHttpClient;
import h.b.HttpLoggingInterceptor;

import l.Retrofit;
import l.a.a.RxJava2CallAdapterFactory;
import l.b.a.GsonConverterFactory;

/**
 * Api Client for creating service implementation.
 */
public final class ApiClient {

    public static String baseUrl;
    public static Retrofit retrofit;

    /**
     * Creates service implementation.
     *
     * @param serviceClass Service class interface.
     * @return Service implementation.
     */
    public static final <T> T create(Class<T> serviceClass, User user) {
        if (serviceClass == null) {
            Intrinsics.throwParameterIsNullException("serviceClass");
            throw null;
        } else {
            ObjectRef<String> tokenRef = new ObjectRef<>();
            tokenRef.element = null;
            if (user != null) {
                final String token = user.getAccessToken();
                if (token != null) tokenRef.element = token;
            }
            // The client is rebuilt only when there is none yet or the token has changed.
            if (retrofit == null || !Intrinsics.areEqual(tokenRef.element, baseUrl)) {
                baseUrl = tokenRef.element;
                OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                okHttpClientBuilder.e.add(logging);
                okHttpClientBuilder.e.add(new AuthInterceptor(tokenRef));
                retrofit = new Retrofit.Builder()
                        .baseUrl("http://203.0.113.10/v1/driver/")
                        .addConverterFactory(GsonConverterFactory.create(new Gson()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(okHttpClientBuilder.build())
                        .build();
            }

            T service;
            if (retrofit != null) {
                service = retrofit.create(serviceClass);
            } else {
                service = null;
            }
            if (service == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return service;
        }
    }
}
