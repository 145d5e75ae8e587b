// Stand-in for the Getui push SDK's PushManager: records and logs what it is given.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushManager {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    private void record(String call) {
        calls.add(call);
        Log.i("PushManager", call);
    }

    /**
     * Looked up by reflection with getDeclaredMethod(name, Context.class, Class.class).
     */
    public void registerPushActivity(Context context, Class<?> activityClass) {
        record("registerPushActivity(" + activityClass.getName() + ")");
    }

    public void initialize(Context context) {
        record("initialize(" + context.getPackageName() + ")");
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        record("setDebugLogger(" + context.getPackageName() + ")");
        logger.log("debug logger set");
    }
}
