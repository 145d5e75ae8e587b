/*
 * Starts installed apps by package name and downloads APK files with FileDownloader. When a
 * download completes, its path is broadcast so DownloadComplateReceiver can start the installer.
 * Failures are only logged.
 */
package com.ly.lxdr.util.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.ly.lxdr.util.LogUtil;

import java.io.File;

/**
 * Opens installed apps and downloads APKs; a finished download is broadcast with
 * ACTION_DOWNLOAD_COMPLATE and the file path in EXTRA_PATH.
 */
public class ApkDownloadUtil {

    private static final String TAG = "ApkDownloadUtil";
    /**
     * The broadcast action; a receiver must be registered for this exact string to hear of
     * finished downloads.
     */
    public static final String ACTION_DOWNLOAD_COMPLATE = "com.ly.kbb.NEWVERSION_DOWNLOAD_COMPLATE";
    public static final String EXTRA_PATH = "path";

    private static ApkDownloadUtil instance;

    public static ApkDownloadUtil getInstance() {
        if (instance == null) {
            instance = new ApkDownloadUtil();
        }
        return instance;
    }

    /**
     * Starts pkg's launcher activity; false when pkg is not installed or has none.
     */
    public static boolean openApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return false;
        }
        // Needed because context may not be an Activity, and starting an activity from another
        // kind of context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean checkAppInstalled(Context context, String pkg) {
        try {
            // Any installed package counts, even one with no launcher activity, unlike in openApp.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Saves url under the external files dir (the files dir when there is none), named by the
     * MD5 of url.
     */
    public void downLoad(final Context context, String url) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The same url always maps to the same file path, so downloading it again writes to the
        // same place.
        String path = new File(dir, FileDownloadUtils.generateFileName(url) + ".apk").getAbsolutePath();
        LogUtil.i(TAG, "downLoad(" + url + ") -> " + path);
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtil.i(TAG, "completed " + task.getTargetFilePath());
                Intent intent = new Intent(ACTION_DOWNLOAD_COMPLATE);
                intent.putExtra(EXTRA_PATH, task.getTargetFilePath());
                // Sent from the download's completed callback; DownloadComplateReceiver reads
                // EXTRA_PATH from it.
                context.sendBroadcast(intent);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // No broadcast is sent on error, so the installer is never started for a failed
                // download.
                LogUtil.w(TAG, "error " + task.getUrl(), e);
            }
        }).start();
    }
}
