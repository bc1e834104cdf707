/*
 * Four download stages as callbacks: idle, progress updates, finished and installed.
 */
package com.tellatix.videoad;

/**
 * Download progress of a native app-download ad.
 */
public interface YtNativeDownLoadListener {
    void onIdle();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onInstalled();
}
