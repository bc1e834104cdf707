// Stand-in for the Reyun tracking SDK: no network; logs what it is given under the tag "Tracking"
// so that a run can read it back.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class Tracking {
    private static final String TAG = "Tracking";
    private static Context context;

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "debugMode " + debug);
    }

    public static void initWithKeyAndChannelId(Application app, String appKey, String channelId) {
        context = app;
        Log.d(TAG, "init " + appKey + " " + channelId);
    }

    /** The device's Android id once the SDK is initialised, else "unknown". */
    public static String getDeviceId() {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "unknown" : id;
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d(TAG, "login " + accountId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "register " + accountId);
    }

    public static void setEvent(String eventName) {
        Log.d(TAG, "event " + eventName);
    }

    public static void exitSdk() {
        Log.d(TAG, "exit");
    }
}
