/*
 * Hosts the game's single Activity and attaches a bottom banner, a positioned big-image native ad,
 * splash ads and a progress popup over the root content view. On first create it requests
 * permissions and then runs start(), which initialises the SDKs and fires an asynchronous ad-data
 * request whose parsed result openRedPacketUrl() later reads. GameAction.isSelfActivity is shared
 * with the rest of the game: each path that leaves for an ad or an in-app screen sets it, and
 * onStart() consumes it so that only a return from elsewhere triggers a splash ad. Ad views and
 * containers are created lazily and reused, so callers may show and hide them in any order.
 */
package com.ly.lxdr;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.ly.gamecash.util.ScreenUtil;
import com.ly.lxdr.entity.TAEntity;
import com.ly.lxdr.pop.PopWindowUtil;
import com.ly.lxdr.pop.holder.ProgressWindowHolder;
import com.ly.lxdr.util.ActivityResultCallback;
import com.ly.lxdr.util.AdUtils;
import com.ly.lxdr.util.AdViewContainer;
import com.ly.lxdr.util.Base64;
import com.ly.lxdr.util.DeviceUtils;
import com.ly.lxdr.util.GZipUtil;
import com.ly.lxdr.util.GpsUtil;
import com.ly.lxdr.util.GsonUtils;
import com.ly.lxdr.util.LogUtil;
import com.ly.lxdr.util.MD5Utils;
import com.ly.lxdr.util.OKHttpUtils;
import com.ly.lxdr.util.PermissionUtils;
import com.ly.lxdr.util.SharedPreferencesUtil;
import com.ly.lxdr.widget.WhirlSquareLineViewV5;
import com.ly.statistics.LYClickManager;
import com.umeng.analytics.game.UMGameAgent;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.javascript.AppActivity;

public class MainActivity extends AppActivity{

    /**
     * Created once by initBanner() and kept for the Activity's lifetime, so the banner listener is
     * attached and loadAd() is called only once.
     */
    ATBannerView mBannerView;
    FrameLayout contentView;
    FrameLayout bannerContainer;

    /**
     * Static, so every instance shares it; used only to delay the first banner request.
     */
    protected final static Handler handler = new Handler();

    /**
     * Kept so dimissProgressDialog() can close the popup that showProgressDialog() opened; null
     * means no popup is open.
     */
    private PopWindowUtil.Builder builder;


    // 闪屏
    FrameLayout splashContainer;

    //大图
    ATNativeAdView anyThinkNativeAdView;
    AdViewContainer bigImageContainer;
    /**
     * Set on the first delayed banner run so that repeated showBanner() calls only toggle
     * visibility and never start a second load.
     */
    boolean isRequestBanner;

    /**
     * showBigImage() sets this true and hideBigImage() sets it false.
     */
    private boolean isShowBigImaAd = true;

    WhirlSquareLineViewV5 lineViewV5;

    /**
     * Receives every onActivityResult() after the super call; only the last callback set is kept.
     */
    private ActivityResultCallback onActivityResultCallback;
    public void setOnActivityResultCallback(ActivityResultCallback callback){
        this.onActivityResultCallback = callback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //友盟
        UMGameAgent.init(this);
        GameAction.app = this;
        // Request code 108 is passed to the permission request. When everything is already
        // granted, start() runs here; otherwise it runs from onRequestPermissionsResult().
        if (PermissionUtils.checkAndApplyAllPermission(this,108)) {
            start();
        }
    }

    /**
     * The order matters: MyApp.init() sets up the analytics, crash and OAID SDKs before GameAction
     * starts the ads, and the ad-data request goes out last.
     */
    private void start() {
        MyApp.getApp().init();
        GameAction.initygAD();
        GpsUtil.getLocation(getApplicationContext());
        getTuiAAdUrl();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // start() runs whatever the user granted, since grantResults is not inspected.
            start();
    }

    /**
     * The popup is non-cancelable, covers the screen and is queued through the PopWindowUtil
     * singleton; any exception is swallowed, so failure shows nothing.
     */
    public void showProgressDialog() {
        try {
            builder = new PopWindowUtil.Builder(this);
            Map dataMap = new HashMap();
            dataMap.put("hidecancel",true);
            ProgressWindowHolder pwd = new ProgressWindowHolder(getApplicationContext(), dataMap, null);
            PopWindowUtil.PopWindow pw = builder
                    .setCancelable(false)
                    .setCover(true)
                    .setHasOpenAnim(false)
                    .create(pwd);
            pwd.startAction();
            PopWindowUtil.getInstance().insertPop(pw);
        }catch (Exception e){
        }
    }

    /**
     * Closing nulls the builder, so a second call does nothing.
     */
    public void dimissProgressDialog() {
        try {
            if (builder != null) {
                builder.closeWindow();
                builder = null;
            }
        }catch (Exception e){
        }
    }

    /**
     * Lazily builds a full-width container pinned to the bottom of android.R.id.content, starting
     * GONE, with the banner view inside it. Each step is skipped when its object exists, so
     * repeated calls are harmless.
     */
    private void initBanner(){
        if(contentView ==null)
            contentView = findViewById(android.R.id.content);
        if(bannerContainer == null){
            bannerContainer = new FrameLayout(this);
            bannerContainer.setVisibility(View.GONE);
            FrameLayout.LayoutParams bannerParam = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerParam.gravity = Gravity.BOTTOM;
            contentView.addView(bannerContainer,bannerParam);
        }
        if(mBannerView==null){
            mBannerView = new ATBannerView(this);
            mBannerView.setPlacementId(GameAction.getBannerKey());
            FrameLayout.LayoutParams bannerParam = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerContainer.addView(mBannerView,bannerParam);
        }
    }
    public void showBanner() {
        initBanner();
        // The listener and loadAd() run 300 ms later, while the container becomes visible at once
        // below; the first visible moment may therefore be empty.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isRequestBanner){
                    isRequestBanner = true;
                    mBannerView.setBannerAdListener(new ATBannerListener() {
                        @Override
                        public void onBannerLoaded() {
                            LogUtil.i("GameAction","onBannerLoaded()");
                        }

                        @Override
                        public void onBannerFailed(AdError adError) {
                            LogUtil.i("GameAction","onBannerFailed("+adError.getFullErrorInfo()+")");
                        }

                        @Override
                        public void onBannerClicked(ATAdInfo atAdInfo) {
                            LogUtil.i("GameAction","onBannerClicked()");
                            // Marks the ad's landing page as the game's own, so returning from it
                            // does not trigger a splash in onStart().
                            GameAction.isSelfActivity = true;
                            GameAction.onEvent("bannerdianji");
                        }

                        @Override
                        public void onBannerShow(ATAdInfo atAdInfo) {
                            LogUtil.i("GameAction","onBannerShow()");
                            GameAction.onEvent("bannerbaoguang");
                        }

                        @Override
                        public void onBannerClose(ATAdInfo atAdInfo) {
                            LogUtil.i("GameAction","onAdClose()");
                        }

                        @Override
                        public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

                        }

                        @Override
                        public void onBannerAutoRefreshFail(AdError adError) {
                            LogUtil.i("GameAction","onBannerAutoRefreshFail("+adError.getFullErrorInfo()+")");
                        }
                    });
                    mBannerView.loadAd();
                }
            }
        },300);
        bannerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * initBanner() runs first so bannerContainer exists even if showBanner() was never called.
     */
    public void hideBanner() {
        initBanner();
        bannerContainer.setVisibility(View.GONE);
    }

      /**
       * Shows the big-image native ad as a strip placed below top. width must be non-zero, since
       * height / width is integer division.
       */
      public void showBigImage(final int top,int left,int width,int height,String showPoint){

        // The container starts GONE, full width, and is added to the root content view once; later
        // calls only change its margins and contents.
        if(contentView == null)
                contentView = findViewById(android.R.id.content);
            if(anyThinkNativeAdView == null)
                anyThinkNativeAdView = new ATNativeAdView(this);
            if(bigImageContainer == null) {
                bigImageContainer = new AdViewContainer(this);
                bigImageContainer.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                contentView.addView(bigImageContainer, params);
            }
        isShowBigImaAd = true;
          bigImageContainer.setVisibility(View.VISIBLE);
          DisplayMetrics dm = new DisplayMetrics();
          Display display = getWindow().getWindowManager().getDefaultDisplay();
          display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) bigImageContainer.getLayoutParams();
            // The side margin scales the screen width by left/width, e.g. left 1, width 10 on
            // a 1080 px screen gives 108 px on each side.
            int margin = (int)(((float)left/width)*screenWidth);
            LogUtil.i("GameAction","showBigImage("+top+","+margin+")");
            // Integer division: height 19 and width 10 give 1, so half the navigation bar height
            // is added to top; height 20 and width 10 give 2, so top is used as given.
            if(height / width <2.0 ){
                leftParams.topMargin = top + DeviceUtils.getNavigationBarHeight(this)/2;
            }else{
                leftParams.topMargin = top;
            }
            leftParams.leftMargin = margin;
            leftParams.rightMargin = margin;
            bigImageContainer.setLayoutParams(leftParams);
            String tongji = "";
            String clickTongJi = "";
            // Each known show point picks one impression and one click event name. An empty or
            // unmatched show point leaves both as "".
            if(!TextUtils.isEmpty(showPoint)){
                // 按展示点区分展示和点击的统计事件
                if(TextUtils.equals(showPoint,"huiguidatuchuangkou")){
                    tongji = "huiguidatuzhanshi";
                    clickTongJi = "huiguidatudianji";
                }else if (TextUtils.equals(showPoint,"mianfeizuanshidatuchuangkou")){
                    tongji = "mianfeizuanshidatu";
                    clickTongJi = "mianfeizuanshidianji";
                }else if (TextUtils.equals(showPoint,"baoxiangdatuchuangkou")){
                    tongji = "baoxiangdatuzhanshi";
                    clickTongJi = "baoxiangdatudianji";
                }else if (TextUtils.equals(showPoint,"huoquzuanshidatuchuangkou")){
                    tongji = "zuanshitanchuangzhanshi";
                    clickTongJi = "zuanshitanchuangdianji";
                }else if (TextUtils.equals(showPoint,"jinbidatuchuangkou")){
                    tongji = "jinbidatuzhanshi";
                    clickTongJi = "jinbidatudianji";
                }else if (TextUtils.equals(showPoint,"youxilihedatuchuangkou")){
                    tongji = "youxilihedatuzhanshi";
                    clickTongJi = "youxilihedatudianji";
                }else if (TextUtils.equals(showPoint,"tiaozhanfuhuodatuchuangkou")){
                }
            }
        LogUtil.i(MainActivity.class.getName(), "===============huigui===111");
        if(!isShowBigImaAd){
            return;
        }
        // The native ad for this show point's placement is fetched from AdUtils and rendered into
        // bigImageContainer.
        addAdView(AdUtils.getBigImgTempAd(this,GameAction.getBigImageKey(showPoint)),clickTongJi,tongji);
    }
    /**
     * Clears the previous ad before adding a new one. A click on the container marks the exit as
     * the game's own and sends the click event. The impression event is sent after showNativeAd()
     * returns, whether or not it rendered anything. Exceptions are swallowed.
     */
    private void addAdView(ATNative adNativeObject,final String clickTongJi,final String tongji){
        try {
            bigImageContainer.removeAllViews();
            bigImageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameAction.isSelfActivity = true;
                    GameAction.onEvent(clickTongJi);
                }
            });
            showNativeAd(adNativeObject);
            GameAction.onEvent(tongji);
        }catch (Exception e){
        }
    }

    /**
     * Does nothing when the ATNative object or its NativeAd is null. Otherwise it builds a fresh
     * ATNativeAdView, which shadows the field of the same name, sizes it at 375 by 231 dp inside
     * bigImageContainer, renders it with NativeDemoRender and registers the renderer's click view.
     */
    public void showNativeAd(final ATNative atn){
        if (atn == null) {
            return;
        }
        final NativeAd nativeAd = atn.getNativeAd();
        if (nativeAd != null) {
            ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(this);

            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    LogUtil.i("GameAction","native ad onAdImpressed:\n" + atAdInfo.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    LogUtil.i("GameAction","native ad onAdClicked:\n" + atAdInfo.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    LogUtil.i("GameAction","native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    LogUtil.i("GameAction","native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    LogUtil.i("GameAction","native ad onAdVideoProgress:" + i);
                }
            });

            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    LogUtil.i("GameAction","native ad onAdCloseButtonClick");
                    // The close button detaches only the ad view; the container keeps its
                    // visibility and its position.
                    if (atNativeAdView.getParent() != null) {
                        ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                    }
                }
            });

            if (anyThinkNativeAdView.getParent() == null) {
                bigImageContainer.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(ScreenUtil.dip2px(this, 375), ScreenUtil.dip2px(this, 231)));
            }
            NativeDemoRender nativeDemoRender = new NativeDemoRender(this);
            nativeAd.renderAdView(anyThinkNativeAdView, nativeDemoRender);
            anyThinkNativeAdView.setVisibility(View.VISIBLE);
            nativeAd.prepare(anyThinkNativeAdView, nativeDemoRender.getClickView(), null);
        }
    }

    /**
     * Unlike hideBig(), this empties the container and stops and drops the line animation, so
     * showing again needs a new showBigImage() call.
     */
    public void hideBigImage(){
        isShowBigImaAd = false;
        if(bigImageContainer == null)
            return;
        bigImageContainer.removeAllViews();
        bigImageContainer.setVisibility(View.GONE);
        if(lineViewV5 != null) {
            lineViewV5.endAnim();
            lineViewV5 = null;
        }
    }

    /**
     * Visibility-only toggle; the rendered ad stays in the container, so showBig() restores it as
     * it was.
     */
    public void hideBig() {
        if(bigImageContainer != null) {
            bigImageContainer.setVisibility(View.GONE);
        }
    }

    public void showBig() {
        if(bigImageContainer != null) {
            bigImageContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showSplash() {
        if (!GameAction.isShowSplash()) return;

        // Stored weights decide between a full-screen video ad and SplashActivity; both default to
        // 10 when no value is saved.
        int imageW = (int)SharedPreferencesUtil.getData(this,"max_image_weight",10);
        int videoW = (int)SharedPreferencesUtil.getData(this,"max_video_weight",10);

        int wh = imageW + videoW;

        Random random = new Random();
        // index lies in 1..wh, so imageW + videoW must be positive or nextInt throws. With the
        // defaults 10 and 10, wh is 20, index runs 1..20, and 10 of those 20 values take the video
        // branch.
        int index = random.nextInt(wh)+1;
        // Set before either branch so that coming back from the ad or from SplashActivity does not
        // call showSplash() again.
        GameAction.isSelfActivity = true;
        // Values 1..imageW open SplashActivity, and imageW+1..wh load the video; with imageW 0
        // every draw takes the video branch.
        if(index > imageW){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 全屏视频点
                    ATInterstitial mInterstitialManager = new ATInterstitial(MainActivity.this, getString(R.string.YUNGAO_FULLSCREEN_VIDEO_SPLASH));
                    mInterstitialManager.setAdListener(new ATInterstitialListener() {
                        @Override
                        public void onInterstitialAdLoaded() {
                            // The ad is shown as soon as it loads; a failed load simply leaves the
                            // game on screen.
                            mInterstitialManager.show(MainActivity.this);
                        }

                        @Override
                        public void onInterstitialAdLoadFail(AdError adError) {
                        }

                        @Override
                        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                        }

                        @Override
                        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                        }

                        @Override
                        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                        }

                        @Override
                        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                        }

                        @Override
                        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                        }

                        @Override
                        public void onInterstitialAdVideoError(AdError adError) {
                        }
                    });
                    mInterstitialManager.load();
                }
            });
        }else{
            startActivity(new Intent(this, SplashActivity.class));
        }
    }

    /**
     * Detaches the splash container only when contentView is its parent, then drops it, so calling
     * this twice is harmless.
     */
    public void hideSplash() {
        if(splashContainer != null) {
            splashContainer.removeAllViews();
            if(contentView != null && contentView.equals(splashContainer.getParent())) {
                contentView.removeView(splashContainer);
            }
            splashContainer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LYClickManager.onPageStart();
        UMGameAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LYClickManager.onPageEnd();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears GameAction's static references to this Activity and its helpers so they do not
        // outlive it.
        GameAction.app = null;
        GameAction.sp =null;
        GameAction.format = null;
        LYClickManager.exitApp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(onActivityResultCallback != null){
            onActivityResultCallback.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void onStart() {
        LogUtil.i("GameAction", "onStart()");
        // isSelfActivity is consumed here: a start after the game's own navigation only resets it,
        // and any other start, including the first, may show a splash.
        if (!GameAction.isSelfActivity) {
            showSplash();
        } else {
            GameAction.isSelfActivity = false;
        }
        super.onStart();
    }

    /**
     *获取推啊广告数据
     */
    TAEntity mTAEntity;
    /**
     * Builds the request payload as JSON, then gzip, then Base64 ("md"). The request is signed
     * with SHA-1 over the secret, md, a six-digit nonce and the millisecond timestamp in a fixed
     * key order. The response arrives asynchronously in mTAEntity; an empty response leaves it
     * unchanged.
     */
    private void getTuiAAdUrl() {
        //请求接口数据组装
        HashMap<String, Object> params = new HashMap<>();
        params.put("imei", MD5Utils.GetMD5Code(DeviceUtils.getDeviceId(this)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and later the oaid field is filled from the same
            // DeviceUtils.getDeviceId() value as device_id.
            String oaid = DeviceUtils.getDeviceId(this);
            params.put("oaid", oaid);
        }
        params.put("device_id", DeviceUtils.getDeviceId(this));
        params.put("api_version", "1.0.0");
        params.put("os", "Android");
        String json = GsonUtils.toJson(params);
        String jsongZip = GZipUtil.compress(json, "UTF-8");
        String md = Base64.encode(jsongZip);
        LogUtil.i(MainActivity.class.getName(), "========md======" + md);
        try {
            long nonce = getRandomNum();
            long timestamp = System.currentTimeMillis();
            // The signature uses the raw Base64 md, while the URL below carries it URL-encoded,
            // because Base64 output may contain '+', '/' and '='.
            StringBuffer signatureMsg = new StringBuffer();
            signatureMsg.append("appSecret=")
                    .append("YOUR_APP_SECRET")
                    .append("&md=")
                    .append(md)
                    .append("&nonce=")
                    .append(nonce)
                    .append("&timestamp=")
                    .append(timestamp);
            String appKey = "YOUR_APP_KEY";
            String adslotId = "YOUR_ADSLOT_ID";
            // Parameters are appended directly after the TUIA_URL resource, so that string must
            // already end where a query parameter can start.
            StringBuffer requestUrl = new StringBuffer(getString(R.string.TUIA_URL));
            requestUrl.append("appKey=").append(appKey).append("&adslotId=").append(adslotId);
            requestUrl.append("&md=").append(URLEncoder.encode(md, "utf-8"));
            requestUrl.append("&timestamp=").append(timestamp);
            requestUrl.append("&nonce=").append(nonce);
            requestUrl.append("&signature=").append(sha1(signatureMsg.toString()));
            requestUrl.append("&device_id=").append(DeviceUtils.getDeviceId(this));
            requestUrl.append("&isimageUrl=0");

            OKHttpUtils.requestGet(requestUrl.toString(), new OKHttpUtils.CallBack() {
                @Override
                public void callBack(String content) {
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    mTAEntity = GsonUtils.convertObj(content, TAEntity.class);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 打开红包提现界面
     */
    public void openRedPacketUrl() {
        // With no data yet, this only re-sends the request and returns; the caller has to call
        // again after the response arrives.
        if (mTAEntity == null) {
            getTuiAAdUrl();
            return;
        }
        String userId = MD5Utils.GetMD5Code(DeviceUtils.getDeviceId(this));
        // activityUrl must already carry a query string, since parameters are appended with '&'.
        StringBuffer requestUrl = new StringBuffer(mTAEntity.data.activityUrl);
        requestUrl.append("&device_id=").append(DeviceUtils.getDeviceId(this));
        requestUrl.append("&userId=").append(userId);
        GameAction.isSelfActivity = true;
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL",requestUrl.toString());
        // NEW_TASK lets the WebView screen start even from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * 随机数
     */
    public long getRandomNum() {
        // Math.random() lies in [0,1), so the value before the cast lies in [100000,1000000) and
        // the result is always a six-digit number from 100000 to 999999.
        return (long) ((Math.random() * 9 + 1) * 100000);
    }

    /**
     * Returns the lowercase hex SHA-1 of the string's default-charset bytes: 20 digest bytes give
     * 40 characters.
     */
    static String sha1(String str) throws NoSuchAlgorithmException {                                                   //变成16进制
        byte[] digest = MessageDigest.getInstance("SHA1").digest(str.getBytes());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so byte
            // 0x0a becomes "10a" and then "0a", keeping the leading zero.
            sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }
}
