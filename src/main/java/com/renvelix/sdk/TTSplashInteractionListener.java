/*
 * Listener that TTSplashLoadListener attaches to a loaded splash; outer.outer is the
 * TTSplashLoader holding the manager and AdInfo. Click, skip and countdown end each empty
 * manager.splashContainer before telling the splash listener, so the view is gone when the host
 * reacts.
 */
package com.renvelix.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renvelix.sdk.util.Logger;

/**
 * Relays TT splash events to the splash listener. Here reportAdStatus is only called with 3, on
 * show.
 */
class TTSplashInteractionListener implements TTSplashAd.AdInteractionListener {
  final TTSplashLoadListener outer;

  TTSplashInteractionListener(TTSplashLoadListener outer) {
    this.outer = outer;
  }

  @Override
  public void onAdClicked(View view, int i) {
    Logger.debug("TTSplashAD onAdClicked");
    // A click removes the splash view just as a skip does, before the host is told.
    this.outer.outer.manager.splashContainer.removeAllViews();
    this.outer.outer.manager.splashListener.onAdClicked();
  }

  @Override
  public void onAdShow(View view, int i) {
    // Unlike the GDT path, show counters and isSadTimeOut are not updated here.
    Logger.debug("TTSplashAD onAdShow");
    this.outer.outer.manager.splashListener.onAdShow();
    // The exposure text carries the AdInfo's priority, and exposure is reported after the host
    // hears onAdShow.
    this.outer.outer.manager.reportExposure("头条广告,优先级：" + this.outer.outer.adInfo.getPriority());
    this.outer.outer.manager.reportAdStatus(3, this.outer.outer.adInfo, "TT广告显示成功");
  }

  @Override
  public void onAdSkip() {
    Logger.debug("TTSplashAD onAdSkip");
    this.outer.outer.manager.splashContainer.removeAllViews();
    this.outer.outer.manager.splashListener.onAdSkip();
  }

  @Override
  public void onAdTimeOver() {
    // The countdown ending is reported as a dismissal, the same as GDT onADDismissed.
    Logger.debug("TTSplashAD onADDismissed");
    this.outer.outer.manager.splashContainer.removeAllViews();
    this.outer.outer.manager.splashListener.onADDismissed();
  }
}
