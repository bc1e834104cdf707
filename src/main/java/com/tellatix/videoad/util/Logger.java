/*
 * Writes debug lines under one fixed tag only while the static enabled flag is set. listener
 * passes any string through that same check.
 */
package com.tellatix.videoad.util;

import android.util.Log;

import java.util.function.Consumer;

/**
 * The SDK's debug log, switched by YtRewardedVideoAd.setLog. The ad SDKs it loads are handed
 * listener, so their log lines follow the same switch.
 */
public class Logger {
    public static final String TAG = "YtRewardedVideoAd.Api:";
    /**
     * Off by default, so nothing is written until a caller sets it true.
     */
    public static boolean enabled = false;
    public static final Consumer<String> listener = Logger::log;

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
