/*
 * Only the layout-inflation constructor exists, so code that creates one must pass an
 * AttributeSet.
 */
package com.tellatix.videoad.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the SDK's web screens.
 */
public class DWebView extends WebView {
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
