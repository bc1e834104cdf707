/*
 * Interactive-page channel built on ServerAdChannel.loadAd. A successful load stores the ad's clk
 * under the placement id. A later closeAd looks the page up and starts AdWending_WebViewActivity
 * with it as the "url" extra. The load must come before closeAd for the same placement id;
 * otherwise closeAd only logs and returns.
 */
package com.tellatix.videoad.adapter;

import android.content.Intent;

import com.tellatix.videoad.Activity.AdWending_WebViewActivity;
import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Src 4 and 5: interactive ads, web pages run by a third party. showInteractiveAd asks the ad
 * server for the channel's page (the ad's clk) and reports 1 or 2; closeAd, which plays the
 * interactive slot, opens that page in AdWending_WebViewActivity.
 */
public class ThirdPartyVideoChannel extends ServerAdChannel {
    /** The page found per slot ad id. */
    private final Map<String, String> pageUrls = new HashMap<>();

    public ThirdPartyVideoChannel(String developerid, String appid, int mediumid, boolean isGame) {
        super(developerid, appid, mediumid, isGame);
    }

    @Override
    public void showInteractiveAd(final ChannelsBean channel, final String placementId) {
        super.showInteractiveAd(channel, placementId);
        // Dropped before loading, so that if this load fails, closeAd finds no page rather than
        // the previous load's page.
        pageUrls.remove(placementId);
        loadAd(AppConfig.INTERACTIVE_PATH, channel, placementId, new Served() {
            @Override
            public void onServed(YouDaoEntity entity) {
                // Stored before the success callback is dispatched, so a closeAd made in response
                // to that callback already finds the page.
                pageUrls.put(placementId, entity.getAd().getClk());
                logEvent(AppConfig.loadSuccessEvent, channel, placementId);
                dispatchCallback(channel.getAdid(), 1, placementId, channel.getAdtype());
            }
        });
    }

    @Override
    public void closeAd(ChannelsBean channel, String placementId) {
        super.closeAd(channel, placementId);
        try {
            // Opening does not remove the page, so calling closeAd again reopens the same page
            // until the next showInteractiveAd for that placement.
            String url = pageUrls.get(placementId);
            if (url == null) {
                Logger.log("请加载互动广告");
                return;
            }
            // The show event is logged only when a page is actually opened.
            logEvent(AppConfig.showEvent, channel, placementId);
            Intent intent = new Intent(activity, AdWending_WebViewActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }
}
