/*
 * Tests the launch-screen ad schedule. Each return to MainActivity from the background adds the
 * server's open_screen_advert_range step to a screen_advert total kept in preferences. Once the
 * total is high enough, it resets to 0 and either SplashActivity starts or a full-screen video
 * shows, depending on max_image_weight and max_video_weight. The tests also cover SplashActivity
 * finishing when no ad key is set or when the ad is clicked.
 */
package com.ly.lxdr;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import com.anythink.interstitial.api.ATInterstitial;
import com.ly.lxdr.util.SharedPreferencesUtil;
import com.umeng.analytics.game.UMGameAgent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class SplashTest extends AppTestBase {
    /**
     * min and max are both set to step, so each return adds exactly step.
     */
    void settings(int step, int image, int video) {
        GameAction.advertiseInfo("{\"ad_show_launch\":{\"max_image_weight\":" + image + ",\"max_video_weight\":" + video
                + ",\"open_screen_advert_range\":{\"min\":" + step + ",\"max\":" + step + "}}}");
    }

    int total() {
        // Returns -1 if the total was never saved.
        return (int) SharedPreferencesUtil.getData(activity, "screen_advert", -1);
    }

    /**
     * Sends the activity to the background and brings it back, which is what triggers the count.
     */
    void returnToGame() {
        controller.pause().stop().restart().resume();
    }

    @Test
    public void everyHundredStartsSplashActivityWhichShowsTheAd() throws Exception {
        // false so that the first return is counted.
        GameAction.isSelfActivity = false;
        startApp(true);
        shadowOf(activity).clearNextStartedActivities();
        int first = total();
        // The total saved at first start lies between 20 and 40.
        assertTrue(first >= 20 && first <= 40);
        settings(40, 2, 0);
        returnToGame();
        assertEquals(first + 40, total());
        // With isSelfActivity set, the next return adds nothing and clears the flag.
        GameAction.isSelfActivity = true;
        returnToGame();
        assertEquals(first + 40, total());
        assertFalse(GameAction.isSelfActivity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        UMGameAgent.calls.clear();
        returnToGame();
        // A start between 20 and 40 plus two steps of 40 reaches 100 to 120. This resets the total
        // to 0 and, with only image weight set, starts SplashActivity.
        assertEquals(0, total());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The splash reports its show and then finishes by itself.
        idleUntil(splash::isFinishing);
        assertTrue(splash.isFinishing());
        assertTrue(UMGameAgent.calls.contains("onEvent(kaipingzhanshi)"));
    }

    @Test
    public void videoSlotShowsAndSplashEndsOnNoAdOrClick() throws Exception {
        startApp(true);
        shadowOf(activity).clearNextStartedActivities();
        settings(100, 0, 2);
        ATInterstitial.shown.clear();
        returnToGame();
        // A step of 100 triggers at once, and video weight alone shows the full-screen video and
        // starts no activity.
        idleUntil(() -> !ATInterstitial.shown.isEmpty());
        assertEquals(asList("yg_fullscreen_video_splash"), ATInterstitial.shown);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An empty YUNGAO_SPLASH_KEY in the cached metaData makes SplashActivity finish with no
        // ad; the key is restored before the wait.
        Bundle meta = ((ApplicationInfo) ReflectionHelpers.getStaticField(GameAction.class, "appInfo")).metaData;
        meta.putString("YUNGAO_SPLASH_KEY", "");
        SplashActivity noAd = Robolectric.buildActivity(SplashActivity.class).setup().get();
        meta.putString("YUNGAO_SPLASH_KEY", "yg_splash");
        idleUntil(noAd::isFinishing);
        assertTrue(noAd.isFinishing());

        UMGameAgent.calls.clear();
        GameAction.isSelfActivity = false;
        // Only created, not resumed, so it is still open when the click comes. onAdClick finishes
        // it and sets isSelfActivity, which, as the first test shows, makes the next return skip
        // the count.
        SplashActivity clicked = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertFalse(clicked.isFinishing());
        clicked.onAdClick(null);
        assertTrue(clicked.isFinishing() && GameAction.isSelfActivity);
        assertEquals(asList("onEvent(kaipingdianji)"), UMGameAgent.calls);
    }
}
