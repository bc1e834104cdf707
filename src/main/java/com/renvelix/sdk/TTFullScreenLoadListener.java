/*
 * Receives the result of a TT full-screen video request made by TTFullScreenLoader. A loaded ad is
 * stored on the manager and wired to a TTFullScreenInteractionListener. An error either spends a
 * retry from AdConfig.adCount and sets ttFullScreenLoading for the timeout task, or, when none are
 * left, goes to videoListener or else to interactionListener. videoListener always takes
 * precedence when it is set.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.util.Logger;

class TTFullScreenLoadListener
  implements TTAdNative.FullScreenVideoAdListener
{
  /**
   * The loader supplies manager and adInfo, and the interaction listener reaches them through this
   * link.
   */
  final TTFullScreenLoader outer;
  
  TTFullScreenLoadListener(TTFullScreenLoader outer)
  {
    this.outer = outer;
  }
  
  @Override
  public void onError(int code, String message)
  {
    Logger.logError("TTVideoAD onError : code = " + code + ",message = " + message);
    // With retries left, one is spent, the loading flag is set for the TTFullScreenTimeoutCheck timer, and no
    // listener hears the error. For example, adCount 1 becomes 0, so no listener call happens, yet
    // the report below still fires.
    if (AdConfig.adCount > 0)
    {
      AdConfig.adCount -= 1;
      AdConfig.ttFullScreenLoading = true;
    }
    else if (this.outer.manager.videoListener != null)
    {
      this.outer.manager.videoListener.onError(code, message);
    }
    else if (this.outer.manager.interactionListener != null)
    {
      this.outer.manager.interactionListener.onError(code, message);
    }
    if (AdConfig.adCount <= 0) {
      this.outer.manager.reportAdStatus(0, this.outer.adInfo, "TT\u5168\u5c4f\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff1a" + message);
    }
    // Nulled on every error so a previous ad is not shown after a failed load.
    this.outer.manager.ttFullScreenVideoAd = null;
  }
  
  @Override
  public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad)
  {
    Logger.logDebug("TTVideoAD  onFullScreenVideoAdLoad");
    // Clearing the flag stops TTFullScreenTimeoutCheck from reporting or reloading this request.
    AdConfig.ttFullScreenLoading = false;
    // A successful load resets the retry budget to 5.
    AdConfig.adCount = 5;
    this.outer.manager.ttFullScreenVideoAd = ad;
    // The interaction listener is attached before the load is announced, so a show made straight
    // from the load callback is tracked.
    this.outer.manager.ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenInteractionListener(this));
    this.outer.manager.reportAdStatus(1, this.outer.adInfo, "TT\u5168\u5c4f\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u6210\u529f");
    if (this.outer.manager.videoListener != null) {
      this.outer.manager.videoListener.onFullScreenVideoAdLoad();
    } else if (this.outer.manager.interactionListener != null) {
      this.outer.manager.interactionListener.onInteractionAdLoad();
    }
  }
  
  @Override
  public void onFullScreenVideoCached()
  {
    Logger.logDebug("TTVideoAD  onFullScreenVideoCached");
    // The cached event goes only to videoListener; interactionListener receives nothing for it.
    if (this.outer.manager.videoListener != null) {
      this.outer.manager.videoListener.onFullScreenVideoCached();
    }
  }
}
