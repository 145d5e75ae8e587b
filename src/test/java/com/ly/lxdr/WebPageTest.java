/*
 * Checks that GameAction's page calls open WebViewActivity at the expected URL. loaded takes the
 * next activity the game screen started, builds it with Robolectric and reads the URL last loaded
 * by the WebView that is its first content child. plantMoney opens its page only while
 * activity.mTAEntity is set. With mTAEntity null, plantMoney starts nothing and sends one more
 * request to StandInServer, after which mTAEntity becomes set again.
 */
package com.ly.lxdr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;

public class WebPageTest extends AppTestBase {
    static final String PAGE = "http://127.0.0.1:18080/activity?id=";

    /** The URL the WebViewActivity started by the game screen loads. */
    String loaded() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void clickUrlAndClickFloatLoadTheirPages() {
        startApp(true);
        // Drops activities started during launch, so loaded sees only the one started by the call
        // under test.
        shadowOf(activity).clearNextStartedActivities();
        GameAction.clickUrl(PAGE + 3);
        assertEquals(PAGE + 3, loaded());
        GameAction.clickFloat(PAGE + 4);
        assertEquals(PAGE + 4, loaded());
    }

    @Test
    public void plantMoneyOpensRedPacketOrOnlyFetches() throws Exception {
        startApp(true);
        shadowOf(activity).clearNextStartedActivities();
        idleUntil(() -> activity.mTAEntity != null);
        GameAction.plantMoney();
        // The opened URL has device_id and userId appended to the page address.
        assertEquals(PAGE + "1&device_id=8d4a47e4-266d-399a-b56b-c499f9007ba3&userId=9a2c1b7f22373f2d57f2b0cf028a7646", loaded());

        activity.mTAEntity = null;
        int sent = StandInServer.tuiaRequests.size();
        GameAction.plantMoney();
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleUntil(() -> activity.mTAEntity != null);
        assertEquals(sent + 1, StandInServer.tuiaRequests.size());
    }
}
