/*
 * Tests GpsUtil's location tracking as it shows in preferences. A network fix is stored under
 * LOCATION as "lon,lat" and appears in GameAction.getDevicesInfo. With no fix within the time-out,
 * the update listener is removed. Both tests set GpsUtil.locationTracker to null before startApp
 * so that a tracker from an earlier test does not carry over.
 */
package com.ly.lxdr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ly.lxdr.util.GpsUtil;
import com.ly.lxdr.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.*;

public class LocationTest extends AppTestBase {

    private LocationManager lm() {
        return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Builds a network-provider fix stamped with the current time; for example, at(116.4, 39.9) is
     * saved as "116.4,39.9".
     */
    private static Location at(double lon, double lat) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * Uses "" as the default, so an unsaved key and an empty value look the same.
     */
    private Object pref(String key) {
        return SharedPreferencesUtil.getData(activity, key, "");
    }

    /** a network fix is saved "lon,lat" and sent by getDevicesInfo with sn/aid/oaid; a later call takes the last known fix. */
    @Test
    public void fixReachesDeviceInfo() throws Exception {
        GpsUtil.locationTracker = null;
        startApp(true);
        shadowOf(lm()).simulateLocation(at(116.4, 39.9));
        // Polls until the OAID is saved, since the device info below must carry it.
        idleUntil(() -> !"".equals(pref("OAID")));
        assertEquals("116.4,39.9", pref("LOCATION"));

        // Cleared so that the string built next reflects this test's OAID and fix.
        ReflectionHelpers.setStaticField(GameAction.class, "devicesInfo", null);
        String oaid = (String) pref("OAID"), info = GameAction.getDevicesInfo();
        // sn and oaid both carry the OAID, and aid carries the ANDROID_ID that startApp sets.
        assertTrue(info, info.contains("&sn=" + oaid + "&aid=a1b2c3d4e5f60789&"));
        assertTrue(info, info.contains("&oaid=" + oaid + "&os=android&"));
        assertTrue(info, info.endsWith("&longitude=116.4&latitude=39.9"));

        // getLocation reads the last known network fix directly and overwrites LOCATION with it.
        shadowOf(lm()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(1.5, 2.5));
        GpsUtil.getLocation(activity);
        assertEquals("1.5,2.5", pref("LOCATION"));
    }

    /** with no fix in 10 s the tracker stops listening and LOCATION stays "". */
    @Test
    public void timeoutLeavesEmpty() {
        GpsUtil.locationTracker = null;
        startApp(true);
        // Starting the app registers exactly one update listener.
        assertEquals(1, shadowOf(lm()).getLocationUpdateListeners().size());
        // 11 s passes the 10 s time-out, after which the listener is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(shadowOf(lm()).getLocationUpdateListeners().isEmpty());
        // A fix that arrives after the listener is removed is not saved.
        shadowOf(lm()).simulateLocation(at(116.4, 39.9));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", pref("LOCATION"));
    }
}
