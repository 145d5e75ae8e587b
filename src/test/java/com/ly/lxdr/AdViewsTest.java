/*
 * Robolectric tests for the game's ad views. Each test starts the app with permissions granted and
 * drives an ad entry point on GameAction. It then advances the main looper so posted work runs,
 * and asserts on the views and on the strings recorded in UMGameAgent.calls, LYClickManager.calls
 * and ATInterstitial.shown. These logs are static and startup writes to them too, so each test
 * clears the ones it checks after startApp.
 */
package com.ly.lxdr;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.widget.*;
import com.anythink.interstitial.api.ATInterstitial;
import com.ly.lxdr.util.AdViewContainer;
import com.ly.statistics.LYClickManager;
import com.umeng.analytics.game.UMGameAgent;
import java.time.Duration;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdViewsTest extends AppTestBase {
    /**
     * Counts exact matches of one call string in UMGameAgent's static call log, so a call that is
     * repeated shows up as a count above 1.
     */
    static int count(String call) {
        return Collections.frequency(UMGameAgent.calls, call);
    }

    @Test
    public void interstitialLoadsAndShows() {
        startApp(true);
        // Cleared after startApp so that only the interstitial requested below is recorded.
        ATInterstitial.shown.clear();
        GameAction.showInterstitialAd();
        // The show is posted to the main looper, so it is recorded only after idle runs it.
        shadowOf(getMainLooper()).idle();
        assertEquals(asList("yg_inter"), ATInterstitial.shown);
    }

    @Test
    public void bannerAtBottomReportsShowAfter300msAndHides() {
        startApp(true);
        UMGameAgent.calls.clear();
        GameAction.showBanner();
        FrameLayout box = activity.bannerContainer;
        assertSame(activity.findViewById(android.R.id.content), box.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) box.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertSame(activity.mBannerView, box.getChildAt(0));
        // Advancing 290 ms reports nothing, and 10 ms more (300 in all) reports exactly one show,
        // so the show report runs more than 290 and at most 300 ms after showBanner.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(290));
        assertEquals(0, count("onEvent(bannerbaoguang)"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(1, count("onEvent(bannerbaoguang)"));
        assertTrue(LYClickManager.calls.contains("onEvent(bannerbaoguang)"));
        // A click on the banner view's first child adds exactly one click event.
        activity.mBannerView.getChildAt(0).performClick();
        assertEquals(1, count("onEvent(bannerdianji)"));
        GameAction.hideBanner();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void bigImageRendersCountsShowAndTapThenHidesAndCloses() {
        startApp(true);
        UMGameAgent.calls.clear();
        GameAction.showBigImageAd("huiguidatuchuangkou", 100, 72, 720, 1280);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        AdViewContainer box = activity.bigImageContainer;
        assertEquals(1, box.getChildCount());
        TextView title = box.findViewById(R.id.native_ad_title);
        assertEquals("yg_big_image_huiguidatuchuangkou_title", title.getText().toString());
        // The whole log is compared, so the show event must be the only call made since the clear.
        assertEquals(asList("onEvent(huiguidatuzhanshi)"), UMGameAgent.calls);

        int[] b = new int[2], t = new int[2];
        box.getLocationInWindow(b);
        title.getLocationInWindow(t);
        // Gives the title's centre in the box's own coordinates. For example, a title at window
        // (40,300) sized 200x50 in a box at (0,200) gives x=140 and y=125.
        float x = t[0] - b[0] + title.getWidth() / 2f, y = t[1] - b[1] + title.getHeight() / 2f;
        // DOWN then UP at the same point makes a tap that the box dispatches to its children.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            box.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(1, count("onEvent(huiguidatudianji)"));
        // Exactly one onAdClicked line under the LianXian tag shows that the tap was handled once.
        assertEquals(1, ShadowLog.getLogsForTag("LianXian").stream().filter(l -> l.msg.contains("onAdClicked")).count());

        // Hiding and showing only toggle visibility; closing also removes the ad view.
        GameAction.hideBigImage();
        assertEquals(View.GONE, box.getVisibility());
        GameAction.showBigImage();
        assertEquals(View.VISIBLE, box.getVisibility());
        GameAction.closeBigImageAd();
        assertEquals(0, box.getChildCount());
        assertEquals(View.GONE, box.getVisibility());
    }
}
