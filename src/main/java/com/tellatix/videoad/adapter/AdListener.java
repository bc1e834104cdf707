/*
 * The video screen reports playback through it to the playing channel. Every method but installApk
 * passes the slot's ad id, here named placementId.
 */
package com.tellatix.videoad.adapter;

/**
 * What the video ad screen reports to the channel that is playing (ChannelAdapter.sharedListener),
 * each with the slot's ad id; installApk gets the path of an app downloaded from the end card.
 */
public interface AdListener {
    void videoPlayStart(String placementId);

    void videoPlayEnd(String placementId);

    void videoClick(String placementId);

    void videoComplete(String placementId);

    void videoClose(String placementId);

    void installApk(String path);
}
