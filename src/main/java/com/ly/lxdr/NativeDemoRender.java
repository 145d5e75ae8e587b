/*
 * Renders an AnyThink native ad into one inflated layout that is reused across calls. createView
 * inflates the layout once and detaches it from any old parent. renderAdView then clears the
 * previous ad's text, images and click list before it fills the view. Express ads get only the
 * SDK's media view. Self-rendered ads get an icon, an optional ad-choice logo, a video or main
 * image, and text. The views gathered during rendering are read back through getClickView.
 */
package com.ly.lxdr;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

    /**
     * Context used to create the image views built during rendering.
     */
    Context mContext;
    /**
     * Rebuilt on every renderAdView call and handed out by getClickView, so it always reflects the
     * latest render.
     */
    List<View> mClickView = new ArrayList<>();
    /**
     * Cached layout, inflated on the first createView call and returned again on later calls.
     */
    View mDevelopView;
    int mNetworkType;

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkType) {
        // Inflated with a null root, so it has no parent until a caller attaches it.
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        }
        mNetworkType = networkType;
        // A View can have only one parent, and adding it to another while it is still attached
        // throws IllegalStateException, so it is detached first.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup)mDevelopView.getParent()).removeView(mDevelopView);
        }
        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd nativeAd) {
        // Cleared first so that views from the previously rendered ad do not remain in the list.
        mClickView.clear();
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView descView = view.findViewById(R.id.native_ad_desc);
        TextView ctaView = view.findViewById(R.id.native_ad_install_btn);
        TextView advertiserView = view.findViewById(R.id.native_ad_from);

        FrameLayout contentArea = view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout imageArea = view.findViewById(R.id.native_ad_image);

        ATNativeImageView logoView = view.findViewById(R.id.native_ad_logo);

        // Reset because the view is reused, and the express path returns before any text is set,
        // so there these fields stay empty.
        titleView.setText("");
        descView.setText("");
        ctaView.setText("");
        advertiserView.setText("");

        titleView.setText("");

        // Drops the previous ad's icon, media and image views and its logo before the new ad is
        // added.
        contentArea.removeAllViews();
        imageArea.removeAllViews();
        logoView.setImageDrawable(null);

        //for express ad
        View adMediaView = nativeAd.getAdMediaView(contentArea, contentArea.getWidth());
        // The media view is requested before this branch, using the content area's current width,
        // which is 0 if the area has not been laid out yet.
        if (nativeAd.isNativeExpress()) {
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            ctaView.setVisibility(View.GONE);
            logoView.setVisibility(View.GONE);
            imageArea.setVisibility(View.GONE);

            // The media view may still be attached to an earlier parent, so it is detached before
            // being added with wrap-content height.
            if (adMediaView.getParent() != null) {
                ((ViewGroup)adMediaView.getParent()).removeView(adMediaView);
            }

            contentArea.addView(adMediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        } else {
            // Restores visibility, because an earlier express render on this same reused view may
            // have hidden these widgets.
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            ctaView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.VISIBLE);
            imageArea.setVisibility(View.VISIBLE);
        }

        //for self rendering ad
        View iconView = nativeAd.getAdIconView();
        // Created on every render, but added to the layout only when the ad supplies no icon view.
        ATNativeImageView contentImageView = new ATNativeImageView(mContext);


        // Without an SDK icon view, the icon URL is loaded into the new image view, which is also
        // added to the click list, while an SDK icon view is not.
        if (iconView == null) {
            imageArea.addView(contentImageView);
            contentImageView.setImage(nativeAd.getIconImageUrl());
            mClickView.add(contentImageView);
        } else {
            imageArea.addView(iconView);
        }


        // When there is no ad-choice URL, the logo stays empty from the reset above.
        if (!TextUtils.isEmpty(nativeAd.getAdChoiceIconUrl())) {
            logoView.setImage(nativeAd.getAdChoiceIconUrl());
        }

        // A media view fills the whole content area; otherwise the main image URL is loaded into a
        // new view that also joins the click list.
        if (adMediaView != null) {
            //have video to show.
            if (adMediaView.getParent() != null) {
                ((ViewGroup)adMediaView.getParent()).removeView(adMediaView);
            }

            contentArea.addView(adMediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        } else {
            //show main image.
            ATNativeImageView mainImageView = new ATNativeImageView(mContext);
            mainImageView.setImage(nativeAd.getMainImageUrl());
            FrameLayout.LayoutParams mainImageLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mainImageView.setLayoutParams(mainImageLp);
            contentArea.addView(mainImageView, mainImageLp);

            mClickView.add(mainImageView);
        }

        //set texts and cta to views.
        titleView.setText(nativeAd.getTitle());
        descView.setText(nativeAd.getDescriptionText());
        ctaView.setText(nativeAd.getCallToActionText());

        // The advertiser row is shown only for a non-empty getAdFrom value and is hidden
        // otherwise.
        if (!TextUtils.isEmpty(nativeAd.getAdFrom())) {
            advertiserView.setText(nativeAd.getAdFrom() != null ? nativeAd.getAdFrom() : "");
            advertiserView.setVisibility(View.VISIBLE);
        } else {
            advertiserView.setVisibility(View.GONE);
        }

        // The text views are always added last, so an ad with neither an icon view nor a media
        // view ends with five entries: icon, main image, title, description and CTA.
        mClickView.add(titleView);
        mClickView.add(descView);
        mClickView.add(ctaView);

    }

    /**
     * Returns the live list rather than a copy, and the next renderAdView call clears it.
     */
    public List<View> getClickView() {
        return mClickView;
    }
}
