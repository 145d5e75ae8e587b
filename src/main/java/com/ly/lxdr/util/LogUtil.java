/*
 * Sends all app logging to android.util.Log under one fixed tag and puts the caller's tag in
 * brackets before the message, so i("Net", "ok") logs "[Net]ok" under LianXian. Output is gated by
 * the compile-time SHOW_DEBUG flag.
 */
package com.ly.lxdr.util;

import android.util.Log;

public class LogUtil {

    private static final boolean SHOW_DEBUG = true; //是否开启日志
    private static final String TAG = "LianXian"; //TAG


    public static void i(String tag, String msg) {
        if (SHOW_DEBUG) {
            Log.i(TAG, "[" + tag + "]" + msg); //INFO日志
        }
    }

    public static void d(String tag, String msg) {
        if (SHOW_DEBUG) {
            Log.d(TAG, "[" + tag + "]" + msg); //DEBUG日志
        }
    }

    public static void w(String tag, String msg) {
        if (SHOW_DEBUG) {
            Log.w(TAG, "[" + tag + "]" + msg); //警告日志
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (SHOW_DEBUG) {
            Log.w(TAG, "[" + tag + "]" + msg, tr); //警告日志
        }
    }

    public static void e(String tag, String msg) {
        if (SHOW_DEBUG) {
            Log.e(TAG, "[" + tag + "]" + msg); //错误日志
        }
    }

    /**
     * Logs the throwable's message after the bracketed tag and passes the throwable on for its
     * stack trace; tr must not be null.
     */
    public static void e(String tag, Throwable tr) {
        if (SHOW_DEBUG) {
            Log.e(TAG, "[" + tag + "]" + tr.getMessage(), tr); //错误日志
        }
    }


}
