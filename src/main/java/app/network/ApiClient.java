/*
 * Builds Retrofit service proxies that all share one static Retrofit instance and an OkHttp client
 * tied to a single access token. create reads the token from the given user, rebuilds the shared
 * client when needed, then asks Retrofit for a proxy of the requested interface. A proxy keeps the
 * Retrofit it came from, so one created before a rebuild still sends its old token.
 */
package app.network;

import app.model.User;

import com.google.gson.Gson;

import app.util.collections.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Api Client for creating service implementation.
 */
public final class ApiClient {

    public static String clientToken;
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
            // Holder shared with the AuthInterceptor built below, which reads element on each
            // request.
            ObjectRef<String> tokenRef = new ObjectRef<>();
            tokenRef.element = null;
            // A null user and a user whose accessToken is null both leave the token null.
            if (user != null) {
                final String token = user.accessToken;
                if (token != null) tokenRef.element = token;
            }
            // The client is rebuilt only when there is none yet or the token has changed.
            if (retrofit == null || !Intrinsics.areEqual(tokenRef.element, clientToken)) {
                clientToken = tokenRef.element;
                OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // Added before AuthInterceptor, so it sees each request before the Accept and
                // Authorization headers are set.
                okHttpClientBuilder.addInterceptor(logging);
                okHttpClientBuilder.addInterceptor(new AuthInterceptor(tokenRef));
                // The base URL comes from the api.url system property, with a fixed default when
                // it is unset.
                retrofit = new Retrofit.Builder()
                        .baseUrl(System.getProperty("api.url", "http://203.0.113.10/v1/driver/"))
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
