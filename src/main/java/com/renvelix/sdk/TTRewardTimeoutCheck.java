/*
 * Timer task that decides whether a TT reward request has timed out by reading its code id's mark
 * in rvTimeOutMap. TTRewardLoader sets that mark true and TTRewardLoadListener sets it false on
 * load. A timed-out request is retried through retryRewardAd while AdConfig.adCount allows.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.Logger;

import java.util.TimerTask;

class TTRewardTimeoutCheck
  extends TimerTask
{
  final ADManager manager;
  final AdInfo adInfo;
  
  TTRewardTimeoutCheck(ADManager adManager, AdInfo adInfo)
  {
    this.manager = adManager;
    this.adInfo = adInfo;
  }
  
  @Override
  public void run()
  {
    Logger.logDebug("Timer--TT-isRVADTimeOut:" + AdConfig.ttRvTimeOut);
    Logger.logDebug("mTTRVADTimeOutList=" + this.manager.rvTimeOutMap.toString());
    Logger.logDebug("adinfo=" + this.adInfo);
    // AdConfig.ttRvTimeOut is shared by all code ids. It is overwritten only when this code id has
    // an entry, otherwise the last value from any code id stays.
    if (this.manager.rvTimeOutMap.get(this.adInfo.getCodeId()) != null) {
      AdConfig.ttRvTimeOut = this.manager.rvTimeOutMap.get(this.adInfo.getCodeId());
    }
    // This check runs before the decrement, so a run that spends the last retry does not also
    // report a timeout. A later run that finds the mark still true does report it.
    if ((AdConfig.ttRvTimeOut) && (AdConfig.adCount <= 0)) {
      this.manager.reportAdStatus(0, this.adInfo, "TT\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6");
    }
    // Each retry spends one unit of adCount. At 0 only the timeout report is sent, with no further
    // retry.
    if ((AdConfig.ttRvTimeOut) && (AdConfig.adCount > 0))
    {
      AdConfig.adCount -= 1;
      this.manager.retryRewardAd(this.adInfo);
    }
  }
}
