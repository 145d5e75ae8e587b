// Stand-in for the TopOn (AnyThink) SDK: NativeAd.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {

    private final CustomNativeAd customNativeAd;
    private final ATAdInfo adInfo;
    private ATNativeEventListener eventListener;

    public NativeAd(CustomNativeAd customNativeAd, ATAdInfo adInfo) {
        this.customNativeAd = customNativeAd;
        this.adInfo = adInfo;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The ads of this stand-in have no close button, so the listener is never called.
     */
    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
    }

    /**
     * Puts the renderer's view into adView and lets the renderer fill it with this ad.
     */
    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer<CustomNativeAd> renderer) {
        // 0: this stand-in serves the ads itself, from no ad network.
        View view = renderer.createView(adView.getContext(), 0);
        adView.removeAllViews();
        adView.addView(view);
        renderer.renderAdView(view, customNativeAd);
    }

    /**
     * Counts the impression and makes each click view report a click. params (the close button's
     * place) is not used here.
     */
    public void prepare(final ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams params) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) eventListener.onAdClicked(adView, adInfo);
                }
            });
        }
        if (eventListener != null) eventListener.onAdImpressed(adView, adInfo);
    }
}
