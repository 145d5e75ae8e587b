/*
 * Bridges calls from the game side to Android services: rewarded and interstitial video ads,
 * banner and big-image placements, analytics events, error reports, in-app web pages and the cash
 * and invite screens. Nearly everything goes through the static MainActivity in app and is posted
 * to its UI thread, so each call returns at once and its work happens later. A video request is
 * never answered directly: showVideo or showFullScreenVideo starts loading, the SDK listeners move
 * videostatus through its states, and the caller polls checkVideoStatus for the outcome. Ad unit
 * keys come from manifest meta-data, and daily play counts are kept in a SharedPreferences file
 * keyed by an eight-digit day string.
 */
package com.ly.lxdr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.google.gson.reflect.TypeToken;
import com.ly.gamecash.EventInterface;
import com.ly.gamecash.GameTools;
import com.ly.lxdr.entity.InitEntity;
import com.ly.lxdr.util.ActivityResultCallback;
import com.ly.lxdr.util.AdUtils;
import com.ly.lxdr.util.AliYunLogUtil;
import com.ly.lxdr.util.GsonUtils;
import com.ly.lxdr.util.LogUtil;
import com.ly.lxdr.util.NetworkUtils;
import com.ly.lxdr.util.ParamUtil;
import com.ly.lxdr.util.SharedPreferencesUtil;
import com.ly.lxdr.util.download.ApkDownloadUtil;
import com.ly.statistics.LYClickManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class GameAction {
    public static final String TAG = "GameAction";
    /**
     * Has to be assigned before most methods do anything. Methods that check it return a default
     * or do nothing while it is null. showBigImageAd, closeBigImageAd, hideBigImage, showBigImage
     * and startAdProb use it without a check, so they need it set.
     */
    public static MainActivity app;
    /**
     * Set to true just before each ad or in-app screen this class shows; no code in this class
     * ever sets it back to false.
     */
    static boolean isSelfActivity;
    /**
     * Debounce stamp shared by showVideo and showFullScreenVideo. A request within 2000 ms of the
     * last accepted one, of either kind, is dropped. For example, a request accepted at 10000 ms
     * blocks another at 11500 ms, and that dropped request leaves videostatus unchanged. The stamp
     * only moves when app is non-null.
     */
    private static long clickTime;
    /**
     * Incremented once per interstitial onInterstitialAdLoaded callback; getAdClickTimes hands the
     * total back and resets it to zero.
     */
    private static int adclickTime;
    /**
     * Cached on first successful lookup; a failed lookup leaves it null, so the next call tries
     * again.
     */
    private static ApplicationInfo appInfo;
    private static String devicesInfo;
    /**
     * checkVideoStatus resets it to 0, which marks no result pending.
     */
    private static int videostatus; // 1:请求中 2:播放完成 3:跳过 -1:请求失败
    /**
     * Built lazily by createTool. It produces the day part of every key in sp, and its output is
     * also parsed as an int to compare with the stored newUserDay.
     */
    static SimpleDateFormat format;
    /**
     * The "video_times" preferences file. It holds a per-day total under the day string and
     * per-location counts under "<day>_<location>".
     */
    public static SharedPreferences sp;

    /**
     * In-memory copies of the redirect settings saved by advertiseInfo. 0 and null mean not yet
     * read from preferences.
     */
    private static int popup_close_redirect_prob;
    private static String popup_close_redirect_url;

    /**
     * Request code used to recognise the return from the landing page opened by jumpLandingPage.
     */
    private static final int REQUESTCODE_JUMPLANDINGPAGE = 101;

    /**
     * Listener for the reward ad created by showVideo. A load either shows the ad or, if the ad is
     * not ready, loads again. A load or play failure ends with status -1. Closing hands off to
     * videoAdComplate. isFullSkip is set at play start and cleared only by onReward, so an ad
     * closed before its reward fires counts as skipped.
     */
    private static final ATRewardVideoListener mATRewardVideoListener = new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            LogUtil.i(TAG, "showVideo():onRewardedVideoAdLoaded()");
            // Reads the shared field rather than a captured instance, so the ad shown is always
            // the one created by the most recent showVideo.
            if(GameAction.mRewardVideoAd.isAdReady()){
                GameAction.mRewardVideoAd.show(app);
            }else{
                // A second load leads back to this callback, so loading repeats until the SDK
                // reports the ad ready or sends a failure callback.
                GameAction.mRewardVideoAd.load();
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            LogUtil.i(TAG, "showVideo():onRewardedVideoAdLoaded(" + adError.getFullErrorInfo() + ")");
            app.dimissProgressDialog();
            videostatus = -1;
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            // Assumes a skip until onReward proves otherwise; videoAdComplate turns a true value
            // into status 3.
            isSelfActivity = true;
            isFullSkip = true;
            LogUtil.i(TAG, "showVideo():onRewardedVideoAdLoaded(" + atAdInfo + ")");
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            LogUtil.i(TAG, "showVideo():onRewardedVideoAdLoaded()");
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            LogUtil.i(TAG, "showVideo():onRewardedVideoAdLoaded()");
            app.dimissProgressDialog();
            videostatus = -1;
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            LogUtil.i(TAG, "showVideo():onRewardedVideoAdLoaded()");
            // The dialog opened by showVideo is closed here on every close, before the status is
            // decided.
            app.dimissProgressDialog();
            videoAdComplate();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            LogUtil.i(TAG, "showVideo():onRewardedVideoAdLoaded()");
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            // Granting the reward marks the play as watched to the end, so videoAdComplate reports
            // 2 instead of 3.
            isFullSkip = false;
            LogUtil.i(TAG, "showVideo():onRewardedVideoAdLoaded()");
        }
    };
    /**
     * Replaced by every accepted showVideo call. The preloaded instances made in initygAD are
     * separate objects without this listener.
     */
    private static ATRewardVideoAd mRewardVideoAd;

    /**
     * Reads the package's meta-data once and caches it. On NameNotFoundException it returns null,
     * and the key getters then fail inside their own try blocks and return "".
     */
    private static ApplicationInfo getAppInfo(Activity activity) {
        if (appInfo == null) {
            try {
                appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return appInfo;
    }

    /**
     * Each key getter below returns "" when app is null or the meta-data cannot be read. It
     * returns null when the meta-data exists but lacks the requested entry, because
     * Bundle.getString returns null for a missing key.
     */
    private static String getAppKey() {
        if (app != null) {
            String youGaoKey = "";
            try {
                youGaoKey = getAppInfo(app).metaData.getString("YUNGAO_APP_KEY");
                LogUtil.i(TAG, "getAppKey():" + youGaoKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return youGaoKey;

        }
        return "";
    }

    private static String getVideoKey(String positionId) {
        if (app != null) {
            String youGaoId = "";
            try {
                // The entry name is the prefix plus the upper-cased position, so positionId
                // "jinbiyu" reads "YUNGAO_VIDEO_KEY_JINBIYU". A null positionId throws inside the
                // try, and the method returns "".
                youGaoId = getAppInfo(app).metaData.getString("YUNGAO_VIDEO_KEY_" + positionId.toUpperCase(Locale.getDefault()));
                LogUtil.i(TAG, "getVideoKey(" + positionId + "):" + youGaoId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return youGaoId;
        }
        return "";
    }

    static String getBannerKey() {
        if (app != null) {
            String youGaoId = "";
            try {
                youGaoId = getAppInfo(app).metaData.getString("YUNGAO_BANNER_KEY");
                LogUtil.i(TAG, "getBannerKey():" + youGaoId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return youGaoId;
        }
        return "";
    }

    private static String getInterKey() {
        if (app != null) {
            String youGaoId = "";
            try {
                youGaoId = getAppInfo(app).metaData.getString("YUNGAO_INTER_KEY");
                LogUtil.i(TAG, "getInterKey():" + youGaoId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return youGaoId;
        }
        return "";
    }

    /**
     * Same lookup pattern as getVideoKey, under the "YUNGAO_BIG_IMAGE_KEY_" prefix; used by
     * initygAD for the image preloads.
     */
    static String getBigImageKey(String positionId) {
        if (app != null) {
            String youGaoId = "";
            try {
                youGaoId = getAppInfo(app).metaData.getString("YUNGAO_BIG_IMAGE_KEY_" + positionId.toUpperCase(Locale.getDefault()));
                LogUtil.i(TAG, "getBigImageKey(" + positionId + "):" + youGaoId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return youGaoId;
        }
        return "";
    }

    static String getSplashKey() {
        if (app != null) {
            String youGaoId = "";
            try {
                youGaoId = getAppInfo(app).metaData.getString("YUNGAO_SPLASH_KEY");
                LogUtil.i(TAG, "getSplashKey():" + youGaoId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return youGaoId;
        }
        return "";
    }

    /**
     * Initialises the ad SDK and then preloads ads. For package "com.ly.lxdr" it immediately
     * preloads the seven big-image placements and starts a load for each listed reward placement.
     * For any other package it only preloads the big-image placements, 1500 ms later on the main
     * thread. app must be non-null, since the SDK init and the package check use it directly.
     */
    static void initygAD() {
        ATSDK.init(app, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        if ("com.ly.lxdr".equals(app.getPackageName())) {
            AdUtils.loadImaTempAd(app, getBigImageKey("MIANFEIZUANSHIDATUCHUANGKOU"), 1);
            AdUtils.loadImaTempAd(app, getBigImageKey("BAOXIANGDATUCHUANGKOU"), 1);
            AdUtils.loadImaTempAd(app, getBigImageKey("HUOQUZUANSHIDATUCHUANGKOU"), 1);
            AdUtils.loadImaTempAd(app, getBigImageKey("JINBIDATUCHUANGKOU"), 1);
            AdUtils.loadImaTempAd(app, getBigImageKey("TIAOZHANFUHUODATUCHUANGKOU"), 1);
            AdUtils.loadImaTempAd(app, getBigImageKey("RENWUDATUCHUANGKOU"), 1);
            AdUtils.loadImaTempAd(app, getBigImageKey("QIANDAODATUCHUANGKOU"), 1);

            // Each reward ad object here is held only by this local variable and gets no listener.
            // showVideo later builds its own instance for the same key.
            ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("KAIQIBAOXIANG"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("MIANFEIJINBI"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("XIANSHITIAOZHAN"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("KANGUANGGAOLINGQUJINBI"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("JIANGLIFANBEI"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("XIANSHIFUHUO"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("HUANFU"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("XIAYIGUANCHUFAGUANGGAO"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("SIGNDOUBLEREWARD"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("ZUANSHIDALIHE"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("YOUXIDALIHE"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("HUIGUIJIANGLI"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("MEIRIJINBIHONGBAO"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("EWAIJIANGLI"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("TIAOZHANJIESHUJIANGLI"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("DAOJUSHENGJI"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("CHALLENGECDTIME"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("SHOUSUZHUANBAOXIANG"));
            rewardVideoAd.load();

            rewardVideoAd = new ATRewardVideoAd(app, getVideoKey("JINBIYU"));
            rewardVideoAd.load();
        } else {

            // Posted to the main looper, so the delayed preload runs on the UI thread whichever
            // thread called initygAD.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdUtils.loadImaTempAd(app, getBigImageKey("MIANFEIZUANSHIDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("BAOXIANGDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("HUOQUZUANSHIDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("JINBIDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("TIAOZHANFUHUODATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("RENWUDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("QIANDAODATUCHUANGKOU"), 1);
                }
            }, 1500);
        }
    }

    public static void connected() {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Computed once and then reused. goCash, getFengHonReward and goInvite call ParamUtil.getParem
     * again instead of using this cache.
     */
    public static String getDevicesInfo() {
        if (null == devicesInfo) {
            devicesInfo = ParamUtil.getParem(app);
        }
        LogUtil.i(TAG, "getDevicesInfo():" + devicesInfo);
        return devicesInfo;
    }

    /**
     * Parses the server's init JSON on the UI thread. It reports a registration when
     * member.is_new_user is 1, then persists the launch-ad weights, splash range and popup
     * redirect settings. The two try blocks are separate so that a missing member object does not
     * stop the settings from being saved. Inside the second block, a null ad_show_launch or range
     * object stops the saves at that point, and values saved before it remain.
     */
    public static void advertiseInfo(final String data) {
        LogUtil.i(TAG, "advertiseInfo(" + data + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitEntity entity = GsonUtils.convertObj(data, new TypeToken<InitEntity>() {
                    });
                    if (entity == null) return;
                    try {
                        LogUtil.i(TAG, "entity.member.is_new_user=" + entity.member.is_new_user);
                        if (1 == entity.member.is_new_user) {
                            GameReportHelper.onEventRegister("self", true);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }
                    try {
                        // getPopup_close_redirect_prob and getPopup_close_redirect_url cache
                        // lazily, so values saved here reach videoAdComplate only while those
                        // caches are still 0 or null.
                        SharedPreferencesUtil.saveData(app.getApplicationContext(), "max_image_weight", entity.ad_show_launch.max_image_weight);
                        SharedPreferencesUtil.saveData(app.getApplicationContext(), "max_video_weight", entity.ad_show_launch.max_video_weight);
                        SharedPreferencesUtil.saveData(app.getApplicationContext(), "screen_advert_range_min", entity.ad_show_launch.open_screen_advert_range.min);
                        SharedPreferencesUtil.saveData(app.getApplicationContext(), "screen_advert_range_max", entity.ad_show_launch.open_screen_advert_range.max);
                        SharedPreferencesUtil.saveData(app.getApplicationContext(), "popup_close_redirect_prob", entity.popup_close_redirect_prob);
                        SharedPreferencesUtil.saveData(app.getApplicationContext(), "popup_close_redirect_url", entity.popup_close_redirect_url);
                        LogUtil.i(TAG, "advertiseInfo max_image_weight=" + entity.ad_show_launch.max_image_weight);
                        LogUtil.i(TAG, "advertiseInfo max_video_weight=" + entity.ad_show_launch.max_video_weight);
                        LogUtil.i(TAG, "advertiseInfo screen_advert_range_min=" + entity.ad_show_launch.open_screen_advert_range.min);
                        LogUtil.i(TAG, "advertiseInfo screen_advert_range_max=" + entity.ad_show_launch.open_screen_advert_range.max);
                        LogUtil.i(TAG, "advertiseInfo popup_close_redirect_prob=" + entity.popup_close_redirect_prob);
                        LogUtil.i(TAG, "advertiseInfo popup_close_redirect_url=" + entity.popup_close_redirect_url);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }
                }
            });
        }
    }

    /**
     * 0 counts as not loaded, so a stored probability of 0 is read from preferences again on every
     * call.
     */
    private static int getPopup_close_redirect_prob() {
        if (popup_close_redirect_prob == 0) {
            popup_close_redirect_prob = (int) SharedPreferencesUtil.getData(app.getApplicationContext(), "popup_close_redirect_prob", 0);
        }
        return popup_close_redirect_prob;
    }

    /**
     * Unlike the probability, an empty string read once stays cached, because only null triggers a
     * read.
     */
    private static String getPopup_close_redirect_url() {
        if (popup_close_redirect_url == null) {
            popup_close_redirect_url = (String) SharedPreferencesUtil.getData(app.getApplicationContext(), "popup_close_redirect_url", "");
        }
        return popup_close_redirect_url;
    }

    /**
     * Must run before sp or format is used; it needs app to be set. Both are created at most once.
     */
    private static void createTool() {
        if (sp == null) {
            sp = app.getSharedPreferences("video_times", Context.MODE_PRIVATE);
        }

        if (format == null) {
            format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }
    }

    /**
     * Adds a random step in [min, max] to the "screen_advert" total and allows a splash once the
     * total reaches 100, then starts again from 0. With the defaults 20 and 40 the step is
     * nextInt(21)+20. A stored 70 plus a step of 35 gives 105, which resets to 0 and returns true;
     * a stored 30 plus 25 gives 55, which is saved and returns false. So a splash comes every
     * three to five calls. max must be at least min, otherwise nextInt receives zero or less and
     * throws.
     */
    static boolean isShowSplash() {
        if (app == null) return false;
        int min = (int) SharedPreferencesUtil.getData(app.getApplicationContext(), "screen_advert_range_min", 20);
        int max = (int) SharedPreferencesUtil.getData(app.getApplicationContext(), "screen_advert_range_max", 40);

        Random random = new Random();

        int randomIndex = random.nextInt(max - min + 1) + min;

        int result = randomIndex + (int) SharedPreferencesUtil.getData(app.getApplicationContext(), "screen_advert", 0);

        LogUtil.i(TAG, "==============splash======total===" + result);

        if (result >= 100) {
            SharedPreferencesUtil.saveData(app.getApplicationContext(), "screen_advert", 0);
            return true;
        } else {
            SharedPreferencesUtil.saveData(app.getApplicationContext(), "screen_advert", result);
            return false;
        }

    }

    /**
     * Last uploaded error and its time, used to suppress repeats.
     */
    private static long mReportErrorTime;
    private static String mReportError;

    /**
     * Drops an empty message, or a message equal to the last uploaded one within 10000 ms of that
     * upload. For example, "x" uploaded at 0 ms blocks "x" at 9000 ms but not at 10001 ms, and "y"
     * at 9000 ms goes through. The window counts from the last upload, not the last call. Nothing
     * is recorded while app is null.
     */
    public static void reportError(String message) {
        if (TextUtils.isEmpty(message)) return;

        LogUtil.i(TAG, "reportError(" + message + ")");

        long current = System.currentTimeMillis();

        boolean ok;
        if (TextUtils.equals(message, mReportError) && current <= mReportErrorTime + 10000) {
            ok = false;
        } else {
            ok = true;
        }

        if (ok) {
            if (app != null) {
                app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AliYunLogUtil.getInstance().asyncUploadLog(message);
                        MobclickAgent.reportError(app, message);
                    }
                });

                mReportErrorTime = current;
                mReportError = message;
            }
        }
    }

    /**
     * Set by showVideo to its position and by showFullScreenVideo to "fullscreenvideo"; the
     * interstitial listener uses it to key the per-location play count.
     */
    private static String currentLocation;

    private static String currentVideoKey;

    private static ATInterstitial mATInterstitial;

    /**
     * Shared with the reward listener and videoAdComplate: true from play start until onReward,
     * and also cleared after a skip is reported.
     */
    private static boolean isFullSkip;

    /**
     * Listener for the interstitial created by showFullScreenVideo. Each load callback first
     * counts a play for today, both for currentLocation and in the day total, and bumps
     * adclickTime, then shows the ad or loads again. So counting happens at load time, including
     * loads that end in another load. Closing always yields status 2, with no skip distinction.
     */
    private static ATInterstitialListener mATInterstitialListener = new ATInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {
            if (app != null) {
                app.dimissProgressDialog();
            }
            isSelfActivity = true;
            createTool();
            String time = format.format(new Date());
            // With a day string D and location "fullscreenvideo", this increments
            // "D_fullscreenvideo", and the next lines increment "D"; getVideoPlayTimes reads both.
            int count = sp.getInt(time + "_" + currentLocation, 0) + 1;
            sp.edit().putInt(time + "_" + currentLocation, count).apply();
            int day = sp.getInt(time, 0) + 1;
            sp.edit().putInt(time, day).apply();
            adclickTime++;
            try {
                if (mATInterstitial.isAdReady()) {
                    mATInterstitial.show(app);
                } else {
                    mATInterstitial.load();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            isSelfActivity = true;
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            videostatus = 2;
            app.dimissProgressDialog();
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            LogUtil.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
            videostatus = -1;
            app.dimissProgressDialog();
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            LogUtil.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
            videostatus = -1;
            app.dimissProgressDialog();
        }
    };

    /**
     * Starts a rewarded video for positionId and reports the outcome only through videostatus.
     * currentLocation is overwritten even when the 2000 ms debounce drops the call. With no
     * network, status becomes -1 at once. Otherwise the UI-thread task sets 1, fires the trigger
     * events, resolves the ad key, and either fails with -1 or shows the progress dialog and
     * loads. Until that task runs, videostatus still holds its previous value.
     */
    public static void showVideo(String positionId) {
        currentLocation = positionId;
        LogUtil.i(TAG, "showVideo(" + positionId + ")");
        if ((System.currentTimeMillis() - clickTime) > 2000 && null != app) {
            clickTime = System.currentTimeMillis();
            if (!NetworkUtils.isNetAvailable(app)) {
                videostatus = -1;
                return;
            }

            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videostatus = 1;
                    LogUtil.i(TAG, "onEvent(chufajilishipin)");
                    onEvent("chufajilishipin");
                    try {
                        int newUserDay = (int) SharedPreferencesUtil.getData(app, "newUserDay", 0);
                        createTool();
                        // Fires the extra event only on the same day that isNewUser stored; when
                        // isNewUser was never called, newUserDay is 0 and never matches.
                        if (newUserDay == Integer.parseInt(format.format(new Date()))) {
                            LogUtil.i(TAG, "onEvent(xinyonghuchufajilishipin)");
                            onEvent("xinyonghuchufajilishipin");
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }
                    currentVideoKey = getVideoKey(currentLocation);

                    // An empty or null key, or the literal "*****", is rejected before any dialog
                    // or ad object is created.
                    if (TextUtils.isEmpty(currentVideoKey) || "*****".equals(currentVideoKey)) {
                        videostatus = -1;
                        return;
                    }
                    app.showProgressDialog();
                    mRewardVideoAd = new ATRewardVideoAd(app, currentVideoKey);
                    mRewardVideoAd.setAdListener(mATRewardVideoListener);
                    mRewardVideoAd.load();
                }
            });
        }
    }

    /**
     * The meta-data entry name ends with the number itself, so 150 reads
     * "YUNGAO_FULLSCREEN_KEY_150".
     */
    private static String getFullScreenVideo(int positionId) {
        if (app != null) {
            String youGaoId = "";
            try {
                youGaoId = getAppInfo(app).metaData.getString("YUNGAO_FULLSCREEN_KEY_" + positionId);
                LogUtil.i(TAG, "getFullScreenVideo():" + youGaoId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return youGaoId;
        }
        return "";
    }

    /**
     * Interstitial counterpart of showVideo, sharing the same debounce stamp and status flow.
     * Plays are counted under the fixed location "fullscreenvideo", whatever type is passed.
     */
    public static void showFullScreenVideo(final String type) {
        currentLocation = "fullscreenvideo";
        if (app != null && (System.currentTimeMillis() - clickTime) > 2000) {
            clickTime = System.currentTimeMillis();
            if (!NetworkUtils.isNetAvailable(app)) {
                videostatus = -1;
                return;
            }


            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videostatus = 1;
                    LogUtil.i(TAG, "onEvent(chufajilishipin)");
                    onEvent("chufajilishipin");
                    try {
                        int newUserDay = (int) SharedPreferencesUtil.getData(app, "newUserDay", 0);
                        createTool();
                        if (newUserDay == Integer.parseInt(format.format(new Date()))) {
                            LogUtil.i(TAG, "onEvent(xinyonghuchufajilishipin)");
                            onEvent("xinyonghuchufajilishipin");
                        }
                    } catch (Exception e) {
                    }
                    app.showProgressDialog();

                    int type_id;
                    if ("150".equals(type)) {
                        type_id = 150;
                    } else {
                        // Math.random()*2 lies in [0, 2), floor gives 0 or 1, and adding 1 picks
                        // key 1 or 2 with equal chance.
                        type_id = (int) Math.floor(Math.random() * 2) + 1;
                    }
                    String videokey = getFullScreenVideo(type_id);
                    mATInterstitial = new ATInterstitial(app, videokey);
                    mATInterstitial.setAdListener(mATInterstitialListener);
                    mATInterstitial.load();
                }
            });
        }
    }

    /**
     * Decides the reward ad's outcome after it closes. When a redirect probability above 0 and a
     * non-empty URL are both known, a draw below the probability opens the landing page. In that
     * case videostatus stays at 1 until the page returns. Otherwise, or when the draw misses, the
     * status becomes 3 if no reward fired and 2 if it did.
     */
    private static void videoAdComplate() {
        LogUtil.i(TAG, "videoAdComplate() 概率:" + getPopup_close_redirect_prob() + " 地址:" + getPopup_close_redirect_url());
        if (getPopup_close_redirect_prob() > 0 && !TextUtils.isEmpty(getPopup_close_redirect_url())) {
            // 生成一个在0到1之间的随机数
            double random = Math.random();
            // 生成一个0到99之间的整数
            int result = (int) (random * 100);
            LogUtil.i(TAG, "videoAdComplate() result:" + result);
            // result is 0 to 99, so a probability of 30 redirects on draws 0 to 29, that is 30
            // times in 100; any value of 100 or more always redirects.
            if (result < getPopup_close_redirect_prob()) {
                LogUtil.i(TAG, "videoAdComplate() 跳转");
                // 符合概率跳转
                jumpLandingPage();
            } else {
                // 观看完成
                if (isFullSkip) {
                    LogUtil.i(TAG, "videoAdComplate() 不跳转 跳过");
                    isFullSkip = false;
                    videostatus = 3;
                } else {
                    LogUtil.i(TAG, "videoAdComplate() 不跳转 未跳过");
                    videostatus = 2;
                }
            }
        } else {
            // 观看完成
            if (isFullSkip) {
                LogUtil.i(TAG, "videoAdComplate() 不跳转 跳过");
                isFullSkip = false;
                videostatus = 3;
            } else {
                LogUtil.i(TAG, "videoAdComplate() 不跳转 未跳过");
                videostatus = 2;
            }
        }
    }

    /**
     * Opens the redirect URL in WebViewActivity for a result. On return with request code 101, the
     * callback sets status 2 whatever the result code, so leaving the page by any means counts as
     * a completed view.
     */
    private static void jumpLandingPage() {
        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    Intent intent = new Intent(app, WebViewActivity.class);
                    intent.putExtra("URL", getPopup_close_redirect_url());
                    intent.putExtra("SIGN", "landingpage");
                    app.setOnActivityResultCallback(new ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (requestCode == REQUESTCODE_JUMPLANDINGPAGE) {
                                videostatus = 2;
                            }
                        }
                    });
                    app.startActivityForResult(intent, REQUESTCODE_JUMPLANDINGPAGE);
                }
            });
        }
    }


    /**
     * Reads today's per-location count written by the interstitial listener; gives 0 when app is
     * null or nothing was counted.
     */
    public static int getVideoPlayTimes(String positionId) {
        if (app != null) {
            createTool();
            String time = format.format(new Date());
            int count = sp.getInt(time + "_" + positionId, 0);
            LogUtil.i(TAG, "getVideoPlayTimes(" + positionId + "):" + count);
            return count;
        }
        return 0;
    }

    /**
     * Returns today's total plus one, the ordinal of the next play: after two counted loads today
     * it returns 3. It returns 0 when app is null.
     */
    public static int getVideoPlayTimes() {
        if (app != null) {
            createTool();
            String time = format.format(new Date());
            int count = sp.getInt(time, 0);
            LogUtil.i(TAG, "getVideoPlayTimes():" + count);
            return count + 1;
        }
        return 0;
    }

    /**
     * Read-and-reset: a second call with no interstitial load in between returns 0.
     */
    public static int getAdClickTimes() {
        int times = adclickTime;
        adclickTime = 0;
        LogUtil.i(TAG, "getAdClickTimes():" + times);
        return times;
    }

    /**
     * Hands a finished result out only once. 2, 3 or -1 is returned and then cleared to 0, while 1
     * keeps being returned until a listener or the landing page replaces it. For example, after a
     * rewarded close, the first call returns 2 and the next returns 0.
     */
    public static int checkVideoStatus() {
        int status = videostatus;
        if (videostatus != 1) {
            videostatus = 0;
        }
        LogUtil.i(TAG, "checkVideoStatus():" + status);
        return status;
    }

    public static void onLogin(final String role) {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "onLogin(" + role + ")");
                    UMGameAgent.onProfileSignIn(role);
                }
            });
        }
    }

    public static void startLevel(final String stageNum) {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "startLevel(" + stageNum + ")");
                    UMGameAgent.startLevel(stageNum);
                }
            });
        }
    }

    /**
     * The level number is saved to preferences synchronously on the calling thread. The two
     * analytics reports run later on the UI thread, and a failure building the JSON affects only
     * the second report.
     */
    public static void finishLevel(final String stageNum, final int levelNum) {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "finishLevel(" + stageNum + ", " + levelNum + ")");
                    UMGameAgent.finishLevel(stageNum);
                    try {
                        JSONObject params = new JSONObject();
                        params.put("levelNum", levelNum);
                        AppLog.onEventV3("level", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            SharedPreferencesUtil.saveData(app, "levelNum", levelNum);

        }
    }

    public static void finishLevel(final String level) {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "finishLevel(" + level + ")");
                    UMGameAgent.finishLevel(level);
                }
            });

        }
    }

    /**
     * Stores the value under "showSplashPro"; app has to be set, since there is no null check.
     */
    public static void startAdProb(int prob) {
        LogUtil.i(TAG, "startAdProb(" + prob + ")");
        SharedPreferencesUtil.saveData(app, "showSplashPro", prob);
    }

    /**
     * Stores today's yyyyMMdd value as an int under "newUserDay"; calling it on a later day moves
     * that day forward. Parse or save errors are ignored.
     */
    public static void isNewUser() {
        LogUtil.i(TAG, "isNewUser()");
        createTool();
        try {
            int newUserDay = Integer.parseInt(format.format(new Date()));
            SharedPreferencesUtil.saveData(app, "newUserDay", newUserDay);
        } catch (Exception e) {
        }
    }


    /**
     * Handed to GameTools.init so that events raised by the cash screens go through onEvent and
     * onEventValue here.
     */
    private static final EventInterface eventInterface = new EventInterface() {
        @Override
        public void onEvent(String event_id) {
            GameAction.onEvent(event_id);
        }

        @Override
        public void onEvent(String event_id, int type) {
            if (null != app) {
                GameAction.onEventValue(event_id, type);
            }
        }
    };

    /**
     * Logs on the calling thread, then sends the event to both trackers on the UI thread; with app
     * null, only the log happens.
     */
    public static void onEvent(final String event) {
        LogUtil.i(TAG, "onEvent(" + event + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UMGameAgent.onEvent(app.getApplicationContext(), event);
                    LYClickManager.onEvent(event);
                }
            });
        }
    }

    /**
     * Only writes to the local log; nothing is reported.
     */
    public static void onLog(String log) {
        LogUtil.i(TAG, "onLog(" + log + ")");
    }

    public static void onEventValue(final String event, final int value) {
        LogUtil.i(TAG, "onEventValue(" + event + ", " + value + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UMGameAgent.onEventValue(app.getApplicationContext(), event, null, value);
                }
            });
        }
    }

    /**
     * Skipped while the activity is finishing or destroyed, since the banner lives in that
     * activity.
     */
    public static void showBanner() {
        LogUtil.i(TAG, "showBanner()");
        if (app == null || app.isFinishing() || app.isDestroyed()) return;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.showBanner();
            }
        });
    }

    public static void hideBanner() {
        LogUtil.i(TAG, "hideBanner()");
        if (app == null || app.isFinishing() || app.isDestroyed()) return;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.hideBanner();
            }
        });
    }

    /**
     * Goes through AdUtils with the YUNGAO_INTER_KEY unit. It does not touch videostatus, the play
     * counters or mATInterstitial.
     */
    public static void showInterstitialAd() {
        LogUtil.i(TAG, "showInterstitialAd()");
        if (app == null || app.isFinishing() || app.isDestroyed()) return;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdUtils.showInterAD(app, getInterKey());
            }
        });
    }

    /**
     * Opens url in WebViewActivity as a new task; clickUrl below does exactly the same.
     */
    public static void clickFloat(final String url) {
        LogUtil.i(TAG, "clickFloat(" + url + ")");
        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    Intent intent = new Intent(app, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                }
            });
        }
    }

    public static void clickUrl(final String url) {
        LogUtil.i(TAG, "clickUrl(" + url + ")");
        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    Intent intent = new Intent(app, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                }
            });
        }
    }

    /**
     * Forwards the position and bounds to MainActivity; note that showBigImage takes positionId as
     * its last argument.
     */
    public static void showBigImageAd(final String positionId, final int top, final int left, final int width, final int height) {
        LogUtil.i(TAG, "showBigImageAd(" + positionId + ", " + top + ", " + left + ", " + width + ", " + height + ")");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.showBigImage(top, left, width, height, positionId);
            }
        });
    }

    public static void closeBigImageAd() {
        LogUtil.i(TAG, "closeBigImageAd()");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.hideBigImage();
            }
        });
    }

    /**
     * Calls hideBig, which is a different MainActivity method from the hideBigImage used by
     * closeBigImageAd; showBigImage below likewise calls showBig.
     */
    public static void hideBigImage() {
        LogUtil.i(TAG, "showBigImage()");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.hideBig();
            }
        });
    }

    public static void showBigImage() {
        LogUtil.i(TAG, "showBigImage()");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.showBig();
            }
        });
    }

    /**
     * Launches pkg if ApkDownloadUtil.openApp reports success. Otherwise it downloads from url,
     * and does nothing when url is empty.
     */
    public static void downLoadApp(final String pkg, final String url) {
        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!ApkDownloadUtil.openApp(app, pkg)) {
                        if (TextUtils.isEmpty(url)) return;
                        ApkDownloadUtil.getInstance().downLoad(app, url);
                    }
                }
            });
        }
    }

    /**
     * The reward check only asks whether pkg is installed now; it is false when app is null.
     */
    public static boolean getDownLoadReward(String pkg) {
        if (null != app) {
            return ApkDownloadUtil.checkAppInstalled(app, pkg);
        }
        return false;
    }

    public static void plantMoney() {
        LogUtil.i(TAG, "plantMoney()");
        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    app.openRedPacketUrl();
                }
            });
        }
    }

    /**
     * Initialises the cash module with the passed settings, eventInterface, and the
     * R.string.CASH_WX_APP_ID and CASH_WX_SECRET_KEY resources; skipped while app is null.
     */
    public static void initCash(String wx_login, String wx_brige, String gd_key, String gd_channel) {
        LogUtil.i(TAG, "initCash(" + wx_login + ", " + wx_brige + ", " + gd_key + ", " + gd_channel + ")");
        if (null != app) {
            GameTools.init(app, wx_login, wx_brige, gd_key, gd_channel, eventInterface, app.getString(R.string.CASH_WX_APP_ID), app.getString(R.string.CASH_WX_SECRET_KEY));
        }
    }

    /**
     * Device parameters are rebuilt for each call; getFengHonReward and goInvite below follow the
     * same pattern with their own GameTools screens.
     */
    public static void goCash(final String userid) {
        LogUtil.i(TAG, "goCash(" + userid + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    GameTools.openCashActivity(app, userid, ParamUtil.getParem(app));
                }
            });
        }
    }

    public static void getFengHonReward(final String userid) {
        LogUtil.i(TAG, "getFengHonReward(" + userid + ")");
        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    GameTools.openFenhongDragonActivity(app, userid, ParamUtil.getParem(app));
                }
            });
        }
    }

    public static void goInvite(final String key) {
        LogUtil.i(TAG, "goInvite(" + key + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    GameTools.openInviteFriendsActivity(app, key, ParamUtil.getParem(app));
                }
            });
        }
    }

}
