/*
 * Starts one TT reward video request for its AdInfo on the manager, after priming the per-code-id
 * maps that TTRewardLoadListener and TTRewardTimeoutCheck read.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;

class TTRewardLoader
  implements Runnable
{
  final ADManager manager;
  final AdInfo adInfo;
  
  TTRewardLoader(ADManager adManager, AdInfo adInfo)
  {
    this.manager = adManager;
    this.adInfo = adInfo;
  }
  
  @Override
  public void run()
  {
    // The code id is marked timed out and not loading before the request. TTRewardTimeoutCheck treats it
    // as timed out until its entry is set false.
    this.manager.rvTimeOutMap.put(this.adInfo.getCodeId(), Boolean.valueOf(true));
    this.manager.rvLoadingMap.put(this.adInfo.getCodeId(), Boolean.valueOf(false));
    // Whichever of this class and TTSplashLoader runs first creates ttAdNative with its AdInfo's
    // app id, and later requests reuse it.
    if (this.manager.ttAdNative == null) {
      this.manager.ttAdNative = AdManagerHolder.getAdManager(ADManager.activity, this.adInfo.getAppId()).createAdNative(ADManager.activity);
    }
    this.manager.loadTTRewardVideo(this.adInfo.getCodeId(), AdConfig.orientation, this.adInfo);
  }
}
