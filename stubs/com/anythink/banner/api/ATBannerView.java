// Stand-in for the TopOn (AnyThink) SDK: ATBannerView.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * loadAd reports to the listener; a loaded banner shows its placement id as text and reports a tap
 * on it as a click.
 */
public class ATBannerView extends FrameLayout {

    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) return;
        // Unlike the real SDK, which fetches a banner over the network, this stub draws a grey
        // TextView showing the placement id and reports load and show together. With no listener
        // set, it does nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onBannerFailed(new AdError("banner: empty placement id"));
                    return;
                }
                final ATAdInfo adInfo = new ATAdInfo(placementId);
                TextView adView = new TextView(getContext());
                adView.setText(placementId);
                adView.setGravity(Gravity.CENTER);
                adView.setTextColor(Color.BLACK);
                adView.setBackgroundColor(Color.LTGRAY);
                adView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBannerClicked(adInfo);
                    }
                });
                removeAllViews();
                addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                listener.onBannerLoaded();
                listener.onBannerShow(adInfo);
            }
        });
    }
}
