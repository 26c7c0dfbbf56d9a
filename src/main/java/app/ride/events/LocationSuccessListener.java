/*
 * Handles the last-known-location task. A found location centers the map on it at zoom 15 through
 * moveCamera, and a missing one shows a long snackbar asking for GPS. The snackbar is anchored to
 * the card stack view, which must still exist when the task completes.
 */
package app.ride.events;

import android.location.Location;
import android.support.design.widget.Snackbar;

import com.darkmatter.driver.demo.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class LocationSuccessListener<TResult> implements OnSuccessListener {

    @Override
    public void onSuccess(Object result) {
        Location location = (Location) result;
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            DashboardFragment.onLocationFound(fragment, latLng);
        } else {
            Snackbar.make((CardStackView) fragment.findCachedView(R.id.rv_rideRequests),
                    "Location is not available. Make sure GPS is Turned On.", Snackbar.LENGTH_LONG).show();
        }

    }

    public LocationSuccessListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    public final DashboardFragment fragment;
}
