/*
 * Wraps a short toast in a Runnable. The context is the activity held by the given
 * JumpDownloadListener, read when run executes.
 */
package com.renvelix.sdk;

import android.widget.Toast;

/**
 * Tells the user, on the page's UI thread, that the download has started.
 */
class DownloadStartRunnable implements Runnable {
    final JumpDownloadListener listener;

    DownloadStartRunnable(JumpDownloadListener jumpDownloadListener) {
        this.listener = jumpDownloadListener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity, "开始下载", Toast.LENGTH_SHORT).show();
    }
}
