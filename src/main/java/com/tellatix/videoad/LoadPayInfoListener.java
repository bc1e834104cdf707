/*
 * HttpUtils.getSDKInfo calls exactly one of these, on the main thread.
 */
package com.tellatix.videoad;

/**
 * The ad server's answer to a request, or an error when there was none.
 */
public interface LoadPayInfoListener {
    void onResult(String result);

    void onError();
}
