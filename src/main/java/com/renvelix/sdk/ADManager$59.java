package com.renvelix.sdk;

import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.renvelix.sdk.entity.AdInfo;

/**
 * Creates the MTG interstitial video handler for the entry's unit id, with ADManager$59$1 as its
 * listener, and loads it.
 */
class ADManager$59
  implements Runnable
{
  final ADManager manager;
  final AdInfo adInfo;

  ADManager$59(ADManager paramADManager, AdInfo paramAdInfo)
  {
    this.manager = paramADManager;
    this.adInfo = paramAdInfo;
  }

  @Override
  public void run()
  {
    this.manager.mtgInterstitialVideoHandler = new MTGInterstitialVideoHandler(ADManager.activity, this.adInfo.getCodeId());
    this.manager.mtgInterstitialVideoHandler.setInterstitialVideoListener(new ADManager$59$1(this));
    this.manager.mtgInterstitialVideoHandler.load();
  }
}
