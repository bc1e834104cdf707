// Stand-in for the Kuaishou (KS) ad SDK's entry point, under the obfuscated names that the
// project calls: a.a(context, settings) inits, a.h() is the loader. Loads answer on the main
// looper: adNum ads for a positive placement id once inited, else an error.
package com.kwad.sdk;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongFunction;

import standin.StubAdView;

/**
 * Loads here make max(1, adNum) local ads for any positive pos id once inited, with no network
 * request as in the real SDK; pos id 7 with adNum 0 gives one ad of creative id 700.
 */
public class a {
    static final int NO_FILL = 40003;
    private static b_2 config;

    /** Init. */
    public static void a(Context context, b_2 settings) {
        config = settings;
        Log.d("KsAdSDK", "init " + settings.appId + " " + settings.appName);
        if (settings.logListener != null) {
            settings.logListener.accept("KsAdSDK init " + settings.appId + " " + settings.appName);
        }
    }

    /** The loader. */
    public static IAdRequestManager h() {
        return new Loader();
    }

    private static class Loader implements IAdRequestManager {
        @Override
        public void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener) {
            load(scene, KsRewardVideoAd::new, listener::onRewardVideoAdLoad, listener::onError);
        }

        @Override
        public void loadFullScreenVideoAd(AdScene scene, FullScreenVideoAdListener listener) {
            load(scene, KsFullScreenVideoAd::new, listener::onFullScreenVideoAdLoad, listener::onError);
        }

        @Override
        public void loadNativeAd(AdScene scene, NativeAdListener listener) {
            load(scene, KsNativeAd::new, listener::onNativeAdLoad, listener::onError);
        }

        private <T> void load(AdScene scene, LongFunction<T> make, java.util.function.Consumer<List<T>> onLoad, Error onError) {
            StubAdView.post(() -> {
                if (config == null || scene.posId <= 0) {
                    onError.on(NO_FILL, config == null ? "sdk not initialised" : "no fill for pos id " + scene.posId);
                    return;
                }
                List<T> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                    ads.add(make.apply(scene.posId * 100 + i));
                }
                onLoad.accept(ads);
            });
        }
    }

    private interface Error {
        void on(int code, String message);
    }
}
