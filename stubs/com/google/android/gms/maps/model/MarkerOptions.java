// Stand-in for the Google Maps API (it needs the Play services app and a map renderer).
package com.google.android.gms.maps.model;

/** A marker to add: a is its position, b its title, d its icon. */
public final class MarkerOptions {
    public LatLng a;
    public String b;
    public BitmapDescriptor d;
}
