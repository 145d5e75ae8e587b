/*
 * Tests the app's start-up. It checks what application creation and MainActivity pass to the push,
 * analytics and ad SDKs, the receiver registered for download-complete broadcasts, the OAID
 * lookup, and the signed activity request captured by the local server. It also covers start-up
 * with refused permissions, GetuiPushActivity's hand-off to MainActivity, and the crash handler
 * that writes a report and then passes the exception on.
 */
package com.ly.lxdr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.applog.AppLog;
import com.igexin.sdk.PushManager;
import com.ly.lxdr.util.MD5Utils;
import com.ly.lxdr.util.SharedPreferencesUtil;
import com.ly.lxdr.util.download.DownloadComplateReceiver;
import com.ly.statistics.LYClickManager;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.GZIPInputStream;

import standin.StandInServer;

public class StartTest extends AppTestBase {

    /** MyApp's click statistics, then start(): SDKs, receiver, OAID and the signed TuiA fetch. */
    @Test
    public void appStart() throws Exception {
        // This init is logged when the application is created, before startApp, so the last entry
        // is read before any clearing.
        List<String> ly = LYClickManager.calls;
        assertEquals("init(com.ly.lxdr,gengxin)", ly.get(ly.size() - 1));
        PushManager.calls.clear();
        StandInServer.tuiaRequests.clear();
        startApp(true);
        assertEquals(Arrays.asList("registerPushActivity(" + GetuiPushActivity.class.getName() + ")",
                "initialize(com.ly.lxdr)", "setDebugLogger(com.ly.lxdr)"), PushManager.calls);
        // The channel name gengxin reaches both UMConfigure and AppLog.
        assertTrue(UMConfigure.calls.get(UMConfigure.calls.size() - 1).contains(",gengxin,1,"));
        assertTrue(AppLog.calls.toString().contains(",gengxin,0,true)"));
        // Log lines under ATSDK show the ad SDK was started.
        assertFalse(ShadowLog.getLogsForTag("ATSDK").isEmpty());
        Intent done = new Intent("com.ly.kbb.NEWVERSION_DOWNLOAD_COMPLATE");
        // The first receiver matching the download-complete action must be
        // DownloadComplateReceiver.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).get(0) instanceof DownloadComplateReceiver);

        idleUntil(() -> activity.mTAEntity != null);
        assertTrue(activity.mTAEntity.data.activityUrl.startsWith("http://127.0.0.1:18080/activity"));
        // md is Base64 (flags 0) of gzipped UTF-8 JSON; it is decoded in that order to read the
        // device fields.
        Map<String, String> q = StandInServer.query(StandInServer.tuiaRequests.get(0));
        byte[] gz = android.util.Base64.decode(q.get("md"), 0);
        JSONObject md = new JSONObject(new String(StandInServer.read(new GZIPInputStream(new ByteArrayInputStream(gz))), "UTF-8"));
        String id = "a1b2c3d4e5f60789";
        assertEquals(id, q.get("device_id"));
        assertEquals(id, md.getString("device_id"));
        assertEquals(id, md.getString("oaid"));
        // device_id and oaid carry the ANDROID_ID as is, and imei carries its MD5.
        assertEquals(MD5Utils.GetMD5Code(id), md.getString("imei"));
        assertEquals("1.0.0", md.getString("api_version"));
        assertEquals("Android", md.getString("os"));
        // The signature is MainActivity.sha1 over the app secret, md, nonce and timestamp joined
        // in this fixed order, so reordering the parts changes it.
        assertEquals(MainActivity.sha1("appSecret=YOUR_APP_SECRET&md=" + q.get("md") + "&nonce=" + q.get("nonce")
                + "&timestamp=" + q.get("timestamp")), q.get("signature"));

        // The OAID is saved later, and the MdidSdkHelper callback reports support along with the
        // same value.
        idleUntil(() -> !"".equals(SharedPreferencesUtil.getData(activity, "OAID", "")));
        assertTrue(MdidSdkHelper.calls.contains("OnSupport(true," + SharedPreferencesUtil.getData(activity, "OAID", "") + ")"));
    }

    /** refused permissions still run start(), and an earlier location is not left behind. */
    @Test
    public void permissionsRefused() throws Exception {
        // A LOCATION saved earlier must be cleared to "" by a start with refused permissions; the
        // default "x" tells an absent key apart from an empty one.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "LOCATION", "1.0,2.0");
        PushManager.calls.clear();
        startApp(false);
        assertTrue(PushManager.calls.contains("initialize(com.ly.lxdr)"));
        assertEquals("", SharedPreferencesUtil.getData(activity, "LOCATION", "x"));
        idleUntil(() -> activity.mTAEntity != null);
        assertNotNull(activity.mTAEntity);
    }

    /** a push opening GetuiPushActivity brings up MainActivity and closes. */
    @Test
    public void pushOpensGame() {
        // setup runs the whole lifecycle, during which the activity starts MainActivity and
        // finishes.
        Activity push = Robolectric.buildActivity(GetuiPushActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        assertTrue(push.isFinishing());
    }

    /** an uncaught exception is written with app name and channel, then handed to the previous handler. */
    @Test
    public void crashRecordedThenHandedOn() throws Exception {
        // The JVM-wide handler is restored in finally so later tests keep it.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handed = new ArrayList<>();
        // Installed before startApp so the app's handler keeps this one as the previous handler
        // and hands exceptions to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(e));
        try {
            startApp(true);
            RuntimeException boom = new IllegalStateException("boom");
            // The thread is named game so the report's thread line can be checked.
            Thread game = new Thread(() -> { throw boom; }, "game");
            game.start();
            game.join();
            assertEquals(Collections.singletonList(boom), handed);
            // The first file in files/crash is read as the report.
            File[] files = new File(activity.getFilesDir(), "crash").listFiles();
            String report = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
            // The report opens with the app name, the channel and the thread, one per line.
            assertTrue(report, report.startsWith("app=LianXian\nchannel=gengxin\nthread=game\n"));
            assertTrue(report, report.contains("IllegalStateException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }
}
