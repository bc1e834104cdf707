/*
 * Host callbacks for a banner request: a load, or onNoAD with a message.
 */
package com.renvelix.sdk.interfaces;

public interface BannerAdListener {
    void onBannerAdLoad();

    void onNoAD(String msg);
}
