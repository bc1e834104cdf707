/*
 * Host callbacks for a splash. The TT path removes the splash view before skip, dismissal or click
 * is reported.
 */
package com.renvelix.sdk.interfaces;

public interface SplashAdListener {
    void onAdClicked();

    void onError(int code, String msg);

    void onAdSkip();

    void onAdShow();

    void onADDismissed();

    void onNoAD();
}
