/*
 * Shows a splash ad inside a white, full-size container added to the layout's content frame.
 * onCreate builds the container and then calls showSplash, which starts loading. onAdLoaded shows
 * the ad in that container. The activity finishes when no ad arrives, the ad is clicked, or it is
 * dismissed.
 */
package com.ly.lxdr;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.ly.lxdr.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity implements ATSplashAdListener {

    /**
     * Created in showSplash and used later by onAdLoaded, so loading must start before show is
     * called.
     */
    ATSplashAd splashAd;

    FrameLayout contentView;
    FrameLayout splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        contentView = findViewById(R.id.content);

        // The container must be added before showSplash, which reads its layout params; before
        // addView, getLayoutParams would return null.
        splashContainer = new FrameLayout(this);
        splashContainer.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.addView(splashContainer, contentLp);
        showSplash();
    }

    private void showSplash() {
        ViewGroup.LayoutParams layoutParams = splashContainer.getLayoutParams();

        splashAd = new ATSplashAd(this, GameAction.getSplashKey(),this);

        Map<String, Object> localMap = new HashMap<>();

        // These are the MATCH_PARENT constant, -1, not measured pixels, because the container has
        // not been laid out yet.
        localMap.put("key_width", layoutParams.width);
        localMap.put("key_height", layoutParams.height);

        splashAd.setLocalExtra(localMap);

        splashAd.loadAd();

        // Called after loadAd with a null listener.
        ATSplashAd.checkSplashDefaultConfigList(this, GameAction.getSplashKey(), null);


    }

    @Override
    public void onAdLoaded() {
        LogUtil.i("GameAction", "showSplash onAdLoaded()");
        splashAd.show(this,splashContainer);
    }

    @Override
    public void onNoAdError(AdError adError) {
        LogUtil.i("GameAction", "showSplash onNoAdError(" + adError.getFullErrorInfo() + ")");

        // With no ad, the activity closes without showing anything.
        finish();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        GameAction.onEvent("kaipingzhanshi");
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        // Sets the shared GameAction flag and logs the click event before closing.
        GameAction.isSelfActivity = true;
        GameAction.onEvent("kaipingdianji");
        finish();
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo) {
        finish();
    }
}
