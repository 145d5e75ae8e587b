// Stand-in for the TopOn (AnyThink) SDK: ATNativeAdRenderer, the app's own drawing of a native ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer<T> {
    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
