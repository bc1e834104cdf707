package com.tellatix.videoad.adapter;

import android.app.Activity;
import android.content.Intent;

import com.tellatix.videoad.Activity.AdWending_WebViewActivity;
import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.LoadPayInfoListener;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.CodeMapper;
import com.tellatix.videoad.util.JsonParser;
import com.tellatix.videoad.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Src 4 and 5: interactive ads, web pages run by a third party. showInteractiveAd asks the ad
 * server for the channel's page (the ad's clk) and reports 1 or 2; closeAd, which plays the
 * interactive slot, opens that page in AdWending_WebViewActivity.
 */
public class ThirdPartyVideoChannel extends ChannelAdapter {
    private String sdkDeveloperId;
    private String sdkAppId;
    private int mediumId;
    private boolean isGame;
    private Activity activity;
    /** The page found per slot ad id. */
    private final Map<String, String> pageUrls = new HashMap<>();

    public ThirdPartyVideoChannel(String developerid, String appid, int mediumid, boolean isGame) {
        this.sdkDeveloperId = developerid;
        this.sdkAppId = appid;
        this.mediumId = mediumid;
        this.isGame = isGame;
    }

    @Override
    public void initChannel(YtInitInfo.ChannelsBean channel, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showInteractiveAd(final ChannelsBean channel, final String placementId) {
        super.showInteractiveAd(channel, placementId);
        try {
            reportMissingAdId(channel, sdkDeveloperId, placementId, sdkAppId);
            startTimeout(channel.getRetime(), placementId, channel.getAdid(), channel.getAdtype());
            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.requestEvent, channel.getChannelid(), placementId, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
            pageUrls.remove(placementId);
            HttpUtils.getSDKInfo(AppConfig.BASE_URL + AppConfig.INTERACTIVE_PATH, channel.getChannelid(), channel.getAdid(), sdkAppId, sdkDeveloperId, mediumId, isGame, false, activity, new LoadPayInfoListener() {
                @Override
                public void onResult(String result) {
                    try {
                        YouDaoEntity entity = JsonParser.parseYouDaoEntity(result);
                        if (entity.getCode() != 0 || entity.getAd() == null || AppUtils.isNullOrEmpty(entity.getAd().getClk())) {
                            handler.sendMessage(handler.obtainMessage(0, CodeMapper.mapCode(entity.getCode()) + " " + channel.getAdid()));
                            dispatchCallback(channel.getAdid(), 2, placementId, channel.getAdtype());
                            return;
                        }
                        pageUrls.put(placementId, entity.getAd().getClk());
                        HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.loadSuccessEvent, channel.getChannelid(), placementId, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
                        dispatchCallback(channel.getAdid(), 1, placementId, channel.getAdtype());
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, sdkDeveloperId, placementId, sdkAppId, AppUtils.getStackTraceString(e));
                    }
                }

                @Override
                public void onError() {
                    dispatchCallback(channel.getAdid(), 2, placementId, channel.getAdtype());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    @Override
    public void closeAd(ChannelsBean channel, String placementId) {
        super.closeAd(channel, placementId);
        try {
            String url = pageUrls.get(placementId);
            if (url == null) {
                Logger.log("请加载互动广告");
                return;
            }
            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.showEvent, channel.getChannelid(), placementId, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
            Intent intent = new Intent(activity, AdWending_WebViewActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }
}
