// Stand-in for the Google Maps API (it needs the Play services app and a map renderer): the
// members the app calls, keeping the map's state so that it can be read back.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
