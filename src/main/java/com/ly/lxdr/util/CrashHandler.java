package com.ly.lxdr.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Records an uncaught exception with the app name and channel in files/crash/ and the log, then
 * hands it to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private final Context context;
    private final String appName;
    private final String channel;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Context context, String appName, String channel, Thread.UncaughtExceptionHandler previous) {
        this.context = context.getApplicationContext();
        this.appName = appName;
        this.channel = channel;
        this.previous = previous;
    }

    public static void init(Context context, String appName, String channel) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A second init, while the earlier CrashHandler is still the default handler, replaces it
        // instead of chaining it, so a crash is recorded once.
        if (previous instanceof CrashHandler) {
            previous = ((CrashHandler) previous).previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, appName, channel, previous));
        LogUtil.i(TAG, "init(" + appName + "," + channel + ")");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        String report = "app=" + appName + "\nchannel=" + channel + "\nthread=" + thread.getName()
                + "\ntime=" + System.currentTimeMillis() + "\n" + trace;
        LogUtil.e(TAG, report);
        try {
            File dir = new File(context.getFilesDir(), "crash");
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, "crash_" + System.currentTimeMillis() + ".txt"));
            out.write(report.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
