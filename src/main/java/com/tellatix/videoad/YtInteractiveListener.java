/*
 * Implemented by the host; both methods receive only the slot's ad id and no page data.
 */
package com.tellatix.videoad;

/**
 * Whether an interactive ad's page was found for the slot.
 */
public interface YtInteractiveListener {
    void onInteractivePathGetSuccess(String adid);

    void onInteractivePathGetFail(String adid);
}
