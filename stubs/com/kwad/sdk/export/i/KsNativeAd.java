// Stand-in for a loaded Kuaishou (KS) native ad, an app-download ad named after its creative id:
// registering views shows it; a click on a click view reports the click and runs the download
// (progress, then finished) through the download listener.
package com.kwad.sdk.export.i;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;

import java.util.Collections;
import java.util.List;

import standin.StubAdView;

public class KsNativeAd {
    private final String appName;
    private KsAppDownloadListener downloadListener;

    public KsNativeAd(long creativeId) {
        this.appName = "快手应用 " + creativeId;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);
        void onAdShow(KsNativeAd ad);
    }

    public String getAppName() {
        return appName;
    }

    public String getAdDescription() {
        return appName + " 下载即玩";
    }

    public String getAdSource() {
        return "快手联盟";
    }

    /**
     * The icon URL, images, video, cover and duration are always null, empty or zero here, unlike
     * a served Kuaishou ad.
     */
    public String getAppIconUrl() {
        return null;
    }

    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    public String getVideoUrl() {
        return null;
    }

    public KsImage getVideoCoverImage() {
        return null;
    }

    public int getVideoDuration() {
        return 0;
    }

    public String getActionDescription() {
        return "立即下载";
    }

    public int getMaterialType() {
        return 2;
    }

    public int getInteractionType() {
        return 1;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        this.downloadListener = listener;
        StubAdView.post(listener::onIdle);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            // A click reports progress 50, then 100, then finished at once, with no real download.
            view.setOnClickListener(v -> {
                listener.onAdClicked(v, this);
                KsAppDownloadListener download = downloadListener;
                if (download != null) {
                    download.onProgressUpdate(50);
                    download.onProgressUpdate(100);
                    download.onDownloadFinished();
                }
            });
        }
        StubAdView.post(() -> listener.onAdShow(this));
    }
}
