/*
 * Displays the already loaded interstitial of the current platform on ADManager.activity, using
 * the handlers and iadAdList entries the manager holds. For MTG and OW it first chooses between
 * the platform's entries and then checks the AdConfig enabled, loading and shown flags before
 * showing. Only the OW branch falls back to another list entry.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.AdPicker;
import com.renvelix.sdk.util.Logger;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWInterstitialImageAd;

/**
 * Shows the interstitial for the platform named in AdConfig.adPlatform. Any other value does
 * nothing.
 */
class InterstitialShowTask
  implements Runnable
{
  final ADManager manager;
  
  InterstitialShowTask(ADManager adManager)
  {
    this.manager = adManager;
  }
  
  @Override
  public void run()
  {
    // The switch compares strings exactly, so AdConfig.adPlatform must be one of the five case
    // labels with matching case. A null value throws NullPointerException at the switch itself.
    switch (AdConfig.adPlatform)
    {
    case "TT": 
      Logger.logDebug("TT  showIAD");
      this.manager.ttInteractionAd.showInteractionAd(ADManager.activity);
      // The TT and MTG handlers are nulled after show so the same loaded ad is not shown twice.
      // GDT and BD keep theirs.
      this.manager.ttInteractionAd = null;
      break;
    case "GDT": 
      Logger.logDebug("GDT  showIAD");
      // No exposure report is sent for GDT here, because GDTInterstitialListener sends it from
      // onADExposure.
      this.manager.gdtInterstitialAd.show();
      break;
    case "BD": 
      // BD reports exposure before showAd is called, so the report goes out even if the ad then
      // fails to appear.
      this.manager.reportExposure("baidu\u5e7f\u544a");
      Logger.logDebug("BD  showIAD");
      this.manager.bdInterstitialAd.showAd(ADManager.activity);
      break;
    case "MTG": 
    {
      AdInfo adInfo;
      // When both MTG candidates exist, AdPicker chooses between them. Otherwise whichever is
      // non-null is used, and adInfo stays null when neither is.
      if ((ADManager.findByPlatform(this.manager.iadAdList, ADManager.MTG) != null) && (ADManager.findByPlatformAndType(this.manager.iadAdList, ADManager.MTG, 2) != null))
      {
        // With both present, AdPicker.pick returns the entry whose type decides the branch below:
        // type 2 leads to the video check and any other type to the image check.
        adInfo = AdPicker.pick(ADManager.findByPlatform(this.manager.iadAdList, ADManager.MTG), ADManager.findByPlatformAndType(this.manager.iadAdList, ADManager.MTG, 2));
      }
      else if (ADManager.findByPlatform(this.manager.iadAdList, ADManager.MTG) != null)
      {
        adInfo = ADManager.findByPlatform(this.manager.iadAdList, ADManager.MTG);
      }
      else if (ADManager.findByPlatformAndType(this.manager.iadAdList, ADManager.MTG, 2) != null)
      {
        adInfo = ADManager.findByPlatformAndType(this.manager.iadAdList, ADManager.MTG, 2);
      }
      else
      {
        adInfo = null;
      }
      // The video (type 2) is shown only if enabled and not flagged loading. Otherwise the image
      // interstitial is shown if enabled and not yet shown. With neither, nothing appears.
      if ((adInfo != null) && (adInfo.getType() == 2) && (AdConfig.mtgVideoEnabled) && (!AdConfig.mtgVideoLoading))
      {
        Logger.logDebug("MTG  showIVAD");
        // show is called on the current handler and the field is cleared right after, so a later
        // show needs MTGVideoLoader to create a fresh handler.
        this.manager.mtgInterstitialVideoHandler.show();
        this.manager.mtgInterstitialVideoHandler = null;
      }
      else if ((AdConfig.mtgImageEnabled) && (!AdConfig.mtgImageShown))
      {
        // This branch is also reached when adInfo is null or the video is unavailable, provided
        // the image ad is enabled and not yet shown.
        Logger.logDebug("MTG  showIAD");
        this.manager.mtgInterstitialHandler.show();
        this.manager.mtgInterstitialHandler = null;
      }
      break;
    }
    case "OW": 
    {
      // adInfo stays null when neither OW type is in the list, which sends the run to the fallback
      // below.
      AdInfo adInfo = null;
      if ((ADManager.findByPlatformAndType(this.manager.iadAdList, ADManager.OW, 1) != null) && (ADManager.findByPlatformAndType(this.manager.iadAdList, ADManager.OW, 2) != null))
      {
        adInfo = AdPicker.pick(ADManager.findByPlatform(this.manager.iadAdList, ADManager.OW), ADManager.findByPlatformAndType(this.manager.iadAdList, ADManager.OW, 2));
      }
      else if (ADManager.findByPlatformAndType(this.manager.iadAdList, ADManager.OW, 1) != null)
      {
        adInfo = ADManager.findByPlatformAndType(this.manager.iadAdList, ADManager.OW, 1);
      }
      else if (ADManager.findByPlatformAndType(this.manager.iadAdList, ADManager.OW, 2) != null)
      {
        adInfo = ADManager.findByPlatformAndType(this.manager.iadAdList, ADManager.OW, 2);
      }
      // Each OW format is shown only when its own SDK class reports ready. Type 1 goes to the
      // image ad and type 2 to the video ad.
      if ((adInfo != null) && (adInfo.getType() == 1) && (AdConfig.owImageEnabled) && (!AdConfig.owImageShown) && (OWInterstitialImageAd.isReady()))
      {
        Logger.logDebug("OW  showIAD");
        // OW is shown through static calls on its SDK classes, so unlike TT and MTG there is no
        // handler field to clear.
        OWInterstitialImageAd.show(ADManager.activity);
      }
      else if ((adInfo != null) && (adInfo.getType() == 2) && (AdConfig.owVideoEnabled) && (!AdConfig.owVideoLoading) && (OWInterstitialAd.isReady()))
      {
        Logger.logDebug("OW  showIVAD");
        OWInterstitialAd.show(ADManager.activity);
      }
      else
      {
        // If neither OW ad can be shown, showFallbackAd gets the pickByProbability entry from the same
        // list, so the call still tries to show something.
        this.manager.showFallbackAd(ADManager.pickByProbability(this.manager.iadAdList));
      }
      break;
    }
    default: 
      break;
    }
  }
}
