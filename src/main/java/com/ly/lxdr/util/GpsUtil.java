/*
 * Requests a network-based location fix and stores it in shared preferences under "LOCATION" as
 * "longitude,latitude", which ParamUtil later splits into its longitude and latitude parameters.
 * The key is blanked at the start of each call and again on timeout, so readers see either a fix
 * from this round or an empty string. One LocationTracker is built lazily and kept in a static
 * field, and later calls reuse it through quickFix instead of creating another listener.
 */
package com.ly.lxdr.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;

public class GpsUtil {
    /**
     * Shared across calls; it stays null until the first call made while a location permission is
     * held.
     */
    public static LocationTracker locationTracker;

    public static void getLocation(final Context mContext) {
        //每次定位都先把定位到的位置置空，防止缓存的定位获取到旧得到定位信息
        SharedPreferencesUtil.saveData(mContext, "LOCATION", "");
        int fineLocationPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Returning here leaves "LOCATION" empty, so ParamUtil sends 0 for both coordinates.
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED && coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        TrackerSettings settings = new TrackerSettings();
        settings.setUseGPS(false).setUseNetwork(true).setUsePassive(false).setTimeout(10 * 1000);
        if (locationTracker == null) {
            locationTracker = new LocationTracker(mContext, settings) {
                @Override
                public void onLocationFound(Location location) {
                    if (location != null) {
                        LogUtil.i(GpsUtil.class.getName(), "====================location==success===lon=" + location.getLongitude() + "===lat==" + location.getLatitude());
                        SharedPreferencesUtil.saveData(mContext, "LOCATION", location.getLongitude() + "," + location.getLatitude());
                    }
                }

                @Override
                public void onTimeout() {
                    LogUtil.i(GpsUtil.class.getName(), "====================location==timeout");
                    SharedPreferencesUtil.saveData(mContext, "LOCATION", "");
                }
            };
            locationTracker.startListening();
        } else {
            locationTracker.quickFix();
        }

    }
}
