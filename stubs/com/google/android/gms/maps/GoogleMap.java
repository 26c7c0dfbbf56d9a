// Stand-in for the Google Maps API (it needs the Play services app and a map renderer): a map
// that draws nothing but keeps its markers, camera and my-location flag, and reports itself
// loaded once its view has a size.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public final List<MarkerOptions> markers = new ArrayList<>();
    public CameraPosition cameraPosition;
    public boolean myLocationEnabled;
    private OnMapLoadedCallback loadedCallback;
    private int width;
    private int height;

    /** Moves the camera. */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.resolve(width, height);
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    /** Turns the my-location layer on or off. */
    public void setMyLocationEnabled(boolean enabled) {
        // Only sets the flag and never checks location permission, unlike the real map, which
        // throws SecurityException when no location permission has been granted.
        myLocationEnabled = enabled;
    }

    public void addMarker(MarkerOptions options) {
        // Returns nothing here, unlike the real map, whose addMarker returns the added Marker.
        markers.add(options);
    }

    /** The callback runs once the map has loaded, at once (on the main thread) if it has. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (callback != null && isLoaded()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public boolean isLoaded() {
        return width > 0 && height > 0;
    }

    /** The map's view was laid out: the first time it has a size, the map has loaded. */
    void onLayout(int newWidth, int newHeight) {
        boolean wasLoaded = isLoaded();
        width = newWidth;
        height = newHeight;
        if (!wasLoaded && isLoaded() && loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }
}
