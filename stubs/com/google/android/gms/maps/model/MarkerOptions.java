// Stand-in for the Google Maps API (it needs the Play services app and a map renderer).
package com.google.android.gms.maps.model;

/** A marker to add: its position, title and icon. */
public final class MarkerOptions {
    public LatLng position;
    public String title;
    public BitmapDescriptor icon;
}
