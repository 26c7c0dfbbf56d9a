/*
 * Broadcast receiver that reloads the active booking through the presenter on every broadcast it
 * gets, ignoring the intent's contents; DashboardFragment unregisters it in onDestroy.
 */
package app.ride.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class RefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ((RideRequestPresenter) this.fragment.getPresenter()).loadActiveBooking();
    }

    public final DashboardFragment fragment;

    public RefreshReceiver(DashboardFragment fragment) {
        this.fragment = fragment;
    }
}
