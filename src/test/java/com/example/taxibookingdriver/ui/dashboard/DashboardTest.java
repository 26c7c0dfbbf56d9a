/*
 * Robolectric tests that open DashboardActivity against a DriverApiServer on the loopback port and
 * check what its DashboardFragment shows: the pending request cards, the active booking with its
 * markers and addresses, and the map camera. Each test starts from the example data file and signs
 * in with a fixed access token. Bookings are changed either through the UI, which calls the server
 * over HTTP, or directly in the server's in-memory lists. The app's calls finish off the test
 * thread, so every check that depends on them runs inside Api.waitFor, which keeps idling the main
 * looper until the condition holds.
 */
package com.example.taxibookingdriver.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Api.waitFor;
import static testsupport.Api.waitForToast;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.DriverApiServer;
import app.model.BookingInfo;
import app.model.User;
import app.ride.events.DashboardFragment;
import app.session.AuthPrefs;

import com.darkmatter.driver.demo.R;
import com.example.taxibookingdriver.service.FetchAddressIntentService;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import testsupport.Api;

/** The dashboard of a signed-in driver. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Midpoint of Ravi's pickup (12.9716, 77.5946) and drop (12.9352, 77.6245): (12.9716 +
     * 12.9352) / 2 = 12.9534 and (77.5946 + 77.6245) / 2 = 77.60955. The camera is expected to
     * settle here once both markers are shown.
     */
    private static final LatLng RAVI_MIDPOINT = new LatLng(12.9534, 77.60955);
    private DriverApiServer server;
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity activity;
    private DashboardFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Api.start replaces any earlier server and clears AuthPrefs.currentUser, so the user must
        // be set after it, not before.
        server = Api.start();
        User user = new User();
        user.accessToken = "asha-token-1";
        AuthPrefs.currentUser = user;
        // Granted before any activity opens, so the permission is already in place when the
        // dashboard starts asking for locations.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Some tests destroy the activity themselves; those are left alone, and only a live one is
        // paused, stopped and destroyed before the server goes down.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        Api.stop();
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private void open() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // fragment exists by the time mFragment is read.
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        activity = controller.get();
        fragment = activity.mFragment;
    }

    /**
     * booking is the 1-based id the server assigned in load order, hence the index booking - 1.
     * Status 1 is the server's accepted state, and it is set straight in memory without HTTP. The
     * booking leaves the pending requests and becomes the active booking of the given driver id.
     */
    private void accept(int booking, int driver) {
        server.bookings.get(booking - 1).status = 1;
        server.bookings.get(booking - 1).driverId = driver;
    }

    private RecyclerView cards() {
        return activity.findViewById(R.id.rv_rideRequests);
    }

    private String card(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // is only used after waitForCards.
        return text(cards().findViewHolderForAdapterPosition(position).itemView, R.id.tv_requestUserName);
    }

    private void waitForCards(int count) {
        // getChildCount counts the card views laid out, not the adapter's items, so the count
        // matches only while every card fits on screen.
        waitFor(() -> cards().getVisibility() == View.VISIBLE && cards().getChildCount() == count);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String shown(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean shows(View view, String text) {
        // isShown is true only when the view and all its ancestors are visible, so hidden text
        // does not count; the whole text must match exactly.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth-first through the children; for a view that is not a ViewGroup the loop condition
        // is false at once and the method returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private LatLng marker(int index) {
        return fragment.map.markers.get(index).position;
    }

    @Test
    public void startShowsThePendingRequestsAndPreviewsTheTopCard() {
        open();
        waitForCards(3);
        assertTrue(fragment.map.myLocationEnabled);
        assertEquals("Ravi Kumar", card(0));
        assertEquals("Meera Nair", card(1));
        // The third request's card is expected to show NA, the fallback for a missing rider name.
        assertEquals("NA", card(2));
        // The first two markers are the top card's pickup and drop, previewed before anything is
        // accepted.
        assertEquals(new LatLng(12.9716, 77.5946), marker(0));
        assertEquals(new LatLng(12.9352, 77.6245), marker(1));
        // No last known location was set, so this notice is expected.
        assertTrue(shows(activity.getWindow().getDecorView(), "Location is not available. Make sure GPS is Turned On."));
    }

    @Test
    public void startCentresTheMapOnTheLastLocationAndShowsTheEmptyCard() {
        // With every booking completed, GET requests returns an empty list and the empty view
        // takes the cards' place.
        server.bookings.forEach(booking -> booking.status = 2);
        // Set before open() so the start-up last-location lookup finds it; the
        // FusedLocationProviderClient used here reads the GPS provider's last fix.
        shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(12.97, 77.59));
        open();
        waitFor(() -> visible(R.id.empty_rideRequests));
        assertEquals(new LatLng(12.97, 77.59), fragment.map.cameraPosition.target);
        assertEquals(15f, fragment.map.cameraPosition.zoom, 0f);
        assertFalse(visible(R.id.container_bookingDetails));
    }

    @Test
    public void acceptingThenStoppingARideShowsTheBookingThenTheRequestsAgain() {
        open();
        waitForCards(3);
        // Sends POST booking/1/accept, and the server takes the driver id from the bearer token,
        // here 1.
        cards().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_acceptRequest).performClick();
        waitForToast("Booking accepted");
        waitFor(() -> visible(R.id.container_bookingDetails));
        assertFalse(visible(R.id.rv_rideRequests));
        assertEquals("Ravi Kumar", shown(R.id.tv_customerName));
        assertEquals(Integer.valueOf(1), server.bookings.get(0).driverId);

        // Completing sets booking 1's status to 2 on the server, so the reloaded list holds the
        // two remaining pending requests, with Meera's first.
        activity.findViewById(R.id.btn_stopRide).performClick();
        waitForToast("Ride complete");
        waitForCards(2);
        assertEquals(Integer.valueOf(2), server.bookings.get(0).status);
        assertEquals("Meera Nair", card(0));
        assertFalse(visible(R.id.container_bookingDetails));
    }

    @Test
    public void acceptingShowsTheServersMessageOrTheConnectionError() {
        open();
        waitForCards(3);
        // Booking 1 is taken by driver 2 in memory while its card is still shown, so the click's
        // accept call is refused and the server's message is toasted word for word.
        accept(1, 2);
        View button = cards().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_acceptRequest);
        button.performClick();
        waitForToast("This booking is no longer available.");
        // With the server down, the same button gets no answer and the connection error is toasted
        // instead; the details view never appears.
        Api.stop();
        button.performClick();
        waitForToast("Unable to connect to the server");
        assertFalse(visible(R.id.container_bookingDetails));
    }

    @Test
    public void activeBookingShowsMarkersCustomerAddressesAndFare() {
        // Done before open() so that the start-up GET booking call returns booking 1 as driver 1's
        // active booking, and the details show instead of the cards.
        accept(1, 1);
        open();
        waitFor(() -> visible(R.id.container_bookingDetails));
        assertFalse(visible(R.id.rv_rideRequests));
        assertEquals("Ravi Kumar", shown(R.id.tv_customerName));
        // The fare 250.5 is shown with a rupee sign and two decimals, and is also toasted as the
        // raw number.
        assertEquals("₹250.50", shown(R.id.tv_totalFare));
        assertTrue(ShadowToast.showedToast("250.5"));
        MarkerOptions pickup = fragment.map.markers.get(0);
        assertEquals("Pickup Location", pickup.title);
        assertEquals(R.drawable.ic_pickup_location_idle, pickup.icon.resourceId);
        assertEquals(R.drawable.ic_drop_location_idle, fragment.map.markers.get(1).icon.resourceId);
        waitFor(() -> fragment.map.cameraPosition != null && RAVI_MIDPOINT.equals(fragment.map.cameraPosition.target));

        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "1 MG Road");
        address.setAddressLine(1, "Bengaluru");
        for (int i = 0; i < 2; i++) {
            // Robolectric only records started services, so each of the two recorded intents is
            // run by hand. The first gets one two-line address and the second gets an empty list,
            // and the checks below show that the first one is the pickup lookup.
            Intent started = shadowOf(activity).getNextStartedService();
            ServiceController<FetchAddressIntentService> service = Robolectric.buildService(FetchAddressIntentService.class, started).create();
            shadowOf(service.get().geocoder).setFromLocation(i == 0 ? Collections.singletonList(address) : Collections.emptyList());
            service.startCommand(0, i);
        }
        // The address lines are joined with a newline, and an empty geocoder result shows NA.
        waitFor(() -> shown(R.id.tv_dropAddress).equals("NA") && shown(R.id.tv_pickupAddress).equals("1 MG Road\nBengaluru"));

        // Addresses that arrive after the view is gone, as after a rotation, are dropped.
        controller.pause().stop().destroy();
        fragment.pickupReceiver.send(0, null);
        fragment.dropReceiver.send(0, null);
        // Nothing is asserted; the test passes as long as idling runs the late results without
        // throwing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationUpdatesArePostedWhileResumedAndTheFlagSurvivesRecreation() throws Exception {
        open();
        waitForCards(3);
        // The FusedLocationProviderClient here listens on LocationManager's GPS provider, so a
        // simulated location reaches the fragment, which posts it to the server's location call.
        shadowOf(locations()).simulateLocation(location(12.5, 77.5));
        waitFor(() -> Double.valueOf(12.5).equals(server.driver("asha@example.com").latitude));
        // While paused, updates must not be sent; the sleep gives a wrongly sent post time to
        // reach the server before the latitude is checked again.
        controller.pause();
        shadowOf(locations()).simulateLocation(location(13.5, 77.5));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Double.valueOf(12.5), server.driver("asha@example.com").latitude);
        // Resuming has to register for updates again, so 14.5 gets through.
        controller.resume();
        shadowOf(locations()).simulateLocation(location(14.5, 77.5));
        waitFor(() -> Double.valueOf(14.5).equals(server.driver("asha@example.com").latitude));

        fragment.locationsEnabled = false;
        // recreate() builds a new activity and fragment, which controller.get() returns, while the
        // activity and fragment fields still point at the old ones.
        controller.recreate();
        assertFalse(controller.get().mFragment.locationsEnabled);
    }

    @Test
    public void refreshBroadcastReloadsTheRequestsUntilDestroyed() {
        open();
        waitForCards(3);
        // Kept so the test can check that the reload reuses this adapter rather than installing a
        // new one.
        RecyclerView.Adapter<?> adapter = cards().getAdapter();
        accept(1, 2);
        Intent refresh = new Intent("booking_request_update");
        // sendBroadcast returns true only when a registered receiver matches the action, so this
        // also proves that the fragment is listening.
        assertTrue(LocalBroadcastManager.getInstance(activity).sendBroadcast(refresh));
        waitForCards(2);
        assertSame(adapter, cards().getAdapter());
        assertEquals("Meera Nair", card(0));
        controller.pause().stop().destroy();
        // False shows the receiver was unregistered by the time the activity was destroyed.
        assertFalse(LocalBroadcastManager.getInstance(activity).sendBroadcast(refresh));
    }

    @Test
    public void bookingWithOneEndFitsTheCameraToItAndOneWithNoneCannot() {
        open();
        waitForCards(3);
        Gson gson = new Gson();
        // A booking with only a drop end and no user or fare gives one Drop Location marker, NA
        // for the name, ₹0.00 for the fare and a toast of "null", and the camera lands on the drop
        // point alone.
        fragment.showBooking(gson.fromJson("{\"from_latitude\": null, \"to_latitude\": 12.9, \"to_longitude\": 77.6, \"total_fare\": null}", BookingInfo.class));
        assertEquals(1, fragment.map.markers.size());
        assertEquals("Drop Location", fragment.map.markers.get(0).title);
        assertEquals("NA", shown(R.id.tv_customerName));
        assertEquals("₹0.00", shown(R.id.tv_totalFare));
        assertTrue(ShadowToast.showedToast("null"));
        waitFor(() -> new LatLng(12.9, 77.6).equals(fragment.map.cameraPosition.target));

        // With neither end set there is nothing to fit the camera to, and running the main
        // looper's queued work throws IllegalStateException.
        fragment.showBookingOnMap(gson.fromJson("{\"from_latitude\": null, \"to_latitude\": null}", BookingInfo.class));
        assertThrows(IllegalStateException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }
}
