/*
 * Robolectric tests of the sign-in screen against the test API server. A correct sign-in saves the
 * driver to preferences and opens the dashboard in a cleared task. Bad input and wrong credentials
 * show field errors or the server's message, and connection failures leave no user. An answer
 * arriving after the screen is gone causes no error, and stored user text is read back or
 * rejected.
 */
package com.example.taxibookingdriver.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Api.nextStarted;
import static testsupport.Api.type;
import static testsupport.Api.waitFor;
import static testsupport.Api.waitForToast;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;

import app.model.User;
import app.session.AuthPrefs;

import com.darkmatter.driver.demo.R;
import com.example.taxibookingdriver.ui.auth.login.LoginActivity;
import com.example.taxibookingdriver.ui.auth.register.RegisterActivity;
import com.example.taxibookingdriver.ui.dashboard.DashboardActivity;
import com.google.gson.JsonParseException;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.Api;

/** Signing in, opening registration, staying signed in and signing out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final int NEW_CLEARED_TASK =
            Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        Api.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Api.stop();
    }

    private void signIn(String email, String password) {
        type(activity, R.id.til_loginUsername, email);
        type(activity, R.id.til_loginPassword, password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private static void assertOpens(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Masking with the three flags lets the intent carry other flags too, while still
        // requiring all three.
        assertEquals(NEW_CLEARED_TASK, intent.getFlags() & NEW_CLEARED_TASK);
    }

    @Test
    public void signInSavesTheDriverAndOpensTheDashboard() {
        signIn("asha@example.com", "secret1");
        assertOpens(DashboardActivity.class, nextStarted(activity));
        // Clearing the in-memory user and reloading proves the driver was written to preferences,
        // not just kept in memory.
        AuthPrefs.currentUser = null;
        AuthPrefs.loadUser(activity);
        assertEquals("Asha Rao", AuthPrefs.getUser().name);
        assertEquals("asha-token-1", AuthPrefs.getUser().accessToken);
    }

    @Test
    public void signInShowsFieldErrorsTheServersMessageAndConnectionFailures() {
        // An address with nothing after the dot-less domain fails the email rule before any
        // request, and both the toast and the field error show.
        signIn("asha@example", "secret1");
        assertEquals("Validation failed", ShadowToast.getTextOfLatestToast());
        TextInputLayout email = activity.findViewById(R.id.til_loginUsername);
        assertEquals("Invalid email address", String.valueOf(email.getError()));
        signIn("asha@example.com", "");
        // The now-valid email clears its earlier error, while the empty password gets required.
        assertNull(email.getError());
        assertEquals("This field is required", String.valueOf(((TextInputLayout) activity.findViewById(R.id.til_loginPassword)).getError()));

        signIn("asha@example.com", "wrong");
        waitForToast("These credentials do not match our records.");
        // With the server stopped, the same correct sign-in fails to connect and no user is set.
        Api.stop();
        signIn("asha@example.com", "secret1");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
        assertNull(AuthPrefs.getUser());
    }

    @Test
    public void leavingWhileSigningInDropsTheAnswer() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this list instead of crashing, so a late answer
        // reaching the destroyed screen would show up here.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            signIn("asha@example.com", "wrong");
            controller.pause().stop().destroy();
            // Gives the server's answer time to arrive after destruction, and idling the main
            // looper then runs whatever it posted.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Restores the default handler so later tests are not affected.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void registerButtonOpensRegistration() {
        activity.findViewById(R.id.btn_loginRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void savedDriverStaysSignedInUntilSigningOut() {
        User user = new User();
        user.name = "Asha Rao";
        // A saved user makes a fresh LoginActivity go straight to the dashboard.
        AuthPrefs.saveUser(activity, user);
        AuthPrefs.currentUser = null;
        assertOpens(DashboardActivity.class, nextStarted(Robolectric.buildActivity(LoginActivity.class).setup().get()));

        RegisterActivity other = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Signing out clears both the in-memory user and the stored one, since reloading still
        // finds nothing.
        other.navigateToLogin();
        assertOpens(LoginActivity.class, nextStarted(other));
        assertNull(AuthPrefs.getUser());
        AuthPrefs.loadUser(other);
        assertNull(AuthPrefs.getUser());
    }

    @Test
    public void recreatedActivityKeepsOneWorkingFragment() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.recreate();
        LoginActivity recreated = controller.get();
        // Recreation must reuse the fragment rather than add a second one, and the kept fragment
        // must still respond to clicks.
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
        assertTrue(recreated.mFragment.isAdded());
        recreated.findViewById(R.id.btn_loginRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(recreated).getComponent().getClassName());
    }

    /**
     * Writes raw text where the user is stored, clears memory and loads it. It returns the name,
     * null for no user, or rejected when parsing throws.
     */
    private static String load(String stored) {
        Context context = RuntimeEnvironment.getApplication();
        AuthPrefs.currentUser = null;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(AuthPrefs.userKey, stored).commit();
        try {
            AuthPrefs.loadUser(context);
        } catch (JsonParseException e) {
            return "rejected";
        }
        return AuthPrefs.getUser() == null ? null : AuthPrefs.getUser().name;
    }

    @Test
    public void storedUserTextIsReadBackOrRejected() {
        // Empty text means no user, while cut-off JSON and two objects in a row are both rejected.
        assertNull(load(""));
        assertEquals("Ravi", load("{\"name\":\"Ravi\"}"));
        assertEquals("rejected", load("{\"name\":"));
        assertEquals("rejected", load("{} {}"));
    }
}
