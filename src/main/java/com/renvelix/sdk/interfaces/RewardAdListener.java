/*
 * Host callbacks for a reward video from load to close. Both failure callbacks carry a code and a
 * message.
 */
package com.renvelix.sdk.interfaces;

public interface RewardAdListener {
    void onRewardVideoAdLoad();

    void onRewardVerify(boolean verify);

    void onRewardVideoAdShow();

    void onRewardVideoAdClose();

    void onRewardVideoCached();

    void onError(int code, String msg);

    void onNoAD(int code, String msg);
}
