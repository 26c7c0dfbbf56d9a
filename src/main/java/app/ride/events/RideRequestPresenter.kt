/*
 * Drives a dashboard screen: it attaches itself to the view when built, and then `start()` wires
 * up the map, the card stack, the last known location and the broadcast receiver before loading
 * data from `BookingApi`. Every network call goes into one shared `disposables` container.
 * `handleBookingInfo`, `loadActiveBooking` and `loadPendingRequests` clear that container before
 * they subscribe, so only the newest of these loads delivers results. `handleLocationUpdate` adds
 * to the container without clearing it, so a later load or `stop()` cancels it.
 */
package app.ride.events

import android.content.IntentFilter
import android.location.Location
import android.support.v4.content.LocalBroadcastManager
import app.api.BookingApi
import app.api.LocationApi
import app.model.BookingInfo
import app.ui.BaseFragment
import com.darkmatter.driver.demo.R
import com.google.android.gms.maps.SupportMapFragment
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.StackFrom
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RideRequestPresenter(private val mView: DashboardView) : DashboardPresenter {
    @JvmField val view = mView
    /**
     * `clear()` disposes every pending subscription but leaves the container usable, which lets
     * `start()` run again after `stop()`.
     */
    @JvmField val disposables = CompositeDisposable()
    /**
     * Nothing in this class writes to this list; other code reaches it through
     * `getBookingRequests`.
     */
    @JvmField val bookingRequests = ArrayList<BookingInfo>()

    /**
     * This cast throws ClassCastException if the view is not a `BaseFragment`.
     */
    init {
        (mView as BaseFragment<*>).attachPresenter(this)
    }

    fun handleBookingInfo(bookingInfo: BookingInfo) {
        // A booking without an id is ignored before anything is cancelled or the progress shows.
        val id = bookingInfo.id ?: return
        // Cancels any in-flight load or location update so that a stale result cannot reach the UI
        // after the accept.
        disposables.clear()
        (mView as BaseFragment<*>).showProgress(true)
        // The request runs on the IO scheduler, and results come back on the main thread because
        // the consumers update views.
        disposables.add(
                BookingApi.acceptBooking(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            BookingAcceptedConsumer<Any>(this),
                            ConnectionErrorHandler<Any>(this)
                        )
        )

    }


    override fun start() {
        // Requires a `DashboardFragment` whose view already exists; otherwise the cast or `view!!`
        // below throws.
        val dashboard = mView as DashboardFragment

        val mapFragment = dashboard.childFragmentManager.findFragmentById(
                R.id.map
        ) as SupportMapFragment
        mapFragment.getMapAsync(dashboard)



        // Cards stack from the top, at most three show at once, and horizontal swiping is off.
        val layoutManager = CardStackLayoutManager(dashboard.activity, dashboard)
        layoutManager.setStackFrom(StackFrom.Top)
        layoutManager.setVisibleCount(3)
        layoutManager.setCanScrollHorizontal(false)

        val stackView: CardStackView = dashboard.view!!.findViewById<CardStackView>(R.id.rv_rideRequests)!!
        stackView.setLayoutManager(layoutManager)


        // This callback does not go through `disposables`, so `stop()` does not cancel it.
        dashboard.fusedLocationClient.lastLocation.addOnSuccessListener(LocationSuccessListener<Any>(dashboard))

        dashboard.activity?.run {
            LocalBroadcastManager.getInstance(this).registerReceiver(dashboard.refreshReceiver, IntentFilter("booking_request_update"))
        }

        // Runs last because it clears `disposables`, which would cancel anything subscribed before
        // it.
        loadPendingRequests()

    }


    /**
     * Each response and error is only logged, and nothing is shown to the user.
     */
    fun handleLocationUpdate(location: Location) {
        disposables.add(LocationApi.updateLocation(location.latitude, location.longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ResponseLogConsumer.INSTANCE,
                    ErrorLogConsumer.INSTANCE
                ))
    }


    override fun stop() {
        disposables.clear()
    }

    fun loadActiveBooking() {
        disposables.clear()
        (mView as BaseFragment<*>).showProgress(true)
        // Fetches `BookingApi.getRequests()`; results go to `BookingsLoadedConsumer` and errors to
        // `RideErrorConsumer`.
        disposables.add(BookingApi.getRequests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        BookingsLoadedConsumer<Any>(
                                this
                        ),
                        RideErrorConsumer<Any>(
                                this
                        ))
        )


    }

    fun loadPendingRequests() {
        disposables.clear()
        (mView as BaseFragment<*>).showProgress(true)
        // Fetches `BookingApi.getBooking()`; results go to `CurrentRideConsumer` and errors to
        // `StartupErrorConsumer`.
        disposables.add(BookingApi.getBooking()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        CurrentRideConsumer<Any>(
                                this
                        ),
                        StartupErrorConsumer<Any>(
                                this
                        ))
        )
    }

    companion object {
        @JvmField val TAG: String = DashboardFragment::class.java.simpleName

        /**
         * Static accessors that give Java-style callers the presenter's view and request list.
         */
        @JvmStatic fun getView(presenter: RideRequestPresenter) = presenter.view

        @JvmStatic fun getBookingRequests(presenter: RideRequestPresenter) = presenter.bookingRequests

    }

}
