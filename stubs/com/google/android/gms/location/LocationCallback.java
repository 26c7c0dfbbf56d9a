// Stand-in for the fused location provider (a Play services device service), backed by
// android.location.LocationManager's GPS provider.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
