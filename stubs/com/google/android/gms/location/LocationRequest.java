// Stand-in for the fused location provider (a Play services device service), backed by
// android.location.LocationManager's GPS provider.
package com.google.android.gms.location;

/**
 * How often updates are wanted: the priority, the interval and the fastest interval in ms, and
 * whether the fastest interval was set explicitly.
 */
public final class LocationRequest {
    /**
     * Fields are set directly here; the real class uses setters such as setInterval.
     */
    public int priority = 102;
    public long interval = 3600000L;
    public long fastestInterval = 600000L;
    public boolean explicitFastestInterval;

    /** Checks an interval, which must not be negative. */
    public static void checkInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }
}
