/*
 * Receives the TT banner load result for one request. On success the banner view replaces the
 * given container's content, status 3 is reported and the caller's BannerAdListener is told. On
 * error status 0 is reported and onNoAD receives the SDK message. The container and the listener
 * are both fixed at construction.
 */
package com.renvelix.sdk;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.interfaces.BannerAdListener;
import com.renvelix.sdk.util.Logger;

/**
 * TT banner load listener: a loaded banner replaces the container's content.
 */
class TTBannerLoadListener implements TTAdNative.BannerAdListener {
  final ADManager manager;
  final AdInfo adInfo;
  final ViewGroup container;
  final BannerAdListener listener;

  TTBannerLoadListener(ADManager adManager, AdInfo adInfo, ViewGroup container, BannerAdListener listener) {
    this.manager = adManager;
    this.adInfo = adInfo;
    this.container = container;
    this.listener = listener;
  }

  @Override
  public void onError(int code, String message) {
    Logger.error("TTBannerAD onError:" + code + "," + message);
    this.manager.reportAdStatus(0, this.adInfo, "TT Banner广告加载失败：" + message);
    // The numeric error code is only logged; the listener receives the message alone.
    this.listener.onNoAD(message);
  }

  @Override
  public void onBannerAdLoad(TTBannerAd ttBannerAd) {
    Logger.debug("TTBannerAD onBannerAdLoad");
    // Views are cleared first, so that after a reload only the newest banner stays in the
    // container.
    this.container.removeAllViews();
    this.container.addView(ttBannerAd.getBannerView());
    this.manager.reportAdStatus(3, this.adInfo, "TT Banner广告显示成功");
    this.listener.onBannerAdLoad();
  }
}
