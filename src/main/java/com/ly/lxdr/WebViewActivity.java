/*
 * Builds a JavaScript-enabled WebView as the whole screen and loads the extra's URL, logging it
 * first. The back key steps through the page history and leaves the activity only when none is
 * left.
 */
package com.ly.lxdr;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ly.lxdr.util.LogUtil;

/**
 * Shows the page of the "URL" extra. Links open inside the WebView; back walks its history first.
 */
public class WebViewActivity extends Activity {

    private static final String TAG = "WebViewActivity";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("URL");
        // Logged before loading, so the requested URL shows up in the log even if the page fails.
        LogUtil.i(TAG, "loadUrl(" + url + ")");
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
