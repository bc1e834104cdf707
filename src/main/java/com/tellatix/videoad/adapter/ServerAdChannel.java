/*
 * Base for channels whose ads come from the ad server. It keeps the SDK ids given at construction
 * and the activity given by initChannel. Its loadAd runs the shared load steps, then hands a
 * served ad to a subclass's Served. logEvent sends an event log that carries those ids plus
 * ChannelAdapter's own developerId and appId. initChannel must run before loadAd, because the
 * request and the subclasses' screens use the stored activity.
 */
package com.tellatix.videoad.adapter;

import android.app.Activity;

import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.LoadPayInfoListener;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.CodeMapper;
import com.tellatix.videoad.util.JsonParser;

import java.util.ArrayList;

/**
 * A channel whose ads come from the ad server: the ids its requests and logs carry, and the load
 * they share. Its subclasses turn a served ad into their kind of ad.
 */
abstract class ServerAdChannel extends ChannelAdapter {
    /**
     * Set once by the constructor and passed unchanged to every server request and event log this
     * channel sends.
     */
    protected String sdkDeveloperId;
    protected String sdkAppId;
    protected int mediumId;
    protected boolean isGame;
    /**
     * Set by initChannel and null until then.
     */
    protected Activity activity;

    /** What a subclass does with an ad the server has for the channel. */
    interface Served {
        /**
         * Runs inside the request's result callback, and only when the answer's code is 0 and it
         * carries an ad. An exception thrown here is reported through reportAdFailure, not as a
         * load with status 2.
         */
        void onServed(YouDaoEntity entity) throws Exception;
    }

    ServerAdChannel(String developerid, String appid, int mediumid, boolean isGame) {
        this.sdkDeveloperId = developerid;
        this.sdkAppId = appid;
        this.mediumId = mediumid;
        this.isGame = isGame;
    }

    @Override
    public void initChannel(YtInitInfo.ChannelsBean channel, Activity activity) {
        this.activity = activity;
    }

    /** The server has no native ads: a native request is answered at once with none. */
    @Override
    public void requestAdWithType(ChannelsBean channel, String placementId, int num) {
        dispatchNativeCallback(channel.getAdid(), 2, placementId, channel.getAdtype(), new ArrayList<WdNativeAd>());
    }

    void logEvent(String event, ChannelsBean channel, String placementId) {
        // The log address is logPrefix plus the event path. ChannelAdapter's developerId and appId
        // are sent alongside this channel's own sdk ids.
        HttpUtils.sendLog(AppConfig.logPrefix + event, channel.getChannelid(), placementId, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
    }

    /**
     * Starts a load as SdkAdLoader does (missing-id report, time-out, request log) and asks the
     * server at path for the channel's ad. served gets the ad; when the server has none or the
     * request fails, the load reports 2.
     */
    void loadAd(String path, final ChannelsBean channel, final String placementId, final Served served) {
        try {
            // The missing-id report, the time-out and the request log all run before the network
            // call, in this order.
            reportMissingAdId(channel, sdkDeveloperId, placementId, sdkAppId);
            startTimeout(channel.getRetime(), placementId, channel.getAdid(), channel.getAdtype());
            logEvent(AppConfig.requestEvent, channel, placementId);
            HttpUtils.getSDKInfo(AppConfig.BASE_URL + path, channel.getChannelid(), channel.getAdid(), sdkAppId, sdkDeveloperId, mediumId, isGame, false, activity, new LoadPayInfoListener() {
                @Override
                public void onResult(String result) {
                    try {
                        // A result that is not JSON throws JSONException. The catch below reports
                        // it through reportAdFailure rather than dispatching 2.
                        YouDaoEntity entity = JsonParser.parseYouDaoEntity(result);
                        // Any non-zero code, or code 0 without an "ad" object, counts as no fill.
                        // A missing code parses as -1, so an answer without a code also lands
                        // here.
                        if (entity.getCode() != 0 || entity.getAd() == null) {
                            // The handler message carries CodeMapper's text for the code, then a
                            // space, then the ad id.
                            handler.sendMessage(handler.obtainMessage(0, CodeMapper.mapCode(entity.getCode()) + " " + channel.getAdid()));
                            dispatchCallback(channel.getAdid(), 2, placementId, channel.getAdtype());
                            return;
                        }
                        // From here the subclass decides the outcome and must dispatch 1 or 2
                        // itself.
                        served.onServed(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, sdkDeveloperId, placementId, sdkAppId, AppUtils.getStackTraceString(e));
                    }
                }

                @Override
                public void onError() {
                    // A failed request reports 2 without the handler message that a no-fill answer
                    // sends.
                    dispatchCallback(channel.getAdid(), 2, placementId, channel.getAdtype());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown while starting the load go to the error log at baseUrl +
            // errorLogPath, and no callback is dispatched for them.
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }
}
