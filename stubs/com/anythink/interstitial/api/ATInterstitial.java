// Stand-in for the TopOn (AnyThink) SDK: ATInterstitial.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A load succeeds for a non-empty placement id; show reports show, then close. Listener calls are
 * posted to the main looper.
 */
public class ATInterstitial {
    /** The placement id of every interstitial shown, in order. */
    public static final List<String> shown = Collections.synchronizedList(new ArrayList<String>());

    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = !TextUtils.isEmpty(placementId);
                if (listener == null) return;
                if (ready) {
                    listener.onInterstitialAdLoaded();
                } else {
                    listener.onInterstitialAdLoadFail(new AdError("interstitial: empty placement id"));
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        // Unlike the real SDK, this stub draws no ad and reports show and close together, without
        // waiting for the user to close it.
        shown.add(placementId);
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ATAdInfo adInfo = new ATAdInfo(placementId);
                listener.onInterstitialAdShow(adInfo);
                listener.onInterstitialAdClose(adInfo);
            }
        });
    }
}
