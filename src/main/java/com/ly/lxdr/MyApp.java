/*
 * Splits SDK setup into two stages. onCreate() stores the singleton returned by getApp() and
 * starts click statistics straight away. The push, analytics, crash, OAID, crash-report,
 * attribution and download SDKs wait until MainActivity.start() calls init(). Both stages read the
 * distribution channel from the APK with "gengxin" as the fallback and pass it to every SDK that
 * takes one.
 */
package com.ly.lxdr;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.bun.miitmdid.core.JLibrary;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.ly.lxdr.util.CrashHandler;
import com.ly.lxdr.util.LogUtil;
import com.ly.lxdr.util.MiitHelper;
import com.ly.lxdr.util.SharedPreferencesUtil;
import com.ly.lxdr.util.download.DownloadComplateReceiver;
import com.ly.statistics.LYClickManager;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;

public class MyApp extends Application {

    private static MyApp app;
    /**
     * Null until onCreate() has run.
     */
    public static MyApp getApp(){
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        String channel = WalleChannelReader.getChannel(this.getApplicationContext(), "gengxin");
        LYClickManager.init(this,getPackageName(),channel);
    }

    public void init(){
        String channel = WalleChannelReader.getChannel(this.getApplicationContext(), "gengxin");
        //个推
        initGetui();
        //友盟统计
        UMConfigure.init(this, getResources().getString(R.string.UM_APP_KEY),channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        //启动异常捕获机制
        CrashHandler.init(this,getResources().getString(R.string.app_name),channel);
        // Android Q获取oaid
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A failure here is only printed, and the OAID lookup below still runs.
            try {
                JLibrary.InitEntry(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MiitHelper mMiitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid) {
                    // The OAID arrives through a callback and is stored under "OAID" in
                    // SharedPreferences rather than returned.
                    SharedPreferencesUtil.saveData(MyApp.this,"OAID",oaid);
                }

            });
            mMiitHelper.getDeviceIds(this);
        }
        //初始化bugly
        initBugly(channel);
        //初始化巨量引擎
        initJuliang(channel);
        //初始化下载
        initDownload();
    }

    private void initGetui() {
        // 通过反射注册个推推送Activity
        try {
            // Any reflection failure is printed and ignored, and push initialisation below goes
            // ahead without the custom Activity.
            Method registerPushActivity = PushManager.class.getDeclaredMethod("registerPushActivity", Context.class, Class.class);
            registerPushActivity.setAccessible(true);
            registerPushActivity.invoke(PushManager.getInstance(), getApplicationContext(), GetuiPushActivity.class);
        }catch (Throwable t){
            t.printStackTrace();
        }
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
            public void log(String str) {
                LogUtil.i("GetuiSDK", str);
            }
        });
    }

    private void initBugly(String channel) {
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel(channel);
        // The third argument turns on the SDK's debug mode.
        Bugly.init(getApplicationContext(), getResources().getString(R.string.BUGLY_KEY), true, strategy);
    }
    // 巨量引擎SDK初始化
    private void initJuliang(String channel){

        final InitConfig config = new InitConfig(getString(R.string.JULIANG_ID), channel);

        config.setUriConfig(0);
        config.setEnablePlay(true);

        AppLog.setEnableLog(false);
        AppLog.init(this, config);
    }

    /**
     * Registers the download-complete receiver on the application context; it stays registered for
     * the life of the process.
     */
    private void initDownload(){
        //初始化下载
        FileDownloader.setupOnApplicationOnCreate(this);
        DownloadComplateReceiver receiver = new DownloadComplateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ly.kbb.NEWVERSION_DOWNLOAD_COMPLATE");
        registerReceiver(receiver,filter);
    }
}
