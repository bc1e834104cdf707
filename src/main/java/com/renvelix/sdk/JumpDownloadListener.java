/*
 * Handles WebView download requests for JumpActicity. It logs each request, starts an
 * ApkDownloader for the first URL seen, and posts a DownloadStartRunnable to the UI thread on
 * every request.
 */
package com.renvelix.sdk;

import android.webkit.DownloadListener;

import com.renvelix.sdk.util.ApkDownloader;
import com.renvelix.sdk.util.Logger;

class JumpDownloadListener implements DownloadListener {
    final JumpActicity activity;

    JumpDownloadListener(JumpActicity jumpActicity) {
        this.activity = jumpActicity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Logger.log("url = " + url);
        Logger.log("userAgent = " + userAgent);
        Logger.log("contentDisposition = " + contentDisposition);
        Logger.log("mimetype = " + mimetype);
        Logger.log("contentLength = " + contentLength);
        // Start the download only once per activity
        if(!activity.downloadStarted) {
            new ApkDownloader(activity,activity.downloadInfo).execute(url);
            activity.downloadStarted=true;
        }
        activity.runOnUiThread(new DownloadStartRunnable(this));

    }
}
