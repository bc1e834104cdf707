/*
 * A Runnable that builds and sends one TT full-screen video request for adInfo. It creates the
 * shared ttAdNative on the manager through AdManagerHolder when it is missing, and measures the
 * screen in pixels. It then builds an AdSlot with the code id, that size and AdConfig.orientation,
 * and hands it over with a new TTFullScreenLoadListener. It reads ADManager.activity and its
 * window manager, so that activity must be set before run.
 */
package com.renvelix.sdk;

import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.Logger;

import java.lang.reflect.Method;

/**
 * Requests a TT full-screen video sized to the physical screen.
 */
class TTFullScreenLoader
  implements Runnable
{
  final ADManager manager;
  final AdInfo adInfo;
  
  TTFullScreenLoader(ADManager adManager, AdInfo adInfo)
  {
    this.manager = adManager;
    this.adInfo = adInfo;
  }
  
  @Override
  public void run()
  {
    // The ad native is created once and reused by later loads.
    if (this.manager.ttAdNative == null) {
      // The app id of the first entry loaded creates the ad native, and later entries reuse it
      // whatever their own app id.
      this.manager.ttAdNative = AdManagerHolder.getAdManager(ADManager.activity, this.adInfo.getAppId()).createAdNative(ADManager.activity);
    }
    DisplayMetrics displayMetrics = ADManager.activity.getResources().getDisplayMetrics();
    Display display = ADManager.activity.getWindowManager().getDefaultDisplay();
    // These 1080x1920 defaults remain if the screen lookup throws.
    int width = 1080;
    int height = 1920;
    try
    {
      // API 17 and up use getRealSize. Levels 14 to 16 use the reflective raw size. Older levels
      // use display metrics.
      if (Build.VERSION.SDK_INT >= 17)
      {
        Point point = new Point();
        display.getRealSize(point);
        width = point.x;
        height = point.y;
      }
      else if ((Build.VERSION.SDK_INT < 17) && (Build.VERSION.SDK_INT >= 14))
      {
        // Real screen size is only reachable through hidden methods on these versions.
        Method getRawHeight = Display.class.getMethod("getRawHeight");
        // If the getRawHeight call throws after this succeeds, width is the real value while
        // height stays 1920.
        width = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
        height = (Integer) getRawHeight.invoke(display);
      }
      else
      {
        // On these levels the size comes from the resources' display metrics rather than from the
        // display itself.
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
      }
    }
    catch (Exception e)
    {
      // Failures are only logged; the request still goes out with whatever size was reached.
      Logger.logError("Exception = " + e.toString());
    }
    // The same size is passed for both the express view and the image.
    AdSlot adSlot = new AdSlot.Builder().setCodeId(this.adInfo.getCodeId()).setSupportDeepLink(true).setExpressViewAcceptedSize(width, height).setImageAcceptedSize(width, height).setOrientation(AdConfig.orientation).build();
    // A new load listener is made for each request and holds this loader, so its callbacks report
    // against this adInfo.
    this.manager.ttAdNative.loadFullScreenVideoAd(adSlot, new TTFullScreenLoadListener(this));
  }
}
