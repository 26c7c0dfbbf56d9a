/*
 * Checks that authenticate uploads a push token to the test API server for the signed-in driver.
 * It also checks that ApiClient reuses its Retrofit instance while the token stays the same,
 * rebuilds it for a new token, and adds Accept and bearer Authorization headers to every request.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static testsupport.Api.waitFor;

import app.model.User;
import app.session.AuthPrefs;
import app.session.AuthService;

import apiserver.DriverApiServer;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import testsupport.Api;

/** The push token upload and the headers of every call. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static User user(String token) {
        User user = new User();
        user.accessToken = token;
        return user;
    }

    @Test
    public void authenticateSendsThePushTokenForTheSignedInDriver() throws Exception {
        DriverApiServer server = Api.start();
        // Set directly in memory, skipping stored preferences. The token is the one the test
        // server gives its seeded driver at sign-in.
        AuthPrefs.currentUser = user("asha-token-1");
        AuthService.INSTANCE.authenticate("push-123");
        // authenticate returns before the upload finishes, so the test polls until the server has
        // the token.
        waitFor(() -> "push-123".equals(server.driver("asha@example.com").firebaseToken));
        Api.stop();
    }

    @Test
    public void everyCallCarriesAcceptAndTheBearerTokenAndANewTokenRebuildsTheClient() throws Exception {
        ApiClient.create(BookingService.class, user("first"));
        Retrofit first = ApiClient.retrofit;
        ApiClient.create(LocationService.class, user("first"));
        // The same token with a different service keeps the same Retrofit instance; only a new
        // token rebuilds it.
        assertSame(first, ApiClient.retrofit);
        ApiClient.create(BookingService.class, user("second"));
        assertNotSame(first, ApiClient.retrofit);

        Headers[] seen = new Headers[1];
        HttpServer capture = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        capture.createContext("/", exchange -> {
            seen[0] = exchange.getRequestHeaders();
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        capture.start();
        try {
            // Calls the OkHttpClient behind Retrofit directly, so the captured headers come from
            // the client itself, not from a service method.
            OkHttpClient client = (OkHttpClient) ApiClient.retrofit.callFactory();
            client.newCall(new Request.Builder().url("http://127.0.0.1:" + capture.getAddress().getPort() + "/").build()).execute().close();
        } finally {
            capture.stop(0);
        }
        assertEquals("application/json", seen[0].getFirst("Accept"));
        assertEquals("Bearer second", seen[0].getFirst("Authorization"));
    }
}
