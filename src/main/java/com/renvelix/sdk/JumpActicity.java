/*
 * Opens the URL from the url intent extra in a full-screen WebView with JavaScript enabled.
 */
package com.renvelix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The landing page of an own ad. A download the page starts goes through JumpDownloadListener,
 * once per page, with the page's cookies (downloadInfo).
 */
public class JumpActicity extends Activity {
    public static final String EXTRA_URL = "url";
    boolean downloadStarted = false;
    String downloadInfo;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load inside this WebView rather than in
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new JumpDownloadListener(this));
        // The cookies are read before loadUrl, so they are the ones already stored for the URL.
        // getCookie returns null when there are none.
        downloadInfo = CookieManager.getInstance().getCookie(url);
        webView.loadUrl(url);
    }
}
