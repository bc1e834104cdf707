// Stand-in for the OneWay interstitial video (see OWPlacement).
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;

/**
 * Forwards to one static OWPlacement; init ignores its activity argument.
 */
public class OWInterstitialAd {
    private static final OWPlacement VIDEO = new OWPlacement("OneWay 插屏视频", 0xFF6A1B9A);

    public static void init(Activity activity, OWInterstitialAdListener listener) {
        VIDEO.init(listener);
    }

    public static boolean isReady() {
        return VIDEO.isReady();
    }

    public static void show(Activity activity) {
        VIDEO.show(activity);
    }
}
