// Stand-in for the Umeng game analytics agent: records and logs what it is given.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each method here only adds a line to calls and logs it, unlike the real Umeng agent, which also
 * reports these events to Umeng's analytics service.
 */
public class UMGameAgent {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String call) {
        calls.add(call);
        Log.i("UMGameAgent", call);
    }

    public static void init(Context context) {
        record("init(" + context.getPackageName() + ")");
    }

    public static void onResume(Context context) {
        record("onResume(" + context.getClass().getSimpleName() + ")");
    }

    public static void onPause(Context context) {
        record("onPause(" + context.getClass().getSimpleName() + ")");
    }

    public static void onProfileSignIn(String puid) {
        record("onProfileSignIn(" + puid + ")");
    }

    public static void startLevel(String level) {
        record("startLevel(" + level + ")");
    }

    public static void finishLevel(String level) {
        record("finishLevel(" + level + ")");
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent(" + eventId + ")");
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        record("onEventValue(" + eventId + "," + map + "," + du + ")");
    }
}
