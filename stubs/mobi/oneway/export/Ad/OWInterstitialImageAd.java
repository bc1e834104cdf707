// Stand-in for the OneWay interstitial image ad: show lays the plain ad view over the activity
// once an ad is ready.
package mobi.oneway.export.Ad;

import android.app.Activity;

import standin.StubAdView;

public class OWInterstitialImageAd {
    static boolean ready;

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (ready) {
            ready = false;
            StubAdView.showFullScreen(activity, "OneWay 插屏图片", 0xFF8E24AA, () -> { }, () -> { });
        }
    }
}
