// Stand-in for the fused location provider (a Play services device service), backed by
// android.location.LocationManager's GPS provider.
package com.google.android.gms.location;

/**
 * How often updates are wanted: a is the priority, b the interval in ms, c_4 the fastest interval
 * in ms, d whether the fastest interval was set explicitly.
 */
public final class LocationRequest {
    public int a = 102;
    public long b = 3600000L;
    public long c_4 = 600000L;
    public boolean d;

    /** Checks an interval, which must not be negative. */
    public static void a(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }
}
