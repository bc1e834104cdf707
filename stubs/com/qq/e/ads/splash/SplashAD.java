// Stand-in for the GDT (Tencent) splash ad: fetchAndShowIn shows the plain ad view in the container
// and counts down on the main looper (a tick a second), then dismisses; an unknown placement gets
// onNoAD.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.StubAdView;

public class SplashAD {
    static final long SHOW_MILLIS = 5000;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    /**
     * appId, skipContainer and fetchDelay are ignored in this stub, unlike GDT, which uses the
     * container as its skip button and fetchDelay as the fetch timeout.
     */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        StubAdView.post(() -> {
            if (!StubAdView.serves(posId)) {
                listener.onNoAD(new AdError(5004, "no fill for pos id " + posId));
                return;
            }
            Runnable[] ticks = new Runnable[(int) (SHOW_MILLIS / 1000) + 1];
            Runnable dismiss = () -> {
                for (Runnable tick : ticks) {
                    StubAdView.cancel(tick);
                }
                container.removeAllViews();
                listener.onADDismissed();
            };
            container.addView(StubAdView.create(activity, "广点通 开屏", 0xFF1565C0, listener::onADClicked, dismiss), -1, -1);
            listener.onADPresent();
            listener.onADExposure();
            for (int i = 0; i < ticks.length - 1; i++) {
                long left = SHOW_MILLIS - i * 1000L;
                ticks[i] = () -> listener.onADTick(left);
                StubAdView.postDelayed(ticks[i], i * 1000L);
            }
            ticks[ticks.length - 1] = dismiss;
            StubAdView.postDelayed(dismiss, SHOW_MILLIS);
        });
    }
}
