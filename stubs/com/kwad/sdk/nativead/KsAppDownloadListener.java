// Stand-in for the Kuaishou (KS) ad SDK's app download listener.
package com.kwad.sdk.nativead;

public interface KsAppDownloadListener {
    void onIdle();
    void onProgressUpdate(int progress);
    void onDownloadFinished();
    void onInstalled();
}
