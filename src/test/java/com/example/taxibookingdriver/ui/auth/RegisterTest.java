/*
 * End-to-end tests of the two-page registration form against the test API server, which is started
 * before and stopped after each test. Each page is validated before moving on. A full submit sends
 * every field and opens the dashboard as the new driver. An email the server already has leaves
 * the form on its second page with the server's message.
 */
package com.example.taxibookingdriver.ui.auth;

import static org.junit.Assert.assertEquals;
import static testsupport.Api.nextStarted;
import static testsupport.Api.type;
import static testsupport.Api.waitForToast;

import android.support.design.widget.TextInputLayout;
import android.widget.ViewSwitcher;

import apiserver.DriverApiServer;
import app.session.AuthPrefs;

import com.darkmatter.driver.demo.R;
import com.example.taxibookingdriver.ui.auth.register.RegisterActivity;
import com.example.taxibookingdriver.ui.dashboard.DashboardActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Api;

/** Registering a driver. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private DriverApiServer server;
    private RegisterActivity activity;
    private ViewSwitcher pages;

    @Before
    public void setUp() throws Exception {
        server = Api.start();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Child 0 is the first page of the form and child 1 the second.
        pages = activity.findViewById(R.id.vs_registrationForm);
    }

    @After
    public void tearDown() {
        Api.stop();
    }

    private void fill(String email) {
        // Parallel with values below: the field at index i gets the value at index i, so both
        // arrays must keep the same order and length.
        int[] fields = {R.id.til_registerFirstName, R.id.til_registerLastName, R.id.til_registerAddress,
                R.id.til_registerState, R.id.til_registerCity, R.id.til_registerPassword, R.id.til_registerLicenseNo,
                R.id.til_registerContact, R.id.til_registerVehicleNo, R.id.til_registerVehicleColor};
        String[] values = {"Kiran", "Das", "12 MG Road", "Karnataka", "Bengaluru", "pw", "DL-42", "98450", "KA01", "White"};
        for (int i = 0; i < fields.length; i++) {
            type(activity, fields[i], values[i]);
        }
        type(activity, R.id.til_registerEmail, email);
        type(activity, R.id.til_registerVehicleType, "2");
        type(activity, R.id.til_registerRideType, "1");
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void registrationValidatesEachPageAndPostsTheWholeForm() {
        fill("kiran@example.com");
        // Clearing one required field on the first page must block Next.
        TextInputLayout lastName = type(activity, R.id.til_registerLastName, "");
        click(R.id.btn_registerNext);
        assertEquals(0, pages.getDisplayedChild());
        assertEquals("This field is required", String.valueOf(lastName.getError()));
        type(activity, R.id.til_registerLastName, "Das");
        click(R.id.btn_registerNext);
        assertEquals(1, pages.getDisplayedChild());
        click(R.id.btn_registerBack);
        assertEquals(0, pages.getDisplayedChild());
        // Back on the second page before submitting.
        click(R.id.btn_registerNext);

        click(R.id.btn_register);
        assertEquals(DashboardActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The saved name is the first and last name typed in, joined by a space.
        assertEquals("Kiran Das", AuthPrefs.getUser().name);
        JsonObject form = server.driver("kiran@example.com").registration;
        // All thirteen form fields reach the server, and the typed vehicle and ride types arrive
        // as numbers, not text.
        assertEquals(13, form.size());
        assertEquals(2, form.get("vehicle_type_id").getAsJsonPrimitive().getAsNumber().intValue());
        assertEquals(1, form.get("ride_type_id").getAsJsonPrimitive().getAsNumber().intValue());
        assertEquals("98450", form.get("contact").getAsString());
        assertEquals("DL-42", form.get("license_no").getAsString());
    }

    @Test
    public void takenEmailShowsTheServersMessage() {
        fill("asha@example.com");
        click(R.id.btn_registerNext);
        click(R.id.btn_register);
        waitForToast("The email has already been taken.");
        // The refusal leaves the form on its second page rather than sending the driver back to
        // the first.
        assertEquals(1, pages.getDisplayedChild());
    }
}
