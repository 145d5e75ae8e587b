// Stand-in for the maker's click statistics SDK: records and logs what it is given.
package com.ly.statistics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LYClickManager {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String call) {
        calls.add(call);
        Log.i("LYClickManager", call);
    }

    public static void init(Context context, String pkg, String channel) {
        record("init(" + pkg + "," + channel + ")");
    }

    public static void onPageStart() {
        record("onPageStart()");
    }

    public static void onPageEnd() {
        record("onPageEnd()");
    }

    public static void exitApp() {
        record("exitApp()");
    }

    public static void onEvent(String event) {
        record("onEvent(" + event + ")");
    }
}
