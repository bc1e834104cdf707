// Part of the OneWay ad SDK stand-in: one interstitial format. It loads on the main looper (an
// unknown publish id gives onSdkError), shows the plain ad view once ready, and, like the SDK,
// loads the next ad after each close.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import standin.StubAdView;

final class OWPlacement {
    private final String name;
    private final int colour;
    private OWInterstitialAdListener listener;
    private boolean ready;

    OWPlacement(String name, int colour) {
        this.name = name;
        this.colour = colour;
    }

    void init(OWInterstitialAdListener listener) {
        this.listener = listener;
        load();
    }

    private void load() {
        StubAdView.post(() -> {
            ready = StubAdView.serves(OnewaySdk.publishId);
            if (ready) {
                listener.onAdReady();
            } else {
                listener.onSdkError(OnewaySdkError.INITIALIZE_FAILED, "unknown publish id " + OnewaySdk.publishId);
            }
        });
    }

    boolean isReady() {
        return ready;
    }

    void show(Activity activity) {
        if (!ready) {
            listener.onSdkError(OnewaySdkError.SHOW_ERROR, "no ad ready");
            return;
        }
        ready = false;
        StubAdView.playVideo(activity, name, colour, () -> listener.onAdShow(name), () -> listener.onAdClick(name), () -> { }, ended -> {
            OnewayAdCloseType type = ended ? OnewayAdCloseType.COMPLETED : OnewayAdCloseType.SKIPPED;
            listener.onAdFinish(name, type, "stand-in");
            listener.onAdClose(name, type);
            load();
        });
    }
}
