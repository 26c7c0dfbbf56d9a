/*
 * Reverse-geocodes one location per request on the IntentService worker thread. onCreate builds a
 * Geocoder for the device locale. onHandleIntent reads the location and the ResultReceiver from
 * the intent, asks for the first matching address, joins its lines with newlines and reports them
 * under RESULT_DATA_KEY with SUCCESS_RESULT. A lookup that throws or finds nothing reports
 * FAILURE_RESULT with an empty bundle, and a request missing either extra reports nothing.
 */
package com.example.taxibookingdriver.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns the Location under LOCATION_DATA_EXTRA into the lines of its street address and sends
 * them to the ResultReceiver under RECEIVER, under RESULT_DATA_KEY. With no address it sends
 * FAILURE_RESULT and no text.
 */
public class FetchAddressIntentService extends IntentService {
    public static final String PACKAGE_NAME = "com.example.taxibookingdriver.service.FetchAddress";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;

    /**
     * Built in onCreate, which runs before any intent is handled, so onHandleIntent always finds
     * it set.
     */
    public Geocoder geocoder;

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        geocoder = new Geocoder(this, Locale.getDefault());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        // Without a receiver there is no one to tell, so such a request is dropped rather than
        // reported as a failure.
        if (location == null || receiver == null) {
            return;
        }
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            Log.e("FetchAddress", "No address for " + location, e);
        }
        Bundle result = new Bundle();
        if (addresses == null || addresses.isEmpty()) {
            receiver.send(FAILURE_RESULT, result);
            return;
        }
        Address address = addresses.get(0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.add(address.getAddressLine(i));
        }
        result.putString(RESULT_DATA_KEY, TextUtils.join("\n", lines));
        receiver.send(SUCCESS_RESULT, result);
    }
}
