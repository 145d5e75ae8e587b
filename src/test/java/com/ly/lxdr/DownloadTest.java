/*
 * Tests GameAction.downLoadApp's two paths. A package that is not installed is fetched from the
 * local server through FileDownloader, a completion broadcast is sent, and the APK is handed to
 * the installer through a FileProvider content URI. A package that is already installed is
 * launched directly. Started activities are awaited with idleUntil because the download finishes
 * on other threads.
 */
package com.ly.lxdr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

public class DownloadTest extends AppTestBase {

    /** The device's part for FileDownloader and the FileProvider, service and app in one JVM. */
    static void bindFileDownloader() {
        // Wires FileDownloader's service, its messages and the FileProvider inside this single
        // JVM, so a download can complete without a separate process.
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> cls = FileDownloadService.SeparateProcessService.class;
        // setupService creates the service here; registering its binder makes bindService hand it
        // straight to FileDownloader.
        FileDownloadService service = Robolectric.setupService(cls);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service.onBind(new Intent(app, cls)));
        // Sets the receiver that MessageSnapshotFlow passes download messages to.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Puts the app's external files directory inside the reported external storage.
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).getParentFile().toPath());
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
    }

    /**
     * Drains started-activity intents until one has the given action, discarding earlier ones, and
     * returns null if none arrives within idleUntil's limit. The one-element array lets the lambda
     * hand back its result.
     */
    private static Intent nextStarted(String action) throws Exception {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Stops at the first match, leaving any later intents queued for the next call.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (action.equals(i.getAction())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void downloadsThenStartsInstall() throws Exception {
        startApp(true);
        bindFileDownloader();
        Application app = RuntimeEnvironment.getApplication();
        // No reward before install, because the package is unknown to the package manager.
        assertFalse(GameAction.getDownLoadReward("com.example.other"));
        GameAction.downLoadApp("com.example.other", "http://127.0.0.1:18080/files/app.apk");
        Intent install = nextStarted(Intent.ACTION_VIEW);
        assertNotNull(install);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ly.kbb.NEWVERSION_DOWNLOAD_COMPLATE".equals(i.getAction())));
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.ly.lxdr.fileprovider", uri.getAuthority());
        // The file named by the URI's last path segment must hold exactly the bytes the server
        // sent.
        File file = new File(app.getExternalFilesDir(null), uri.getLastPathSegment());
        assertArrayEquals(StandInServer.APK, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void installedPackageOpensAndEarnsReward() throws Exception {
        startApp(true);
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        pm.installPackage(info);
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        // A launcher activity registered for the package makes getDownLoadReward true, and
        // downLoadApp then starts that activity instead of downloading.
        assertTrue(GameAction.getDownLoadReward("com.example.game"));
        GameAction.downLoadApp("com.example.game", "http://127.0.0.1:18080/files/app.apk");
        assertEquals(main, nextStarted(Intent.ACTION_MAIN).getComponent());
    }
}
