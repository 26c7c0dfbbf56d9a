// Stand-in for the Google Maps API (it needs the Play services app and a map renderer): a camera
// move, either to a position or to fit bounds into the map's size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private static final double MAX_ZOOM = 21;
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The position this update moves to on a map of the given size in pixels. */
    CameraPosition resolve(int width, int height) {
        if (position != null) {
            return position;
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0.");
        }
        // Web Mercator: the world is 256 px wide at zoom 0 and doubles with each zoom level.
        double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double zoom = Math.min(MAX_ZOOM, Math.min(zoomToFit(height - 2 * padding, latFraction), zoomToFit(width - 2 * padding, lngFraction)));
        return new CameraPosition(bounds.getCenter(), (float) Math.max(0, zoom), 0, 0);
    }

    private static double zoomToFit(int pixels, double fraction) {
        // The span is in raw pixels divided by 256, so on dense screens this zoom comes out higher
        // than on the real map, where the world at zoom 0 is 256 dp wide.
        return fraction <= 0 ? MAX_ZOOM : Math.log(Math.max(1, pixels) / 256.0 / fraction) / Math.log(2);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }
}
