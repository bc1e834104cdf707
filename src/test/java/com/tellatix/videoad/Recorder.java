/*
 * Implements every listener interface the library reports through. Each callback becomes one
 * string, a fixed event name plus its argument separated by a space, appended to one shared list.
 * Tests compare the whole list with assertEquals to check the exact order, or poll has and count
 * from Waits.until. A native load also keeps its ad list, so later calls can use the ads
 * themselves.
 */
package com.tellatix.videoad;

import android.view.View;

import com.tellatix.videoad.Entitys.WdNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Test helper: records every callback the library makes, as "name argument". */
public class Recorder implements YtSdkItListener, YtRewardVideoListener, YtFullRewardVideoListener, YtInteractiveListener,
        YtNativeAdListener, YtSplashADListener, YtNativeClickListener, YtNativeDownLoadListener {
    /**
     * A synchronized list, because callbacks can arrive from library threads while the test thread
     * polls it.
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds the list from the most recent native load success; it is null until one arrives and is
     * replaced by each later one.
     */
    public List<WdNativeAd> nativeAds;

    /**
     * Matches whole strings exactly, so "preLoadSuccess r10" does not match the event
     * "preLoadSuccess r101".
     */
    public boolean has(String event) {
        return events.contains(event);
    }

    /**
     * Counts identical events, for example to confirm that only one of several ad objects reported
     * itSuccess.
     */
    public long count(String event) {
        return events.stream().filter(event::equals).count();
    }

    private void on(String event) {
        events.add(event);
    }

    @Override public void onVideoAdItSuccess() { on("itSuccess"); }
    @Override public void onVideoAdItFailure() { on("itFailure"); }
    @Override public void onVideoAdPreLoadSuccess(String adid) { on("preLoadSuccess " + adid); }
    @Override public void onVideoAdPreLoadFail(String adid) { on("preLoadFail " + adid); }
    @Override public void onVideoAdLoadSuccess(String adid) { on("loadSuccess " + adid); }
    @Override public void onVideoAdPlayStart(String adid) { on("playStart " + adid); }
    @Override public void onVideoAdPlayEnd(String adid) { on("playEnd " + adid); }
    @Override public void onVideoAdClick(String adid) { on("click " + adid); }
    /**
     * The reward callback is recorded as "reward", not under its method name, and tests expect it
     * between playStart and playEnd.
     */
    @Override public void onVideoAdCp(String adid) { on("reward " + adid); }
    @Override public void onVideoAdClose(String adid) { on("close " + adid); }
    @Override public void onFullVideoAdPreLoadSuccess(String adid) { on("fullPreLoadSuccess " + adid); }
    @Override public void onFullVideoAdPreLoadFail(String adid) { on("fullPreLoadFail " + adid); }
    @Override public void onFullVideoAdLoadSuccess(String adid) { on("fullLoadSuccess " + adid); }
    @Override public void onFullVideoAdPlayStart(String adid) { on("fullPlayStart " + adid); }
    @Override public void onFullVideoAdPlayEnd(String adid) { on("fullPlayEnd " + adid); }
    @Override public void onFullVideoAdClick(String adid) { on("fullClick " + adid); }
    @Override public void onFullVideoAdClose(String adid) { on("fullClose " + adid); }
    @Override public void onInteractivePathGetSuccess(String adid) { on("pathSuccess " + adid); }
    @Override public void onInteractivePathGetFail(String adid) { on("pathFail " + adid); }
    /**
     * The event string holds only the number of ads; the ads themselves go to nativeAds.
     */
    @Override public void onNativeAdLoadSuccess(List<WdNativeAd> ads) { nativeAds = ads; on("nativeSuccess " + ads.size()); }
    @Override public void onNativeAdLoadFail(String adid) { on("nativeFail " + adid); }
    @Override public void onSplashAdPresent(String adid) { on("splashPresent " + adid); }
    @Override public void onSplashAdClick(String adid) { on("splashClick " + adid); }
    @Override public void onSplashAdDismiss(String adid) { on("splashDismiss " + adid); }
    /**
     * The failure code comes before the ad id, as in "splashFail 1033 s501".
     */
    @Override public void onSplashAdFail(int code, String adid) { on("splashFail " + code + " " + adid); }
    /**
     * Events about a WdNativeAd carry its app name, because these callbacks receive no ad id.
     */
    @Override public void onWdAdShow(WdNativeAd ad) { on("wdShow " + ad.getAppName()); }
    @Override public void onWdAdClicked(View view, WdNativeAd ad) { on("wdClick " + ad.getAppName()); }
    @Override public void onIdle() { on("idle"); }
    @Override public void onProgressUpdate(int progress) { on("progress " + progress); }
    @Override public void onDownloadFinished() { on("downloaded"); }
    @Override public void onInstalled() { on("installed"); }
}
