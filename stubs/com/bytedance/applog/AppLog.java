// Stand-in for the Juliang AppLog SDK's AppLog: records and logs what it is given.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    static void record(String call) {
        calls.add(call);
        Log.i("AppLog", call);
    }

    public static void setEnableLog(boolean enable) {
        record("setEnableLog(" + enable + ")");
    }

    /**
     * This stub only records the call, while the real SDK starts collecting and sending events
     * here.
     */
    public static void init(Context context, InitConfig config) {
        record("init(" + config.appId + "," + config.channel + "," + config.uriConfig + "," + config.enablePlay + ")");
    }

    public static void onEventV3(String event, JSONObject params) {
        record("onEventV3(" + event + "," + params + ")");
    }
}
