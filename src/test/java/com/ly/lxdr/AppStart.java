/*
 * Prints a start of the app instead of checking it. It echoes the log captured so far, streams
 * later log lines to standard output, starts the app and feeds it a network location fix. It then
 * waits for the activity's mTAEntity and prints the registered receivers and the saved LOCATION,
 * OAID and fetched activity URL. There are no assertions, so it passes unless something throws.
 */
package com.ly.lxdr;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ly.lxdr.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/** The README's start: the stand-in server, then the app as a phone starts it, printing its log. */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Android log priorities start at Log.VERBOSE, which is 2, so the priority minus 2
            // picks its letter.
            System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
        // From here on, each new log line is also written straight to standard output.
        ShadowLog.stream = System.out;
        startApp(true);
        // The phone's network location arrives.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLongitude(116.4);
        location.setLatitude(39.9);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Delivers the fix to the location listeners that startApp registered.
        shadowOf(locationManager).simulateLocation(location);
        // idleUntil gives up after 200 rounds without failing, so mTAEntity may still be null
        // below, which the last print allows for.
        idleUntil(() -> activity.mTAEntity != null);
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            // Only the first action of each receiver's filter is printed.
            System.out.println("registered receiver: " + receiver.getClass().getName() + " for " + wrapper.getIntentFilter().getAction(0));
        }
        System.out.println("LOCATION: " + SharedPreferencesUtil.getData(activity, "LOCATION", ""));
        System.out.println("OAID: " + SharedPreferencesUtil.getData(activity, "OAID", ""));
        System.out.println("TuiA entity: " + (activity.mTAEntity == null ? null : activity.mTAEntity.data.activityUrl));
    }
}
