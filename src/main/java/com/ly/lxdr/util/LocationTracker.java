/*
 * Finds one device location for a subclass. startListening requests updates on each provider that
 * TrackerSettings enables and posts a timeout. Whichever comes first, a location or the timeout,
 * calls stopListening, which cancels the other, and then onLocationFound or onTimeout runs. Both
 * go through the main looper, so they arrive on the main thread. quickFix is separate and touches
 * no listening state; it reports a cached location at once.
 */
package com.ly.lxdr.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens on the providers the settings allow until the first fix (onLocationFound) or the
 * timeout (onTimeout), then stops. Without location permission nothing is requested and only the
 * timeout comes.
 */
public abstract class LocationTracker {
    private static final String TAG = "LocationTracker";
    private final LocationManager locationManager;
    private final TrackerSettings settings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isListening;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            stopListening();
            onLocationFound(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopListening();
            onTimeout();
        }
    };

    public LocationTracker(Context context, TrackerSettings settings) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.settings = settings;
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();

    private List<String> getProviders() {
        List<String> providers = new ArrayList<>();
        if (settings.useGPS) providers.add(LocationManager.GPS_PROVIDER);
        if (settings.useNetwork) providers.add(LocationManager.NETWORK_PROVIDER);
        if (settings.usePassive) providers.add(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }

    public void startListening() {
        // A second call while listening does nothing, so updates and the timeout are not
        // registered twice. After a location or the timeout the flag is cleared, and a new call
        // starts over.
        if (isListening) return;
        isListening = true;
        for (String provider : getProviders()) {
            try {
                // Zero minimum time and distance ask for every update, though only the first is
                // used because it stops listening. A provider that is missing or not permitted is
                // logged and skipped, and the timeout below is still posted.
                locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtil.e(TAG, e);
            }
        }
        handler.postDelayed(timeoutRunnable, settings.timeout);
    }

    private void stopListening() {
        isListening = false;
        handler.removeCallbacks(timeoutRunnable);
        locationManager.removeUpdates(listener);
    }

    /**
     * Reports the newest last known location of the allowed providers, if there is one.
     */
    public void quickFix() {
        Location best = null;
        for (String provider : getProviders()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the most recent location by time: a GPS location at 1000 ms and a network
                // one at 2000 ms give the network one.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtil.e(TAG, e);
            }
        }
        if (best != null) {
            onLocationFound(best);
        }
    }
}
