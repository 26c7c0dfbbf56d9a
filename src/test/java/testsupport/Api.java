/*
 * Shared test helpers: a DriverApiServer on a loopback port fixed once per JVM through the api.url
 * property, a loop that idles the main looper until a condition holds, and small steps for toasts,
 * started activities and text fields. start() and stop() keep at most one server in the static
 * field, so a test calls start() in its setup and stop() in its teardown.
 */
package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;

import apiserver.DriverApiServer;
import app.session.AuthPrefs;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/** The stand-in API server on api.url's port of 127.0.0.1, and the steps a user takes. */
public final class Api {
    private static DriverApiServer server;

    static {
        // A preset api.url is kept. Otherwise, binding port 0 lets the system pick a free loopback
        // port, which is read and then released so the server can bind it later.
        if (System.getProperty("api.url") == null) {
            try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                System.setProperty("api.url", "http://127.0.0.1:" + socket.getLocalPort() + "/v1/driver/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A new server with the example file's drivers and requests; nobody signed in. */
    public static DriverApiServer start() throws IOException {
        // Any earlier server is stopped first, so its port is free to bind again.
        stop();
        AuthPrefs.currentUser = null;
        // The path is resolved against the working directory.
        try (Reader data = Files.newBufferedReader(Paths.get("stubs/apiserver/example.json"))) {
            server = new DriverApiServer(URI.create(System.getProperty("api.url")).getPort(), data);
        }
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        // The looper is idled before each check, so a condition that already holds returns without
        // sleeping. Polling every 20 ms gives about 500 tries before the 10 s deadline.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void waitForToast(String text) {
        // showedToast matches any toast shown so far in the test, not only the latest one.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    public static Intent nextStarted(Activity activity) {
        // peek leaves the intent queued; get then takes it off.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static TextInputLayout type(Activity activity, int id, String text) {
        TextInputLayout field = activity.findViewById(id);
        assertNotNull(field.getEditText());
        field.getEditText().setText(text);
        return field;
    }
}
