/*
 * Host callbacks for an interaction ad's load, show, click and dismiss, plus onError and onNoAD.
 */
package com.renvelix.sdk.interfaces;

public interface InteractionAdListener {
    void onError(int code, String msg);

    void onInteractionAdLoad();

    void onInteractionAdClick();

    void onInteractionAdDismiss();

    void onInteractionAdShow();

    void onNoAD();
}
