package com.ly.lxdr.util;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pre-loaded big-image native ads, kept per placement key for the life of the process, and
 * interstitials shown as soon as they load.
 */
public class AdUtils {
    private static final String TAG = "AdUtils";

    private static final Map<String, List<ATNative>> tempAds = new HashMap<>();

    /**
     * Requests native ads for key until count of them are kept, so a repeat call loads nothing
     * new.
     */
    public static void loadImaTempAd(Context context, final String key, int count) {
        List<ATNative> ads = tempAds.get(key);
        if (ads == null) {
            ads = new ArrayList<>();
            tempAds.put(key, ads);
        }
        while (ads.size() < count) {
            ATNative atNative = new ATNative(context, key, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    LogUtil.i(TAG, "onNativeAdLoaded(" + key + ")");
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    LogUtil.i(TAG, "onNativeAdLoadFail(" + key + "):" + adError.getFullErrorInfo());
                }
            });
            atNative.makeAdRequest();
            ads.add(atNative);
        }
    }

    /**
     * Takes the kept native ads of key in turn. With none kept, one is requested first, so the
     * returned ATNative may not hold an ad yet.
     */
    public static ATNative getBigImgTempAd(Activity activity, String key) {
        loadImaTempAd(activity, key, 1);
        List<ATNative> ads = tempAds.get(key);
        ATNative atNative = ads.remove(0);
        ads.add(atNative);
        return atNative;
    }

    public static void showInterAD(final Activity activity, String key) {
        final ATInterstitial interstitial = new ATInterstitial(activity, key);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                interstitial.show(activity);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                LogUtil.i(TAG, "showInterAD onInterstitialAdLoadFail(" + adError.getFullErrorInfo() + ")");
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                LogUtil.i(TAG, "showInterAD onInterstitialAdShow()");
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
        interstitial.load();
    }
}
