/*
 * A TimerTask that checks, from the static AdConfig.ttFullScreenLoading flag and adCount, whether
 * a TT full-screen load is still pending. It either reports the timeout, has the manager load the
 * TT entry of vadAdList again, or tells videoListener there is no ad. It holds only the manager
 * and the adInfo used in its reports.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.Logger;

import java.util.TimerTask;

/**
 * Timeout check for the TT full-screen video load.
 */
class TTFullScreenTimeoutCheck
  extends TimerTask
{
  final ADManager manager;
  final AdInfo adInfo;
  
  TTFullScreenTimeoutCheck(ADManager adManager, AdInfo adInfo)
  {
    this.manager = adManager;
    this.adInfo = adInfo;
  }
  
  @Override
  public void run()
  {
    Logger.logDebug("Timer--TT-isTTVADTimeOut:" + AdConfig.ttFullScreenLoading + ", mAdCount=" + AdConfig.adCount);
    if ((AdConfig.ttFullScreenLoading) && (AdConfig.adCount <= 0)) {
      this.manager.reportAdStatus(0, this.adInfo, "TT\u5168\u5c4f\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6");
    }
    // While still loading with retries left, it reloads the TT vadAdList entry and returns.
    // adCount is not lowered here; the onError handler lowers it.
    if ((AdConfig.ttFullScreenLoading) && (AdConfig.adCount > 0))
    {
      // The reload always targets vadAdList, unlike TTFullScreenInteractionListener.onAdClose,
      // which falls back to iadAdList when vadAdList is empty.
      this.manager.loadFullScreenAd(ADManager.findByPlatform(this.manager.vadAdList, ADManager.TT));
      return;
    }
    // This is reached whenever adCount is 0. A load that timed out therefore sends both the
    // timeout report and this show-failure report.
    if ((this.manager.videoListener != null) && (AdConfig.adCount <= 0))
    {
      // This needs only adCount at 0 and a videoListener, not the loading flag;
      // interactionListener is never told here.
      this.manager.videoListener.onNoAD();
      this.manager.reportAdStatus(4, this.adInfo, "TT\u5168\u5c4f\u89c6\u9891\u5e7f\u544a\u663e\u793a\u5931\u8d25");
    }
  }
}
