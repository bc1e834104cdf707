/*
 * Handles the result of one TT reward video request started by TTRewardLoader. It shares state
 * with TTRewardTimeoutCheck through manager.rvTimeOutMap, manager.rewardShowPending and the static
 * AdConfig.adCount. Every outcome reports a status to the manager before the host's rewardListener
 * is told.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.Logger;

/**
 * TT reward video load listener. Each result counts one handled entry for RewardLoadWaiter. A load clears
 * the code id's time-out mark, so TTRewardTimeoutCheck does not retry it, and is shown at once when a show
 * is pending. An error leaves the mark set for TTRewardTimeoutCheck to retry; once no retries remain the
 * listener hears onNoAD instead of onError. Once no show is pending, an error is only reported.
 */
class TTRewardLoadListener implements TTAdNative.RewardVideoAdListener {
  final ADManager manager;
  final AdInfo adInfo;

  TTRewardLoadListener(ADManager adManager, AdInfo adInfo) {
    this.manager = adManager;
    this.adInfo = adInfo;
  }

  @Override
  public void onError(int code, String message) {
    Logger.logError("TTRewardVideoAD onError : code = " + code + ",message = " + message);
    this.manager.videoShowCount++;
    this.manager.reportAdStatus(0, this.adInfo, "TT激励视频广告加载失败：" + message);
    if (!this.manager.rewardShowPending) {
      return;
    }
    // While retries remain, the pending show is kept, so a later successful retry still shows. At
    // 0 the flag is cleared, so no later load shows by itself.
    if (AdConfig.adCount > 0) {
      this.manager.rewardListener.onError(code, message);
    } else {
      this.manager.rewardShowPending = false;
      this.manager.rewardListener.onNoAD(code, message);
    }
  }

  @Override
  public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
    Logger.logDebug("TTRewardVideoAD onRewardVideoAdLoad");
    this.manager.videoShowCount++;
    this.manager.rvTimeOutMap.put(this.adInfo.getCodeId(), Boolean.FALSE);
    // The retry budget is static and shared by all code ids, so one success restores 5 retries for
    // every code id.
    AdConfig.adCount = 5;
    // The interaction listener is attached before the host is told and before any show, so every
    // show event reaches it.
    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardInteractionListener(this));
    this.manager.reportAdStatus(1, this.adInfo, "TT激励视频广告加载成功");
    this.manager.rewardListener.onRewardVideoAdLoad();
    // The flag is cleared before showing, so only the first load after a show request plays.
    if (this.manager.rewardShowPending) {
      this.manager.rewardShowPending = false;
      ttRewardVideoAd.showRewardVideoAd(ADManager.activity);
    }
  }

  @Override
  public void onRewardVideoCached() {
    Logger.logDebug("TTRewardVideoAD onRewardVideoCached");
    this.manager.rewardListener.onRewardVideoCached();
  }
}
