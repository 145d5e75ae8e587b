// Stand-in for the TopOn (AnyThink) SDK: CustomNativeAd, the loaded ad's content.
package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * A self-rendered picture ad with no video and no SDK icon view; its texts and picture addresses
 * come from the placement id.
 */
public class CustomNativeAd {

    private final String placementId;

    public CustomNativeAd(String placementId) {
        this.placementId = placementId;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(ViewGroup parent, int width) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return "standin://" + placementId + "/icon";
    }

    public String getMainImageUrl() {
        return "standin://" + placementId + "/main";
    }

    public String getAdChoiceIconUrl() {
        return "";
    }

    public String getTitle() {
        return placementId + "_title";
    }

    public String getDescriptionText() {
        return placementId + "_desc";
    }

    public String getCallToActionText() {
        return placementId + "_cta";
    }

    public String getAdFrom() {
        return placementId + "_from";
    }
}
