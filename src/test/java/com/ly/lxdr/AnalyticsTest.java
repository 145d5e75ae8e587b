/*
 * Tests how GameAction's analytics and server-settings calls reach the SDK call logs and
 * SharedPreferences. Each test starts the app, clears the static logs it checks and calls
 * GameAction. It then idles the main looper, or polls with idleUntil when work finishes on other
 * threads, before comparing logs and saved values. The nested settings JSON given to advertiseInfo
 * ends up under flat preference keys, such as screen_advert_range_min for
 * open_screen_advert_range.min.
 */
package com.ly.lxdr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.ly.lxdr.util.SharedPreferencesUtil;
import com.ly.statistics.LYClickManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.*;

import standin.StandInServer;

public class AnalyticsTest extends AppTestBase {

    /**
     * Reads a saved preference for the activity, returning def when the key was never saved.
     */
    private Object pref(String key, Object def) {
        return SharedPreferencesUtil.getData(activity, key, def);
    }

    /**
     * Runs every task that is due on the main looper, which is where the GameAction calls post
     * their work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the server's settings are saved; a new user sends the register event. */
    @Test
    public void serverSettings() {
        startApp(true);
        AppLog.calls.clear();
        // Maps as follows: max_image_weight 3, max_video_weight 7, range min 5 into
        // screen_advert_range_min and max 9 into screen_advert_range_max, and the redirect
        // probability 30 and URL under their own names.
        GameAction.advertiseInfo("{\"member\":{\"is_new_user\":1},\"popup_close_redirect_prob\":30,"
                + "\"popup_close_redirect_url\":\"http://127.0.0.1/l\",\"ad_show_launch\":{\"max_image_weight\":3,"
                + "\"max_video_weight\":7,\"open_screen_advert_range\":{\"min\":5,\"max\":9}}}");
        idle();
        assertEquals(Collections.singletonList("onEventRegister(self,true)"), AppLog.calls);
        // The values are compared as boxed objects, so each preference must be stored as an
        // Integer or a String to match.
        assertEquals(Arrays.asList(3, 7, 5, 9, 30, "http://127.0.0.1/l"), Arrays.asList(pref("max_image_weight", 0),
                pref("max_video_weight", 0), pref("screen_advert_range_min", 0), pref("screen_advert_range_max", 0),
                pref("popup_close_redirect_prob", 0), pref("popup_close_redirect_url", "")));
    }

    /** an old user sends no register event; no member still saves settings; bad JSON is ignored. */
    @Test
    public void serverSettingsPartial() {
        startApp(true);
        AppLog.calls.clear();
        GameAction.advertiseInfo("{\"member\":{\"is_new_user\":0}}");
        // An empty range object and a missing video weight must not stop max_image_weight 4 from
        // being saved, and text that is not JSON must not throw.
        GameAction.advertiseInfo("{\"ad_show_launch\":{\"max_image_weight\":4,\"open_screen_advert_range\":{}}}");
        GameAction.advertiseInfo("not json");
        idle();
        // is_new_user 0 must not send the register event.
        assertTrue(AppLog.calls.isEmpty());
        assertEquals(4, pref("max_image_weight", 0));
    }

    /** the game's analytics calls and the page lifecycle reach the SDKs. */
    @Test
    public void analytics() {
        // Cleared before startApp, unlike in the other tests, because the startup calls themselves
        // are checked next.
        UMGameAgent.calls.clear();
        LYClickManager.calls.clear();
        startApp(true);
        assertEquals(Arrays.asList("init(com.ly.lxdr)", "onResume(MainActivity)"), UMGameAgent.calls);
        assertEquals(Collections.singletonList("onPageStart()"), LYClickManager.calls);
        UMGameAgent.calls.clear();
        LYClickManager.calls.clear();
        AppLog.calls.clear();
        GameAction.onLogin("u1");
        GameAction.startLevel("s1");
        GameAction.finishLevel("s1", 3);
        GameAction.finishLevel("s2");
        GameAction.onEvent("e1");
        GameAction.onEventValue("e2", 7);
        GameAction.onLog("hello");
        // The return values are ignored. The test checks what these calls store: showSplashPro
        // gets 40, and newUserDay gets today's date written as yyyyMMdd and read as an int.
        GameAction.isNewUser();
        GameAction.startAdProb(40);
        idle();
        assertEquals(Arrays.asList("onProfileSignIn(u1)", "startLevel(s1)", "finishLevel(s1)", "finishLevel(s2)",
                "onEvent(e1)", "onEventValue(e2,null,7)"), UMGameAgent.calls);
        // Only finishLevel with a level number sends an AppLog level event and saves levelNum 3;
        // finishLevel("s2") without a number does neither.
        assertEquals(Collections.singletonList("onEventV3(level,{\"levelNum\":3})"), AppLog.calls);
        // onEvent reaches both UMGameAgent and LYClickManager, while onEventValue reaches only
        // UMGameAgent, with null as its middle argument.
        assertEquals(Collections.singletonList("onEvent(e1)"), LYClickManager.calls);
        assertEquals(3, pref("levelNum", 0));
        assertEquals(40, pref("showSplashPro", 0));
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())), pref("newUserDay", 0));
        assertTrue(ShadowLog.getLogsForTag("LianXian").stream().anyMatch(l -> l.msg.equals("[GameAction]onLog(hello)")));

        UMGameAgent.calls.clear();
        LYClickManager.calls.clear();
        // Leaving the activity reports onPause, then onPageEnd and exitApp, and destroy clears
        // GameAction.app.
        controller.pause().stop().destroy();
        assertEquals(Collections.singletonList("onPause(MainActivity)"), UMGameAgent.calls);
        assertEquals(Arrays.asList("onPageEnd()", "exitApp()"), LYClickManager.calls);
        assertNull(GameAction.app);
    }

    /**
     * Counts over a copy, so items appended by other threads during the count do not disturb it.
     */
    private static int count(List<String> list, String item) {
        return Collections.frequency(new ArrayList<>(list), item);
    }

    /** reportError reaches Umeng and the log endpoint; the same text within 10 s is dropped. */
    @Test
    public void reportError() throws Exception {
        startApp(true);
        // Clearing mReportError drops any remembered error text from an earlier test.
        ReflectionHelpers.setStaticField(GameAction.class, "mReportError", null);
        MobclickAgent.calls.clear();
        StandInServer.logs.clear();
        // Empty text is not reported, and the second err1 repeats the last text, so it is dropped.
        GameAction.reportError("");
        GameAction.reportError("err1");
        GameAction.reportError("err1");
        GameAction.reportError("err2");
        // The log endpoint is reached from another thread, so the test polls until both texts
        // arrive and then compares them as a set, without relying on their order.
        idleUntil(() -> StandInServer.logs.size() >= 2);
        assertEquals(Arrays.asList("reportError(err1)", "reportError(err2)"), MobclickAgent.calls);
        assertEquals(new HashSet<>(Arrays.asList("err1", "err2")), new HashSet<>(StandInServer.logs));
        // An immediate repeat of err2 is dropped. Moving mReportErrorTime back 10,001 ms, just
        // past 10 s, lets the same text through again, giving two of each.
        GameAction.reportError("err2");
        ReflectionHelpers.setStaticField(GameAction.class, "mReportErrorTime", System.currentTimeMillis() - 10_001);
        GameAction.reportError("err2");
        idleUntil(() -> count(StandInServer.logs, "err2") == 2);
        assertEquals(2, count(MobclickAgent.calls, "reportError(err2)"));
        assertEquals(2, count(StandInServer.logs, "err2"));
    }
}
