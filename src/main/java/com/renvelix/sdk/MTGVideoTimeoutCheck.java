/*
 * Runs as a TimerTask on a timer thread and keeps no state of its own beyond the manager and entry
 * it was built with. All of its decisions read the static AdConfig fields that the MTG load path
 * shares with the other listeners.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.Logger;

import java.util.TimerTask;

/**
 * Timeout check for the MTG video load, acting only while mtgVideoLoading is set. With adCount at
 * 0 it reports the timeout. Otherwise it spends one retry and reloads the MTG type-2 entry.
 */
class MTGVideoTimeoutCheck
  extends TimerTask
{
  final ADManager manager;
  final AdInfo adInfo;
  
  MTGVideoTimeoutCheck(ADManager adManager, AdInfo adInfo)
  {
    this.manager = adManager;
    this.adInfo = adInfo;
  }
  
  @Override
  public void run()
  {
    Logger.logDebug("Timer--MTG-isMTGIVADTimeOut:" + AdConfig.mtgVideoLoading + ",   mAdCount:" + AdConfig.adCount);
    if ((AdConfig.mtgVideoLoading) && (AdConfig.adCount <= 0)) {
      this.manager.reportAdStatus(0, this.adInfo, "MTG\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6");
    }
    // The two tests exclude each other on adCount, so one run either reports or reloads, never
    // both; with adCount 1 it reloads and leaves 0 for the next run.
    if ((AdConfig.mtgVideoLoading) && (AdConfig.adCount > 0))
    {
      AdConfig.adCount -= 1;
      // The reload target is looked up by platform and type 2 in iadAdList rather than taken from
      // adInfo, which is used only for the report.
      this.manager.reloadAd(ADManager.findByPlatformAndType(this.manager.iadAdList, ADManager.MTG, 2));
    }
  }
}
