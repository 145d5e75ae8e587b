// Stand-in for the TopOn (AnyThink) SDK: ATSplashAd.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * A load succeeds for a non-empty placement id; show reports show, then dismiss. Listener calls
 * are posted to the main looper.
 */
public class ATSplashAd {

    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * This stand-in has no fallback configuration to check, so it does nothing.
     */
    public static void checkSplashDefaultConfigList(Context context, String placementId, Object defaultConfig) {
    }

    /**
     * Sizes for the ad; this stand-in draws nothing, so they are not used.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onNoAdError(new AdError("splash: empty placement id"));
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ATAdInfo adInfo = new ATAdInfo(placementId);
                listener.onAdShow(adInfo);
                listener.onAdDismiss(adInfo);
            }
        });
    }
}
