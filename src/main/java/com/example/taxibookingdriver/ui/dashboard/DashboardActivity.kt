/*
 * Hosts the dashboard fragment, which a RideRequestPresenter drives, and resets the bookings
 * client every time the activity is created.
 */
package com.example.taxibookingdriver.ui.dashboard

import android.os.Bundle
import app.api.BookingApi
import app.ride.events.DashboardFragment
import app.ride.events.RideRequestPresenter
import app.ui.BaseFragmentActivity

/**
 * The signed-in driver's dashboard: map, ride requests and the active booking.
 */
class DashboardActivity : BaseFragmentActivity<DashboardFragment>() {
    override val fragmentTag: String = "DashboardFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bookings client is rebuilt with the signed-in driver's token.
        BookingApi.resetService()
        // The reset comes before the base setup, so any booking call made while the fragment is
        // created already uses the rebuilt client.
        super.onCreate(savedInstanceState)
    }

    override fun createFragment(): DashboardFragment = DashboardFragment.newInstance()

    override fun onFragmentReady(_fragment: DashboardFragment) {
        RideRequestPresenter(_fragment)
    }
}
