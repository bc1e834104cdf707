/*
 * Provides one process-wide TTAdManager, initialising the ad SDK at most once through the static
 * initialized flag. getAdManager initialises through TTAdSdk.init with a config built from the
 * given app id, then returns the global manager. getManagerSafe takes the manager from
 * TTAdManagerFactory and configures it under double-checked locking. Both paths share the same
 * flag, so whichever runs first is the only one that initialises, and the other path never applies
 * its own settings.
 */
package com.renvelix.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renvelix.sdk.util.Logger;

public class AdManagerHolder {
    /**
     * Set to true after the first initialisation by either path and never reset for the life of
     * the process.
     */
    private static boolean initialized = false;

    /**
     * Throws if reached before initialisation and logs the SDK version on every call.
     */
    private static TTAdManager requireAdManager() {
        if (!initialized){
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        Logger.log("TTAdSdk version :" + TTAdSdk.getAdManager().getSDKVersion());
        return TTAdSdk.getAdManager();
    }

    /**
     * 初始化sdk
     *
     * @param context      上下文
     * @param pangolin_key 初始化一次后，只有完全杀死app进程再重新打开时会走初始化流程，重新赋值appId
     */
    public static TTAdManager getAdManager(Context context, String pangolin_key) {
        return initAdManager(context, pangolin_key);
    }

    private static TTAdManager initAdManager(Context context, String pangolin_key) {
        // Once the flag is set, a later call with a different key skips init and returns the
        // manager set up with the first key.
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context, pangolin_key));
            initialized = true;
        }
        return requireAdManager();
    }

    private static TTAdConfig buildConfig(Context context, String key) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(key)
                .useTextureView(true)
                .appName("APP")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false);
        // The SDK's debug output follows the Logger debug switch.
        if (Logger.isDebug()) {
            builder.debug(true);
        }
        return builder.build();
    }


    public static TTAdManager getManagerSafe(Context context, String appId) {
        TTAdManager adManager = TTAdManagerFactory.getInstance(context);
        //避免二次初始化
        if (!initialized) {
            synchronized (AdManagerHolder.class) {
                if (!initialized) {
                    doInit(adManager, context,appId);
                    initialized = true;
                }
            }
        }
        return adManager;
    }
    
    private static void doInit(TTAdManager adManager, Context context, String appId) {
        // Errors are only logged and the caller still sets initialized, so a failed doInit is not
        // retried.
        try {
            adManager.setAppId(appId)
                .setName("APP")
                .setTitleBarTheme(1)
                .setAllowShowNotifiFromSDK(true)
                .setAllowLandingPageShowWhenScreenLock(true)
                .setDirectDownloadNetworkType(4, 3);
            if(Logger.isDebug()) {
                adManager.openDebugMode();   
            }
        } catch (Exception e){
            Logger.logError("TTAdManagerHolder doInit Exception:" + e.toString());
        }
    }
}
