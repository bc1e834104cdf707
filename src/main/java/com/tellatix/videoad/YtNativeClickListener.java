package com.tellatix.videoad;

import com.tellatix.videoad.Entitys.WdNativeAd;

/**
 * Show and click events of a native ad whose views were registered: WdNativeAd's interaction
 * listener under the name the API uses.
 */
public interface YtNativeClickListener extends WdNativeAd.AdInteractionListener {
}
