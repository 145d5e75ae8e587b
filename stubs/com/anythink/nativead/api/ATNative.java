// Stand-in for the TopOn (AnyThink) SDK: ATNative.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * A request succeeds at once for a non-empty placement id and keeps one ad, whose texts come from
 * the placement id. The listener is called on the main looper.
 */
public class ATNative {

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        if (!TextUtils.isEmpty(placementId)) {
            nativeAd = new NativeAd(new CustomNativeAd(placementId), new ATAdInfo(placementId));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nativeAd == null) {
                    listener.onNativeAdLoadFail(new AdError("native: empty placement id"));
                    return;
                }
                listener.onNativeAdLoaded();
            }
        });
    }

    /**
     * The loaded ad, or null before a load succeeds.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
