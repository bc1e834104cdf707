/*
 * A TimerTask that, when run, checks the shared AdConfig.owVideoLoading flag and the adCount retry
 * budget for the OW interstitial video. It only reports through reportAdStatus and never starts a
 * load itself. OWVideoListener sets the flag on an error with retries left and clears it on ready
 * or show.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.Logger;

import java.util.TimerTask;

class OWVideoTimeoutCheck
  extends TimerTask
{
  final ADManager manager;
  final AdInfo adInfo;
  
  OWVideoTimeoutCheck(ADManager adManager, AdInfo adInfo)
  {
    this.manager = adManager;
    this.adInfo = adInfo;
  }
  
  @Override
  public void run()
  {
    Logger.logDebug("Timer--OW-isOWIVADTimeOut:" + AdConfig.owVideoLoading + ",   mAdCount:" + AdConfig.adCount);
    // The timeout is reported only when no retries remain.
    if ((AdConfig.owVideoLoading) && (AdConfig.adCount <= 0)) {
      this.manager.reportAdStatus(0, this.adInfo, "OW\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6");
    }
    // This spends a retry but issues no reload. The flag stays set, so each later run counts down
    // again until the report fires.
    if ((AdConfig.owVideoLoading) && (AdConfig.adCount > 0))
    {
      AdConfig.adCount -= 1;
      AdConfig.owVideoLoading = true;
    }
  }
}
