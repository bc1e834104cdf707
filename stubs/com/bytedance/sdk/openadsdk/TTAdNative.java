// Stand-in for the Pangle (TT) ad SDK's loader: a load answers on the main looper, with an ad for
// a placement the stand-in serves and an error for any other.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.StubAdView;

public class TTAdNative {
    static final int NO_FILL = 20001;
    final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StubAdView.post(() -> {
            if (!StubAdView.serves(slot.codeId)) {
                listener.onError(NO_FILL, "no fill for code id " + slot.codeId);
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.codeId));
            listener.onFullScreenVideoCached();
        });
    }
}
