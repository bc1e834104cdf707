/*
 * Lets a channel report each load result, one method per kind of request. The status values 1 and
 * 2 match the loaded and failed entries of BaseVideoUtils's request maps, whose 0 means pending.
 */
package com.tellatix.videoad;

import com.tellatix.videoad.Entitys.WdNativeAd;

import java.util.List;

/**
 * A channel's load results, per ad type. adId is the channel's ad id, status 1 loaded and 2
 * failed, requestAdId the slot asked for.
 */
public interface LoadVideos {
    void requestAdCallBack(String adId, int status, String requestAdId);

    void requestFullAdCallBack(String adId, int status, String requestAdId);

    void requestInteractiveCallBack(String adId, int status, String requestAdId);

    /**
     * Native results also carry the loaded ads, to be merged per channel ad id.
     */
    void requestNativeAdCallBack(String adId, int status, String requestAdId, List<WdNativeAd> nativeAds);
}
