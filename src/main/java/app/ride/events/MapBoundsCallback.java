/*
 * Fits the camera to the pickup and drop points once the map has finished loading, leaving 112
 * pixels of padding on each side. The bounds are built from the builder at that moment, not when
 * the callback is created.
 */
package app.ride.events;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

public final class MapBoundsCallback implements GoogleMap.OnMapLoadedCallback {
    @Override
    public void onMapLoaded() {
        GoogleMap map = DashboardFragment.getMap(fragment);

        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 112));
    }

    public final DashboardFragment fragment;

    public MapBoundsCallback(DashboardFragment fragment, LatLngBounds.Builder bounds) {
        this.fragment = fragment;
        this.bounds = bounds;
    }

    public final LatLngBounds.Builder bounds;
}
