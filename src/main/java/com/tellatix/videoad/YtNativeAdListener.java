/*
 * Success passes only the ads, and failure passes only the slot's ad id.
 */
package com.tellatix.videoad;

import com.tellatix.videoad.Entitys.WdNativeAd;

import java.util.List;

/**
 * The native ads loaded for a slot, or its ad id when none could be.
 */
public interface YtNativeAdListener {
    void onNativeAdLoadSuccess(List<WdNativeAd> ads);

    void onNativeAdLoadFail(String adid);
}
