// Stand-in for a loaded Pangle (TT) splash ad: its view shows once attached, counts down on the
// main looper and then times over; 关闭 skips it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.StubAdView;

/**
 * The splash view is a plain local view, not an ad creative served by Pangle as in the real SDK.
 */
public class TTSplashAd {
    static final long SHOW_MILLIS = 5000;
    private final Context context;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        View[] view = new View[1];
        Runnable timeOver = () -> listener.onAdTimeOver();
        // Clicks here and the show call below always pass type 1, where the real SDK passes the
        // ad's interaction type.
        view[0] = StubAdView.create(context, "穿山甲 开屏", 0xFF004D40, () -> listener.onAdClicked(view[0], 1), () -> {
            StubAdView.cancel(timeOver);
            listener.onAdSkip();
        });
        view[0].addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, 1);
                StubAdView.postDelayed(timeOver, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view[0];
    }
}
