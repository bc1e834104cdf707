/*
 * Each run replaces the manager's mtgInterstitialVideoHandler field, so the show path and
 * MTGVideoListener always act on the latest handler.
 */
package com.renvelix.sdk;

import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.renvelix.sdk.entity.AdInfo;

/**
 * Creates the MTG interstitial video handler for the entry's unit id, with MTGVideoListener as its
 * listener, and loads it.
 */
class MTGVideoLoader
  implements Runnable
{
  final ADManager manager;
  final AdInfo adInfo;

  MTGVideoLoader(ADManager adManager, AdInfo adInfo)
  {
    this.manager = adManager;
    this.adInfo = adInfo;
  }

  @Override
  public void run()
  {
    this.manager.mtgInterstitialVideoHandler = new MTGInterstitialVideoHandler(ADManager.activity, this.adInfo.getCodeId());
    this.manager.mtgInterstitialVideoHandler.setInterstitialVideoListener(new MTGVideoListener(this));
    // The listener is attached before load, so it is in place for every load callback.
    this.manager.mtgInterstitialVideoHandler.load();
  }
}
