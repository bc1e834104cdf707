/*
 * Receives the outcome of TTSplashLoader's loadSplashAd call. Both failure paths only raise the
 * static AdConfig.isSadTimeOut and report status 0. A load installs the interaction listener, puts
 * the splash view in manager.splashContainer and reports status 1.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.util.Logger;

/**
 * TT splash load listener. On load TTSplashInteractionListener relays the splash's events and its view
 * replaces the container's content. On error or time-out the splash time-out is flagged, as
 * GDTSplashListener does, so that the SplashTimeoutCheck timer can try the next source.
 */
class TTSplashLoadListener implements TTAdNative.SplashAdListener {
  final TTSplashLoader outer;

  TTSplashLoadListener(TTSplashLoader outer) {
    this.outer = outer;
  }

  @Override
  public void onError(int code, String message) {
    Logger.error("TTSplashAD onError:" + code + "," + message);
    // No splash listener callback is made on either failure path.
    AdConfig.isSadTimeOut = true;
    this.outer.manager.reportAdStatus(0, this.outer.adInfo, "TT开屏广告加载失败：" + message);
  }

  @Override
  public void onTimeout() {
    Logger.error("TTSplashAD onTimeout");
    AdConfig.isSadTimeOut = true;
    this.outer.manager.reportAdStatus(0, this.outer.adInfo, "TT开屏广告加载超时");
  }

  @Override
  public void onSplashAdLoad(TTSplashAd ttSplashAd) {
    Logger.debug("TTSplashAD onSplashAdLoad");
    // Set before the view is shown, so its events reach TTSplashInteractionListener.
    ttSplashAd.setSplashInteractionListener(new TTSplashInteractionListener(this));
    // The container is emptied first, so the splash view is its only child.
    this.outer.manager.splashContainer.removeAllViews();
    this.outer.manager.splashContainer.addView(ttSplashAd.getSplashView());
    this.outer.manager.reportAdStatus(1, this.outer.adInfo, "TT开屏广告加载成功");
  }
}
