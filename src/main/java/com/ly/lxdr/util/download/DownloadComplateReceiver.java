/*
 * Opens the system installer for the file whose path comes in EXTRA_PATH of the completion
 * broadcast that ApkDownloadUtil sends.
 */
package com.ly.lxdr.util.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.ly.lxdr.util.LogUtil;

import java.io.File;

/**
 * Starts the package installer for the APK a finished download names.
 */
public class DownloadComplateReceiver extends BroadcastReceiver {

    private static final String TAG = "DownloadComplateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        File file = new File(intent.getStringExtra(ApkDownloadUtil.EXTRA_PATH));
        LogUtil.i(TAG, "install " + file);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri, and a new task is needed when
        // starting an activity from a receiver's context.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }
}
