// Stand-in for the OneWay interstitial video ad: show lays the plain ad view over the activity
// once an ad is ready; the user's close finishes the video.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import standin.StubAdView;

public class OWInterstitialAd {
    static OWInterstitialAdListener listener;
    static boolean ready;

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (!ready) {
            listener.onSdkError(OnewaySdkError.SHOW_ERROR, "no ad ready");
            return;
        }
        ready = false;
        StubAdView.showFullScreen(activity, "OneWay 插屏视频", 0xFF6A1B9A, () -> listener.onAdClick("video"), () -> {
            listener.onAdFinish("video", OnewayAdCloseType.COMPLETED, "stand-in");
            listener.onAdClose("video", OnewayAdCloseType.COMPLETED);
        });
        StubAdView.post(() -> listener.onAdShow("video"));
    }
}
