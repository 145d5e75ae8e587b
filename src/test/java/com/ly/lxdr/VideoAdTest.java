/*
 * Runs GameAction's video calls against the ad SDK stubs, which post their listener calls to the
 * main looper, so each test idles that looper before it expects an ad to have ended. start
 * launches the app, turns off the close redirect and clears the click debounce. again clears only
 * the debounce, so it must come between show calls that should both act. The tests expect
 * checkVideoStatus to give 1 while an ad is pending, 2 after it ends, 3 when closed before the
 * reward and -1 on failure.
 */
package com.ly.lxdr;

import static android.net.ConnectivityManager.*;
import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.umeng.analytics.game.UMGameAgent;
import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

public class VideoAdTest extends AppTestBase {
    static final String PAGE = "http://127.0.0.1:18080/activity?id=2";

    void start() {
        startApp(true);
        ReflectionHelpers.setStaticField(GameAction.class, "popup_close_redirect_prob", 0);
        // With the chance at 0 and no URL, a closed video ends here instead of opening a landing
        // page, unless a test sets them through advertiseInfo.
        ReflectionHelpers.setStaticField(GameAction.class, "popup_close_redirect_url", null);
        again();
    }

    static void again() {
        // Zeroing clickTime lets the next show call act. Without it, a call made right after
        // another is ignored, as the three calls in failsWithoutKeyOrNetworkAndDebounces show.
        ReflectionHelpers.setStaticField(GameAction.class, "clickTime", 0L);
    }

    View progress() {
        // This returns null once the spinner has been removed, which is how the tests tell that a
        // load is no longer pending.
        return activity.findViewById(R.id.pop_progress_spinner);
    }

    @Test
    public void rewardedVideoEndsIn2Or3WhenClosedEarly() {
        start();
        UMGameAgent.calls.clear();
        GameAction.isNewUser();
        GameAction.showVideo("jinbiyu");
        assertNotNull(progress());
        // The stub's load and show have only been posted so far, so the ad is still pending.
        assertEquals(1, GameAction.checkVideoStatus());
        shadowOf(getMainLooper()).idle();
        assertNull(progress());
        assertEquals(2, GameAction.checkVideoStatus());
        // A 2 is reported once, and the next read gives 0.
        assertEquals(0, GameAction.checkVideoStatus());
        assertTrue(UMGameAgent.calls.containsAll(asList("onEvent(chufajilishipin)", "onEvent(xinyonghuchufajilishipin)")));
        again();
        // The stub then reports play start and close with no reward, which gives 3 in place of 2.
        ATRewardVideoAd.closeNextBeforeReward();
        GameAction.showVideo("jinbiyu");
        shadowOf(getMainLooper()).idle();
        assertEquals(3, GameAction.checkVideoStatus());
    }

    @Test
    public void closeOpensLandingPageThen2() {
        start();
        GameAction.advertiseInfo("{\"popup_close_redirect_prob\":100,\"popup_close_redirect_url\":\"" + PAGE
                + "\",\"ad_show_launch\":{\"max_image_weight\":1,\"max_video_weight\":1,\"open_screen_advert_range\":{\"min\":20,\"max\":40}}}");
        GameAction.showVideo("jinbiyu");
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, page.requestCode);
        assertEquals(WebViewActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(PAGE, page.intent.getStringExtra("URL"));
        // The status stays 1 while the landing page is open and turns 2 only when a result for
        // request code 101 comes back.
        assertEquals(1, GameAction.checkVideoStatus());
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, GameAction.checkVideoStatus());
    }

    @Test
    public void failsWithoutKeyOrNetworkAndDebounces() {
        start();
        ATInterstitial.shown.clear();
        GameAction.showVideo("jinbiyu");
        // Both calls come right after the first one and are ignored. The status is the first
        // call's 2, no interstitial is shown and nokey gives no -1.
        GameAction.showVideo("nokey");
        GameAction.showFullScreenVideo("150");
        shadowOf(getMainLooper()).idle();
        assertEquals(2, GameAction.checkVideoStatus());
        assertTrue(ATInterstitial.shown.isEmpty());
        again();
        GameAction.showVideo("nokey");
        assertEquals(-1, GameAction.checkVideoStatus());
        assertNull(progress());
        again();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        for (int type : new int[] {TYPE_MOBILE, TYPE_WIFI}) {
            // With both mobile and Wi-Fi disconnected, even jinbiyu fails at once with -1 and no
            // spinner.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        GameAction.showVideo("jinbiyu");
        assertEquals(-1, GameAction.checkVideoStatus());
        assertNull(progress());
    }

    @Test
    public void fullScreenVideoShowsAndCountsToday() {
        start();
        GameAction.sp = null;
        GameAction.getAdClickTimes();
        ATInterstitial.shown.clear();
        assertEquals(1, GameAction.getVideoPlayTimes());
        GameAction.showFullScreenVideo("150");
        assertNotNull(progress());
        shadowOf(getMainLooper()).idle();
        assertNull(progress());
        assertEquals(asList("yg_fullscreen_150"), ATInterstitial.shown);
        assertEquals(2, GameAction.checkVideoStatus());
        // One full-screen video raises the play count from 1 to 2 and counts 1 under
        // fullscreenvideo. getAdClickTimes then gives 1 and then 0.
        assertEquals(2, GameAction.getVideoPlayTimes());
        assertEquals(1, GameAction.getVideoPlayTimes("fullscreenvideo"));
        assertEquals(1, GameAction.getAdClickTimes());
        assertEquals(0, GameAction.getAdClickTimes());
    }
}
