package com.ly.lxdr;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The README's start: the stand-in server, then the app as a phone starts it, printing its log. */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        startApp(true);
        idleUntil(() -> activity.mTAEntity != null);
        System.out.println("TuiA entity: " + (activity.mTAEntity == null ? null : activity.mTAEntity.data.activityUrl));
    }
}
