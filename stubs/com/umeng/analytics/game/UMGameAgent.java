// Stand-in for the Umeng game analytics agent: no network; logs levels and state under the tag
// "UMGameAgent".
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Unlike Umeng's agent, every call here only writes a debug log line and sends nothing.
 */
public class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void setPlayerLevel(int level) {
        Log.d(TAG, "playerLevel " + level);
    }

    public static void startLevel(String level) {
        Log.d(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.d(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.d(TAG, "failLevel " + level);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause");
    }
}
