/*
 * Implemented by HolidayCallback and ReportCallback, which only parse or log.
 */
package com.renvelix.sdk.interfaces;

/**
 * 网络请求的回调，在请求线程上调用。
 */
public interface Callback {
    void onResponse(String response);

    void onFailure(String error);
}
