/*
 * Receives the play events of a TT reward video; TTRewardLoadListener attaches it, and it reaches
 * the manager and adInfo through that outer link. Show, close, play error and reward check each go
 * to the manager's rewardListener. Bar clicks, completion and skips are only logged.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.util.Logger;

/**
 * Interaction callbacks of a shown TT reward video, relayed to the reward listener.
 */
class TTRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
  final TTRewardLoadListener outer;

  TTRewardInteractionListener(TTRewardLoadListener outer) {
    this.outer = outer;
  }

  @Override
  public void onAdShow() {
    Logger.logDebug("TTRewardVideoAD onAdShow");
    AdConfig.showCount += 1;
    AdConfig.ttShowCount += 1;
    // rewardListener is used without a null check in every handler, so it must be set before the
    // ad is shown.
    this.outer.manager.rewardListener.onRewardVideoAdShow();
    this.outer.manager.reportExposure("头条激励视频广告,优先级：" + this.outer.adInfo.getPriority());
    this.outer.manager.reportAdStatus(3, this.outer.adInfo, "TT激励视频广告显示成功");
  }

  @Override
  public void onAdVideoBarClick() {
    Logger.logDebug("TTRewardVideoAD onAdVideoBarClick");
  }

  @Override
  public void onAdClose() {
    Logger.logDebug("TTRewardVideoAD onAdClose");
    this.outer.manager.rewardListener.onRewardVideoAdClose();
  }

  @Override
  public void onVideoComplete() {
    Logger.logDebug("TTRewardVideoAD onVideoComplete");
  }

  @Override
  public void onVideoError() {
    Logger.logError("TTRewardVideoAD onVideoError");
    // Playback errors use the fixed code -3, separate from the -2 used by the OW listeners.
    this.outer.manager.rewardListener.onError(-3, "TT激励视频播放失败");
  }

  @Override
  public void onRewardVerify(boolean verify, int amount, String name) {
    Logger.logDebug("TTRewardVideoAD onRewardVerify:" + verify + "," + amount + "," + name);
    // Only the verify flag is passed on; the amount and name are logged and then dropped.
    this.outer.manager.rewardListener.onRewardVerify(verify);
  }

  @Override
  public void onSkippedVideo() {
    Logger.logDebug("TTRewardVideoAD onSkippedVideo");
  }
}
