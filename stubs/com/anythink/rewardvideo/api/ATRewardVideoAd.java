// Stand-in for the TopOn (AnyThink) SDK: ATRewardVideoAd.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * A load succeeds for a non-empty placement id; show reports play start, reward, play end and
 * closed, or play start and closed when the user closes before the reward. Listener calls are
 * posted to the main looper.
 */
public class ATRewardVideoAd {

    private static boolean closeNextBeforeReward;

    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * The user's part, for tests: the next reward video shown is closed before its reward.
     */
    public static void closeNextBeforeReward() {
        closeNextBeforeReward = true;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = !TextUtils.isEmpty(placementId);
                if (listener == null) return;
                if (ready) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailed(new AdError("reward video: empty placement id"));
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        final boolean closedEarly = closeNextBeforeReward;
        closeNextBeforeReward = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ATAdInfo adInfo = new ATAdInfo(placementId);
                listener.onRewardedVideoAdPlayStart(adInfo);
                if (!closedEarly) {
                    listener.onReward(adInfo);
                    listener.onRewardedVideoAdPlayEnd(adInfo);
                }
                listener.onRewardedVideoAdClosed(adInfo);
            }
        });
    }
}
