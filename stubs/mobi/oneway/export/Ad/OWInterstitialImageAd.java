// Stand-in for the OneWay interstitial image (see OWPlacement); it reports through the SDK's
// interstitial listener type.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;

public class OWInterstitialImageAd {
    private static final OWPlacement IMAGE = new OWPlacement("OneWay 插屏图片", 0xFF8E24AA);

    public static void init(Activity activity, OWInterstitialAdListener listener) {
        IMAGE.init(listener);
    }

    public static boolean isReady() {
        return IMAGE.isReady();
    }

    public static void show(Activity activity) {
        IMAGE.show(activity);
    }
}
