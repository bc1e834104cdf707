/*
 * Base class for ad-network adapters. It keeps the loaders and app ids, tracks per-ad-id load
 * state, and sends load results to LoadVideos according to the ad type. startTimeout and
 * dispatchCallback share the loadingFlags and loadStartTimes maps: the first marks a load in
 * flight, and the second clears it, so a load is failed automatically only if no result arrived
 * before the deadline. Video playback events are forwarded to the reward listener held by
 * payVideoUtils. The request, show, init, click, close and register methods have empty bodies here
 * and do nothing unless overridden. Every method catches its own exceptions, prints them and sends
 * the stack trace to the error-log endpoint.
 */
package com.tellatix.videoad.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.LoadPayVideoUtils;
import com.tellatix.videoad.LoadVideos;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.YtNativeClickListener;
import com.tellatix.videoad.YtNativeDownLoadListener;
import com.tellatix.videoad.YtSplashADListener;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelAdapter implements AdListener{

    public static AdListener sharedListener;

    /**
     * Receives every load result from the dispatch methods. It stays null until setLoaders runs,
     * and a dispatch before that throws an exception that is caught and only logged.
     */
    protected LoadVideos loadVideos;
    /**
     * Supplies the context for installApk and the reward listener for the video events. Every use
     * checks it for null first.
     */
    public LoadPayVideoUtils payVideoUtils;

    /**
     * Logs message.obj only for what == 0. A null obj throws on toString, and that is caught and
     * reported. Returning false lets the Handler's own handleMessage run as well.
     */
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                if (message.what == 0) {
                    Log.d("YtRewardedVideoAd.Api:", "errorCode:" + message.obj.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
            }
            return false;
        }
    });
    /**
     * Keyed by ad id: true while a timed load is pending, false once any result has been
     * dispatched for that key.
     */
    protected Map<String, Boolean> loadingFlags = new HashMap<>();
    /**
     * Start time in milliseconds of the latest timed load for each ad id, read by the timeout
     * check.
     */
    protected Map<String, Long> loadStartTimes = new HashMap<>();
    public String developerId;
    public String appId;

    /**
     * Clears the loading flag before routing, so a pending timeout for the same key finds false
     * and does not fail the load a second time. Type 0 goes to the reward callback, 2 to
     * full-screen and 5 to interactive. Any other type only clears the flag. Failures in this file
     * pass status 2, with the placement id as the message.
     */
    protected void dispatchCallback(String placementId, int status, String message, int adType) {
        try {
            loadingFlags.put(placementId, false);
            switch (adType) {
                case 0:
                    loadVideos.requestAdCallBack(placementId, status, message);
                    break;

                case 2:
                    loadVideos.requestFullAdCallBack(placementId, status, message);
                    break;

                case 5:
                    loadVideos.requestInteractiveCallBack(placementId, status, message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    //    自渲染广告回调
    protected void dispatchNativeCallback(String placementId, int status, String message, int adType, List<WdNativeAd> nativeAds) {
        // Only type 6 is forwarded. Unlike dispatchCallback, this leaves loadingFlags untouched,
        // so a timeout started for a native load is not cancelled here.
        try {
            switch (adType) {
                case 6:
                    loadVideos.requestNativeAdCallBack(placementId, status, message, nativeAds);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Does nothing when the channel has an ad id. Otherwise it fails the request and sends a run
     * log.
     */
    protected void reportMissingAdId(ChannelsBean channel, String developerId, String placementId, String appId) {
        try {
            if (channel.getAdid() == null || channel.getAdid().isEmpty()) {
                // The placementId field in this log records the channel's own ad id, which is null
                // or empty on this path.
                String runLog = "developerid=" + developerId + "|adid=" + placementId + "|appid=" + appId + "|placementId=" + channel.getAdid() + "|channelid=" + channel.getChannelid();
                // Keyed by "" because the channel has no ad id, so only the flag under the empty
                // key is cleared.
                dispatchCallback("", 2, placementId, channel.getAdtype());
                HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, channel.getChannelid(), placementId, appId, developerId, -1, false, false,
                        "", runLog, "");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    protected void reportAdFailure(ChannelsBean channel, String developerId, String placementId, String appId, String errorMessage) {
        try {
            // Unlike reportMissingAdId, this always reports failure with no check. It is keyed by
            // the channel's ad id, so the flag a startTimeout set for this load is cleared.
            dispatchCallback(channel.getAdid(), 2, placementId, channel.getAdtype());
            // The error text goes in the last argument, and the run-log slot is left empty.
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, channel.getChannelid(), placementId, appId, developerId, -1, false, false,
                    "", "", errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Marks adId as loading, records the start time, and starts a timer whose ticks every 1000 ms
     * do nothing. When the timer finishes, the load is failed only if no result has cleared the
     * flag.
     */
    protected void startTimeout(long timeoutMs, String placementId, String adId, int adType) {
        try {
            loadingFlags.put(adId, true);
            loadStartTimes.put(adId, System.currentTimeMillis());
            new CountDownTimer(timeoutMs, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    try {
                        // The elapsed-time check keeps an older timer from failing a newer load.
                        // Example with 5000 ms: a load starts at 0 and is restarted at 2000. The
                        // first timer finishes at 5000 and sees 3000 ms elapsed, so it skips. The
                        // second timer finishes at 7000, sees 5000 ms and fails the load.
                        if (loadingFlags.get(adId) && (System.currentTimeMillis() - loadStartTimes.get(adId) >= timeoutMs)) {
                            Logger.log(adId + "加载超过了 阈值，自动失败");
                            // Reports failure with the ad id as key, which also resets the flag.
                            dispatchCallback(adId, 2, placementId, adType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Must run before any load result is dispatched, because the dispatch methods call into
     * loadVideos without a null check.
     */
    public void setLoaders(LoadVideos loadVideos, LoadPayVideoUtils payVideoUtils) {
        try {
            this.loadVideos = loadVideos;
            this.payVideoUtils = payVideoUtils;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Stores the ids in public fields. The report methods here do not read them and take the ids
     * as parameters instead.
     */
    public void setAppInfo(String developerId, String appId) {
        try {
            this.developerId = developerId;
            this.appId = appId;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Empty in this class. The two request methods return without loading or dispatching anything
     * unless overridden.
     */
    public void requestAd(ChannelsBean channel, String placementId) {

    }

    public void requestAdWithType(ChannelsBean channel, String placementId, int num) {

    }

    /**
     * Empty here, so the listener and container are never used unless a subclass supplies a body.
     */
    public void showSplashAd(ChannelsBean channel, boolean autoHideAd, int fetchDelay, String appTitle, String appDesc, ViewGroup adContainer, YtSplashADListener splashADListener, final String adid) {

    }

    public void onNativeAdLoaded(WdNativeAd ad) {

    }

    /**
     * Empty here. Channel initialisation needs an override to have any effect.
     */
    public void initChannel(YtInitInfo.ChannelsBean channel, Activity activity) {

    }

    /**
     * 显示广告
     */
    public void showAd(ChannelsBean channel, String placementId) {

    }

    /**
     * 获取到广告后的点击事件
     */
    public void clickNativeAd(WdNativeAd ad) {

    }

    /**
     * Empty here, like showFullAd and showRewardAd below.
     */
    public void showInteractiveAd(ChannelsBean channel, String placementId) {
    }

    public void showFullAd(ChannelsBean channel, String placementId) {
    }

    public void showRewardAd(ChannelsBean channel, String placementId) {
    }

    /**
     * 关闭广告
     */
    public void closeAd(ChannelsBean channel, String placementId) {
    }

    /**
     * Silently does nothing when payVideoUtils is null. Otherwise it installs the file at the
     * given path using payVideoUtils.context.
     */
    @Override
    public void installApk(String path) {
        try {
            if (payVideoUtils != null)
                AppUtils.installApk(payVideoUtils.context, new File(path));
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }

    }

    /**
     * This and the next four events forward the placement id to the matching reward-listener
     * method. They are skipped when payVideoUtils or its listener is null.
     */
    @Override
    public void videoPlayStart(String placementId) {
        try {
            if (payVideoUtils != null && payVideoUtils.onYtRewardInitListener != null)
                payVideoUtils.onYtRewardInitListener.onVideoAdPlayStart(placementId);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    @Override
    public void videoPlayEnd(String placementId) {
        try {

            if (payVideoUtils != null && payVideoUtils.onYtRewardInitListener != null)
                payVideoUtils.onYtRewardInitListener.onVideoAdPlayEnd(placementId);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));

        }
    }

    @Override
    public void videoClick(String placementId) {
        try {

            if (payVideoUtils != null && payVideoUtils.onYtRewardInitListener != null)
                payVideoUtils.onYtRewardInitListener.onVideoAdClick(placementId);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));

        }
    }

    @Override
    public void videoComplete(String placementId) {
        try {

            // Completion is reported through onVideoAdCp.
            if (payVideoUtils != null && payVideoUtils.onYtRewardInitListener != null)
                payVideoUtils.onYtRewardInitListener.onVideoAdCp(placementId);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));

        }
    }

    @Override
    public void videoClose(String placementId) {
        try {

            if (payVideoUtils != null && payVideoUtils.onYtRewardInitListener != null)
                payVideoUtils.onYtRewardInitListener.onVideoAdClose(placementId);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));

        }

    }


    /**
     * Empty here, as is registerNativeClick, so no views are bound unless overridden.
     */
    public void registerNativeDownload(ViewGroup parent, final WdNativeAd bean, YtNativeDownLoadListener nativeDownLoadListener) {

    }

    public void registerNativeClick(ViewGroup container, final List<View> clickViews, WdNativeAd bean, YtNativeClickListener nativeAdClickListener) {

    }
}
