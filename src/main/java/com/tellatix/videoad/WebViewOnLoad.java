/*
 * Has a single method, so a lambda can implement it.
 */
package com.tellatix.videoad;

/**
 * Whether a page loaded without error.
 */
public interface WebViewOnLoad {
    void onLoad(boolean load);
}
