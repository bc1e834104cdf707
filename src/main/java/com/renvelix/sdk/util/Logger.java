/*
 * Static wrapper over android.util.Log with one fixed tag. log and info write at info level, print
 * at warn, debug and logDebug at debug, and error and logError at error. The debug flag is only
 * stored and returned here; no method checks it, so every level always logs.
 */
package com.renvelix.sdk.util;

import android.util.Log;

/**
 * SDK 日志，标签 RenvelixSDK。debug/logDebug、error/logError 各是同一件事。
 */
public class Logger {
    private static final String TAG = "RenvelixSDK";
    /** 调试模式：调试配置地址、调试时长规则；ADManager.init 按应用是否可调试设置 */
    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        log(msg);
    }

    public static void print(String msg) {
        Log.w(TAG, msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        logDebug(msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg) {
        logError(msg);
    }
}
