/*
 * Receives the periodic location fixes requested in DashboardFragment.onResume and passes each
 * one, in the order the batch lists them, to the presenter's handleLocationUpdate after logging
 * it.
 */
package app.ride.events;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationUpdatesCallback extends LocationCallback {
    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult != null) {
            for (Location location : locationResult.locations) {
                Log.e(DashboardFragment.TAG, "Location Updated  :  " + location);
                // The presenter is fetched for each fix, so a batch of several locations makes
                // several handleLocationUpdate calls.
                RideRequestPresenter presenter = (RideRequestPresenter) fragment.getPresenter();

                presenter.handleLocationUpdate(location);
            }
        }

    }

    public final DashboardFragment fragment;

    public LocationUpdatesCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }
}
