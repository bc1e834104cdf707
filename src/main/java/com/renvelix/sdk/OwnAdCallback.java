/*
 * Callback for the manager's own-ad request. onResponse parses the server JSON, picks one entry
 * and hands it to showOwnAd. Every path that shows nothing ends in onFailure, which tells
 * interactionListener there is no ad.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.interfaces.Callback;
import com.renvelix.sdk.util.JsonUtil;
import com.renvelix.sdk.util.Logger;

import org.json.JSONObject;

import java.util.List;

/**
 * Answer of the ad server for showFallbackAd: one of the placement's own ads is picked by
 * probability and shown on the main thread.
 */
class OwnAdCallback implements Callback {
  final ADManager manager;

  OwnAdCallback(ADManager adManager) {
    this.manager = adManager;
  }

  @Override
  public void onResponse(String response) {
    try {
      List<AdInfo> ads = JsonUtil.parseCodeList(ADManager.CATEGORY_INTERSTITIAL, new JSONObject(response));
      AdInfo adInfo = ADManager.pickByProbability(ads);
      if (adInfo != null) {
        // Posted with runOnUiThread so that showOwnAd runs on the main thread whatever thread
        // delivered the response; the return skips the no-ad path.
        ADManager.activity.runOnUiThread(() -> this.manager.showOwnAd(adInfo));
        return;
      }
    } catch (Exception e) {
      Logger.error("own ad Exception: " + e);
    }
    // Reached on a parse exception or when no ad was picked; the raw response is passed along for
    // the log.
    onFailure("no own ad: " + response);
  }

  @Override
  public void onFailure(String error) {
    Logger.error("own ad onFailure:" + error);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onNoAD();
    }
  }
}
