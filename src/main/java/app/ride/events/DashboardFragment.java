/*
 * Driver dashboard screen that joins a map, a swipeable card stack of pending ride requests and a
 * details panel for the booking in progress. Presenter consumers call showEmptyState, showRequests
 * and showBooking. Showing a booking hides the card stack, draws its ends on the map and starts
 * background address lookups whose ResultReceivers write into the pickup and drop text views.
 * Location updates are requested in onResume and removed in onPause, and each fix goes to the
 * presenter through LocationUpdatesCallback. Views are fetched through findCachedView, whose cache
 * lives until onDestroyView; onCreate must run before the resume and pause hooks, and onMapReady
 * before any map method.
 */
package app.ride.events;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.button.MaterialButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.os.ResultReceiver;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.model.BookingInfo;
import app.model.User;
import app.ui.BaseListFragment;
import app.ride.events.adapter.RideRequestAdapter;
import app.session.ViewExtensionsKt;

import com.example.taxibookingdriver.service.FetchAddressIntentService;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;

import org.jetbrains.anko.internals.AnkoInternals;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

/**
 * Implements CardStackListener so the map follows the request card on top; of the card callbacks,
 * only onCardAppeared does any work.
 */
public final class DashboardFragment extends BaseListFragment<RideRequestAdapter, DashboardPresenter> implements DashboardView, OnMapReadyCallback, CardStackListener {
    /**
     * Log tag used by LocationUpdatesCallback.
     */
    public static final String TAG;

    @Override
    public void onDestroy() {
        // The broadcast receiver is unregistered from the activity's LocalBroadcastManager; with
        // no activity attached, this step is skipped.
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.refreshReceiver);
        }

        super.onDestroy();
    }

    public static final DashboardFragment instance;

    /**
     * Created with the fragment, so the same receiver object is the one passed to
     * unregisterReceiver in onDestroy.
     */
    public final RefreshReceiver refreshReceiver = new RefreshReceiver(this);

    /**
     * Receive address lookups for the drop and pickup ends; two separate receivers keep each
     * answer on its own text view.
     */
    public DropResultReceiver dropReceiver;

    public PickupResultReceiver pickupReceiver;

    /**
     * Set in onMapReady; moveCamera, showBookingOnMap and MapBoundsCallback dereference it, so
     * they need the map to be ready first.
     */
    public GoogleMap map;

    public FusedLocationProviderClient fusedLocationClient;

    public LocationCallback locationCallback;

    public LocationRequest locationRequest;

    /**
     * Gates requestLocationUpdates in onResume; it is kept across recreation under the bundle key
     * "locations".
     */
    public boolean locationsEnabled = true;

    // views looked up by id, cached until the view is destroyed
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the looper of the calling thread, here the main thread, so
        // onReceiveResult runs there and may touch views.
        this.dropReceiver = new DropResultReceiver(new Handler());
        this.pickupReceiver = new PickupResultReceiver(new Handler());
        // The key check keeps the default of true on a first start, when the bundle lacks
        // "locations".
        if (savedInstanceState != null && savedInstanceState.keySet().contains("locations")) {
            this.locationsEnabled = savedInstanceState.getBoolean("locations");
        }

        // interval 10 s, fastest interval 5 s, priority 100, written straight into the request fields
        LocationRequest request = new LocationRequest();
        LocationRequest.checkInterval(10000L);
        request.interval = 10000L;
        if (!request.explicitFastestInterval) {
            // While explicitFastestInterval is false, fastestInterval becomes 10000 / 6.0 = 1666 ms.
            // The assignment of 5000 below then replaces it.
            double interval = request.interval;
            request.fastestInterval = (long) (interval / 6.0);
        }
        LocationRequest.checkInterval(5000L);
        request.explicitFastestInterval = true;
        request.fastestInterval = 5000L;
        request.priority = 100;
        this.locationRequest = request;
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Needs an attached activity; onPause and onResume both use this client.
            this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        }

        // The callback keeps a reference to this fragment so it can reach its presenter.
        this.locationCallback = new LocationUpdatesCallback(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores only the location flag that onCreate reads back.
        outState.putBoolean("locations", this.locationsEnabled);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the request made in onResume; it runs whether or not locationsEnabled allowed
        // that request.
        this.fusedLocationClient.removeLocationUpdates(this.locationCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.locationsEnabled) {
            // Passing null as the looper makes the callbacks arrive on the calling thread, the
            // main thread here.
            this.fusedLocationClient.requestLocationUpdates(this.locationRequest, this.locationCallback, null);
        }

    }

    public final void moveCamera(LatLng latLng) {
        // Target at zoom 15 with no tilt or bearing, moved without animation.
        CameraPosition cameraPosition = new CameraPosition(latLng, 15.0F, 0.0F, 0.0F);
        this.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Switches the dashboard from the request list to one booking. The map shows its ends, the
     * card stack hides, and the details panel shows the customer name, the addresses, the fare and
     * a stop button bound to this booking.
     */
    public void showBooking(BookingInfo booking) {
        this.showBookingOnMap(booking);
        CardStackView rideRequests = (CardStackView) this.findCachedView(com.darkmatter.driver.demo.R.id.rv_rideRequests);
        ViewExtensionsKt.hide(rideRequests);
        TextView customerName = (TextView) this.findCachedView(com.darkmatter.driver.demo.R.id.tv_customerName);
        User user = booking.user;
        String name;
        // Falls back to "NA" when the booking has no user or the user has no name.
        if (user == null || (name = user.name) == null) {
            name = "NA";
        }
        customerName.setText(name);

        // resolve the pickup address in the background
        if (booking.fromLongitude != null) {
            // A lookup starts only when both pickup coordinates are present; otherwise the pickup
            // address view keeps its old text.
            Double fromLatitude = booking.fromLatitude;
            if (fromLatitude != null) {
                LatLng pickup = new LatLng(fromLatitude, booking.fromLongitude);
                double latitude = pickup.latitude;
                double longitude = pickup.longitude;
                Location location = new Location("");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                // The answer is read back under RESULT_DATA_KEY in PickupResultReceiver.
                Pair[] extras = new Pair[2];
                extras[0] = new Pair<>("com.example.taxibookingdriver.service.FetchAddress.LOCATION_DATA_EXTRA", location);
                extras[1] = new Pair<>("com.example.taxibookingdriver.service.FetchAddress.RECEIVER", this.pickupReceiver);
                FragmentActivity context = this.requireActivity();
                Intent intent = AnkoInternals.createIntent(context, FetchAddressIntentService.class, extras);
                Activity activity = this.getActivity();
                if (activity != null) {
                    activity.startService(intent);
                }
            }
        }

        // resolve the drop address in the background
        if (booking.toLongitude != null) {
            Double toLatitude = booking.toLatitude;
            if (toLatitude != null) {
                // Same lookup for the drop end, answered to dropReceiver so it lands in the drop
                // address view.
                LatLng drop = new LatLng(toLatitude, booking.toLongitude);
                double latitude = drop.latitude;
                double longitude = drop.longitude;
                Location location = new Location("");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                Pair[] extras = new Pair[2];
                extras[0] = new Pair<>("com.example.taxibookingdriver.service.FetchAddress.LOCATION_DATA_EXTRA", location);
                extras[1] = new Pair<>("com.example.taxibookingdriver.service.FetchAddress.RECEIVER", this.dropReceiver);
                FragmentActivity context = this.requireActivity();
                Intent intent = AnkoInternals.createIntent(context, FetchAddressIntentService.class, extras);
                Activity activity = this.getActivity();
                if (activity != null) {
                    activity.startService(intent);
                }
            }
        }

        // The panel is shown after the lookups start; their answers arrive later on the main
        // thread.
        LinearLayout bookingDetails = (LinearLayout) this.findCachedView(com.darkmatter.driver.demo.R.id.container_bookingDetails);
        ViewExtensionsKt.show(bookingDetails);
        ((MaterialButton) this.findCachedView(com.darkmatter.driver.demo.R.id.btn_stopRide)).setOnClickListener(new StopRideClickListener(this, booking));
        // A null fare shows as the text "null" in this short toast.
        String fareText = String.valueOf(booking.totalFare);
        Toast toast = Toast.makeText(this.requireActivity(), fareText, Toast.LENGTH_SHORT);
        toast.show();
        TextView totalFareView = (TextView) this.findCachedView(com.darkmatter.driver.demo.R.id.tv_totalFare);
        Double totalFare = booking.totalFare;
        // A null fare shows as 0; the double is narrowed to float before formatting.
        float fare = (float) (totalFare != null ? totalFare.doubleValue() : 0.0);
        // English locale with the INR currency, which has two fraction digits, so a fare of 250.5
        // prints the amount as 250.50.
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.ENGLISH);
        numberFormat.setCurrency(Currency.getInstance("INR"));
        String formattedFare = numberFormat.format(Float.valueOf(fare));
        totalFareView.setText(formattedFare);
    }

    /**
     * Clears earlier markers, adds a marker for each end whose coordinates are both present, and
     * gathers those points in a bounds builder. The camera fit waits for MapBoundsCallback once
     * the map has loaded. The builder needs at least one point by then, so the booking should
     * carry pickup or drop coordinates.
     */
    public final void showBookingOnMap(BookingInfo booking) {
        this.map.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        Double fromLatitude = booking.fromLatitude;
        if (fromLatitude != null && booking.fromLongitude != null) {
            LatLng pickup = new LatLng(fromLatitude, booking.fromLongitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position = pickup;
            markerOptions.title = "Pickup Location";
            markerOptions.icon = BitmapDescriptorFactory.fromResource(com.darkmatter.driver.demo.R.drawable.ic_pickup_location_idle);
            this.map.addMarker(markerOptions);
            builder.include(pickup);
        }

        Double toLatitude = booking.toLatitude;
        if (toLatitude != null && booking.toLongitude != null) {
            LatLng drop = new LatLng(toLatitude, booking.toLongitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position = drop;
            markerOptions.title = "Drop Location";
            markerOptions.icon = BitmapDescriptorFactory.fromResource(com.darkmatter.driver.demo.R.drawable.ic_drop_location_idle);
            this.map.addMarker(markerOptions);
            builder.include(drop);
        }

        this.map.setOnMapLoadedCallback(new MapBoundsCallback(this, builder));
    }

    /**
     * Stores the map for the other methods and turns on the my-location layer; that call needs
     * location permission to be granted already, as the lint suppression marks.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        this.map.setMyLocationEnabled(true);
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {
    }

    @Override
    public void onCardRewound() {
    }

    @Override
    public void onCardCanceled() {
    }

    /**
     * Draws the booking at the top card's position on the map. The position indexes
     * presenter.bookingRequests, so the card stack and that list must stay in step; with an empty
     * list nothing is drawn.
     */
    @Override
    public void onCardAppeared(View view, int position) {
        RideRequestPresenter presenter = (RideRequestPresenter) this.getPresenter();
        BookingInfo booking;
        if (!presenter.bookingRequests.isEmpty()) {
            booking = presenter.bookingRequests.get(position);
        } else {
            booking = null;
        }

        if (booking != null) {
            this.showBookingOnMap(booking);
        }

    }

    @Override
    public void onCardSwiped(Direction direction) {
    }

    /**
     * Empties the view cache so that later lookups go back to the view tree.
     */
    @Override
    public void clearViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Builds a new adapter around the given list on each call and attaches it to the card stack,
     * with BookingSelectListener as the accept action. The details panel is hidden and the stack
     * shown, the reverse of showBooking.
     */
    public void showRequests(List<BookingInfo> requests) {
        this.adapter = new RideRequestAdapter(requests);
        CardStackView rideRequests = (CardStackView) this.findCachedView(com.darkmatter.driver.demo.R.id.rv_rideRequests);
        rideRequests.setAdapter(this.getAdapter());
        ((RideRequestAdapter) this.getAdapter()).setOnAcceptRequestClicked(new BookingSelectListener(this));
        LinearLayout bookingDetails = (LinearLayout) this.findCachedView(com.darkmatter.driver.demo.R.id.container_bookingDetails);
        ViewExtensionsKt.hide(bookingDetails);
        // Same id as above, so this lookup is answered from the cache.
        CardStackView requestList = (CardStackView) this.findCachedView(com.darkmatter.driver.demo.R.id.rv_rideRequests);
        ViewExtensionsKt.show(requestList);
    }

    /**
     * Hides the booking details in both cases and shows the empty-state card only when show is
     * true.
     */
    public void showEmptyState(boolean show) {
        LinearLayout bookingDetails = (LinearLayout) this.findCachedView(com.darkmatter.driver.demo.R.id.container_bookingDetails);
        ViewExtensionsKt.hide(bookingDetails);
        CardView emptyState;
        if (show) {
            emptyState = (CardView) this.findCachedView(com.darkmatter.driver.demo.R.id.empty_rideRequests);
            ViewExtensionsKt.show(emptyState);
        } else {
            emptyState = (CardView) this.findCachedView(com.darkmatter.driver.demo.R.id.empty_rideRequests);
            ViewExtensionsKt.hide(emptyState);
        }

    }

    @Override
    public void onCardDisappeared(View view, int position) {
    }

    /**
     * Returns the view with this id, searching the fragment's root only on the first request and
     * caching the result. While there is no root view it returns null without caching. A null
     * search result is stored but reads back as a miss, so it is searched again next time.
     */
    public View findCachedView(int id) {

        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed to an Integer key.
        View view = (View) this.viewCache.get(id);
        if (view == null) {

            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The cache is emptied so that views of the destroyed tree are not handed out after the
        // view is created again.
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public DashboardFragment() {
        // Passes the dashboard layout to BaseListFragment.
        super(com.darkmatter.driver.demo.R.layout.fragment_dashboard);
    }

    /**
     * Static accessors used by MapBoundsCallback and LocationSuccessListener.
     */
    public static final GoogleMap getMap(DashboardFragment fragment) {
        return fragment.map;
    }

    public static final void onLocationFound(DashboardFragment fragment, LatLng latLng) {
        fragment.moveCamera(latLng);
    }

    public static final DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    static {
        TAG = "c";
        instance = null;
    }

    /**
     * Writes the resolved pickup address into its text view, or "NA" when the result bundle or the
     * address string is missing; the result code is not checked.
     */
    @SuppressLint("RestrictedApi")
    public final class PickupResultReceiver extends ResultReceiver {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {

            TextView pickupAddress = (TextView) findCachedView(com.darkmatter.driver.demo.R.id.tv_pickupAddress);
            String address;
            if (resultData == null || (address = resultData.getString("com.example.taxibookingdriver.service.FetchAddress.RESULT_DATA_KEY")) == null) {
                address = "NA";
            }

            // The view is gone when the answer comes after onDestroyView, for example after a
            // rotation; the answer is dropped then.
            if (pickupAddress != null) {
                pickupAddress.setText(address);
            }
        }

        public PickupResultReceiver(Handler handler) {
            super(handler);
        }
    }

    /**
     * Same steps as PickupResultReceiver, for the drop address view.
     */
    @SuppressLint("RestrictedApi")
    public final class DropResultReceiver extends ResultReceiver {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {

            TextView dropAddress = (TextView) findCachedView(com.darkmatter.driver.demo.R.id.tv_dropAddress);

            String address;
            if (resultData == null || (address = resultData.getString("com.example.taxibookingdriver.service.FetchAddress.RESULT_DATA_KEY")) == null) {
                address = "NA";
            }

            // The view is gone when the answer comes after onDestroyView, for example after a
            // rotation; the answer is dropped then.
            if (dropAddress != null) {
                dropAddress.setText(address);
            }
        }

        public DropResultReceiver(Handler handler) {
            super(handler);
        }
    }
}
