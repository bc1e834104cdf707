/*
 * Connects the com.kwad.sdk ad library to the ChannelAdapter contract. Rewarded and full-screen
 * videos are loaded one per request, then shown by a separate call. Native ads are loaded in
 * batches that callers later refer to by index. A video load stores the ad and sets a ready flag;
 * the matching show call needs that flag, clears it, attaches interaction listeners that log
 * events and forward them to payVideoUtils listeners, then plays in the Activity saved by
 * initChannel. Native loads append every returned ad to nativeAds and hand back WdNativeAd copies
 * whose adIndex is that ad's position in the list, which the register and report calls use to find
 * it again.
 */
package com.tellatix.videoad.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.b_2;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;
import com.kwad.sdk.nativead.KsNativeAdReporter;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.video.VideoPlayConfig;
import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.WdImage;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.YtNativeClickListener;
import com.tellatix.videoad.YtNativeDownLoadListener;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.CodeMapper;
import com.tellatix.videoad.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds at most one pending rewarded ad and one pending full-screen ad at a time; each new load of
 * a kind replaces the earlier one.
 */
public class SdkAdLoader extends ChannelAdapter {
    private KsRewardVideoAd rewardVideoAd;
    private KsFullScreenVideoAd fullScreenVideoAd;
    private String sdkAppId;
    private int mediumId;
    private String sdkDeveloperId;
    private boolean isGame;
    /**
     * Set by a successful rewarded load and cleared on a load error or when showRewardAd consumes
     * it, so each load allows at most one show.
     */
    private boolean rewardVideoReady = false;
    private boolean fullScreenVideoReady = false;
    /**
     * Saved by initChannel and used as the host for both video shows; it stays null until
     * initChannel runs.
     */
    Activity activity;
    /**
     * Keyed weakly by view, so a view that is no longer referenced does not keep its listener
     * alive. The listeners hold their view only weakly, or the keys would never clear.
     * Registering again for the same view replaces the entry, which turns the older listener
     * stale.
     */
    private Map<ViewGroup, KsAppDownloadListener> downloadListeners = new WeakHashMap<>();
    /**
     * Every native ad loaded, appended in load order and never removed, so an adIndex handed out
     * stays valid for the life of this loader.
     */
    List<KsNativeAd> nativeAds = new ArrayList<>();
    /**
     * Channel and tag of the latest requestAdWithType call; the show and download logs read them,
     * so they carry the newest request's values even for ads from an earlier batch.
     */
    int channelId;
    String adTag;

    /**
     * Only stores the credentials and publishes this instance through the inherited sharedListener
     * field; the SDK itself is set up later by initChannel.
     */
    public SdkAdLoader(String sdkDeveloperId, String sdkAppId, int mediumId, boolean isGame) {
        try {
            this.sdkDeveloperId = sdkDeveloperId;
            this.sdkAppId = sdkAppId;
            this.mediumId = mediumId;
            this.isGame = isGame;
            sharedListener = this;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.logPrefix + AppConfig.errorEvent, AppUtils.getStackTraceString(e));
        }
    }
    @Override
    public void initChannel(YtInitInfo.ChannelsBean channelsBean, Activity activity) {
        try {
            this.activity = activity;
            com.kwad.sdk.a.a(activity, new b_2.a()
                    .a(channelsBean.getAppid())
                    .b(AppUtils.getAppName())
                    .b(true)
                    .a(Logger.listener)
                    .a());

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.logPrefix + AppConfig.errorEvent, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Loads one rewarded video for the channel's adid. The result arrives asynchronously and
     * reaches the caller through dispatchCallback, with 1 on success and 2 on error.
     */
    @Override
    public void requestAd(ChannelsBean channel, String adTag) {
        super.requestAd(channel, adTag);
        try {
            reportMissingAdId(channel, sdkDeveloperId, adTag, sdkAppId);
            // The timeout starts before the load is built, so it is already running if building
            // the scene below throws; such a throw is only printed by the outer catch.
            startTimeout(channel.getRetime(), adTag, channel.getAdid(), channel.getAdtype());
            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.requestEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
            Logger.log("k  adid:" + channel.getAdid());
            // Drops the previous ad, so until the new one arrives showRewardAd finds null and
            // plays nothing, although rewardVideoReady keeps its old value.
            rewardVideoAd = null;
            AdScene adScene = new AdScene(Long.valueOf(channel.getAdid()));
            // Rewarded loads ask for exactly one ad; only the first element of the result is used
            // anyway.
            adScene.adNum = 1;
            com.kwad.sdk.a.h().loadRewardVideoAd(adScene, new IAdRequestManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    try {
                        // The message text is the mapped code followed directly by the SDK's
                        // message, with no separator.
                        handler.sendMessage(handler.obtainMessage(0, CodeMapper.mapCode(code) + message));
                        dispatchCallback(channel.getAdid(), 2, adTag, channel.getAdtype());
                        rewardVideoReady = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                    }
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    try {
                        // A null or empty result returns without any callback, leaving
                        // rewardVideoAd null and the ready flag as it was.
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        rewardVideoAd = list.get(0);
                        HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.loadSuccessEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
                        // The flag is set before dispatchCallback, so a show triggered by the
                        // success callback already finds the ad ready.
                        rewardVideoReady = true;
                        dispatchCallback(channel.getAdid(), 1, adTag, channel.getAdtype());
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads, rather than shows, one full-screen video through the same request flow as requestAd;
     * showFullAd plays it later.
     */
    @Override
    public void showAd(ChannelsBean channel, String adTag) {
        super.showAd(channel, adTag);
        try {
            reportMissingAdId(channel, sdkDeveloperId, adTag, sdkAppId);
            startTimeout(channel.getRetime(), adTag, channel.getAdid(), channel.getAdtype());
            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.requestEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
            Logger.log("k  adid:" + channel.getAdid());
            fullScreenVideoAd = null;
            // Unlike the rewarded load, adNum is not set here.
            AdScene adScene = new AdScene(Long.valueOf(channel.getAdid()));
            com.kwad.sdk.a.h().loadFullScreenVideoAd(adScene, new IAdRequestManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    try {
                        // Cleared first, so even if mapping the code or sending the message
                        // throws, the ad is not treated as ready.
                        fullScreenVideoReady = false;
                        handler.sendMessage(handler.obtainMessage(0, CodeMapper.mapCode(code) + message));
                        dispatchCallback(channel.getAdid(), 2, adTag, channel.getAdtype());
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                    try {
                        // A null or empty list is ignored: no callback is made, and
                        // fullScreenVideoAd stays null.
                        if (list != null && list.size() > 0) {
                            fullScreenVideoReady = true;
                            fullScreenVideoAd = list.get(0);
                            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.loadSuccessEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
                            dispatchCallback(channel.getAdid(), 1, adTag, channel.getAdtype());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.logPrefix + AppConfig.errorEvent, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Both video shows build their play config here, with skipThirtySecond turned on.
     */
    private VideoPlayConfig buildVideoPlayConfig() {
        return new VideoPlayConfig.Builder().skipThirtySecond(true).build();
    }

    /**
     * Plays the ad stored by requestAd. It must follow a successful load, and each load can be
     * shown once, because the ready flag is cleared before anything plays.
     */
    @Override
    public void showRewardAd(ChannelsBean channel, String adTag) {
        super.showRewardAd(channel, adTag);
        try {
            // Without a completed load there is nothing to play. The call only logs and returns,
            // with no callback to the caller.
            if (!rewardVideoReady) {
                Logger.log("请加载激励视频");
                return;
            }
            // Cleared before the null check and before playing, so a show that finds no ad or
            // throws still uses up the load, and a new requestAd is needed.
            rewardVideoReady = false;
            // Each event reads payVideoUtils.onYtRewardInitListener when it fires and skips
            // forwarding if it is null, so a listener installed after the show still receives
            // later events.
            if (rewardVideoAd != null) {
                //设置视频的 互动监听器
                rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onPageDismiss() {
                        //已退出视频播放页结果页
                        try {
                            if (payVideoUtils.onYtRewardInitListener != null) {
                                payVideoUtils.onYtRewardInitListener.onVideoAdClose(adTag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        //视频播放遇到错误
                        try {
                            // Only the mapped code is sent; extra is not used, and the reward
                            // listener is not told about the error.
                            handler.sendMessage(handler.obtainMessage(0, "" + CodeMapper.mapCode(code)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        //视频已正常播放结束
                        try {
                            // The play-end log is sent before the listener is told, so a throwing
                            // listener cannot suppress the log.
                            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.playEndEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
                            if (payVideoUtils.onYtRewardInitListener != null) {
                                payVideoUtils.onYtRewardInitListener.onVideoAdPlayEnd(adTag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        //视频开始播放
                        try {
                            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.playStartEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
                            if (payVideoUtils.onYtRewardInitListener != null) {
                                payVideoUtils.onYtRewardInitListener.onVideoAdPlayStart(adTag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onRewardVerify() {
                        //达到激励条件
                        try {
                            if (payVideoUtils.onYtRewardInitListener != null) {
                                payVideoUtils.onYtRewardInitListener.onVideoAdCp(adTag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        //视频被点击
                        try {
                            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.clickEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
                            if (payVideoUtils.onYtRewardInitListener != null) {
                                payVideoUtils.onYtRewardInitListener.onVideoAdClick(adTag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                        }
                    }
                });
                // Plays in the Activity saved by initChannel; before initChannel runs that field
                // is null.
                rewardVideoAd.showRewardVideoAd(this.activity, buildVideoPlayConfig());
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.logPrefix + AppConfig.errorEvent, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Mirrors showRewardAd for the ad loaded by showAd, forwarding to onYtFullRewardVideoListener;
     * it adds a skip event and has no reward event.
     */
    @Override
    public void showFullAd(ChannelsBean channel, String adTag) {
        super.showFullAd(channel, adTag);
        try {
            if (!fullScreenVideoReady) {
                Logger.log("请加载全屏视频");
                return;
            }
            // Consumed before the null check, as in showRewardAd, so each full-screen load plays
            // at most once.
            fullScreenVideoReady = false;
            if (fullScreenVideoAd != null) {
                //设置视频的 互动监听器
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onPageDismiss() {
                        //已退出视频播放页结果页
                        try {
                            if (payVideoUtils.onYtFullRewardVideoListener != null) {
                                payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdClose(adTag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        //视频播放遇到错误
                        try {
                            handler.sendMessage(handler.obtainMessage(0, "" + CodeMapper.mapCode(code)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        //视频已正常播放结束
                        try {
                            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.playEndEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
                            if (payVideoUtils.onYtFullRewardVideoListener != null) {
                                payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdPlayEnd(adTag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        //视频开始播放
                        try {
                            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.playStartEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
                            if (payVideoUtils.onYtFullRewardVideoListener != null) {
                                payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdPlayStart(adTag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        try {
                            // Skips are only logged; no full-video listener method is called for
                            // them.
                            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.skipEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        //视频被点击
                        try {
                            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.clickEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
                            if (payVideoUtils.onYtFullRewardVideoListener != null) {
                                payVideoUtils.onYtFullRewardVideoListener.onFullVideoAdClick(adTag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                        }
                    }
                });
                // Plays in the Activity saved by initChannel, using the same config as the
                // rewarded show.
                fullScreenVideoAd.showFullScreenVideoAd(this.activity, buildVideoPlayConfig());
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.logPrefix + AppConfig.errorEvent, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Loads num native ads in one request. On success, converted copies go to
     * dispatchNativeCallback with 1; on an error or an empty result, an empty list goes with 2.
     */
    @Override
    public void requestAdWithType(ChannelsBean channel, String adTag, int num) {
        super.requestAdWithType(channel, adTag, num);
        try {
            reportMissingAdId(channel, sdkDeveloperId, adTag, sdkAppId);
            // Overwritten on every native request; the show and download logs of all earlier
            // batches read these fields too.
            this.channelId = channel.getChannelid();
            this.adTag = adTag;
            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.nativeRequestEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
            AdScene adScene = new AdScene(Long.valueOf(channel.getAdid()));
            adScene.adNum = num;
            com.kwad.sdk.a.h().loadNativeAd(adScene, new IAdRequestManager.NativeAdListener() {
                @Override
                public void onError(int code, String message) {
                    try {
                        handler.sendMessage(handler.obtainMessage(0, CodeMapper.mapCode(code) + message));
                        dispatchNativeCallback(channel.getAdid(), 2, adTag, channel.getAdtype(), new ArrayList<WdNativeAd>());
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                    }
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> list) {
                    try {
                        if (list == null || list.isEmpty()) {
                            // An empty result is reported like an error, with a fixed code passed
                            // through CodeMapper and an empty list.
                            handler.sendMessage(handler.obtainMessage(0, "" + CodeMapper.mapCode(200000)));
                            dispatchNativeCallback(channel.getAdid(), 2, adTag, channel.getAdtype(), new ArrayList<WdNativeAd>());
                            return;
                        }
                        HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.nativeLoadEvent, channel.getChannelid(), adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, developerId, appId);
                        // Each copy gets adIndex = nativeAds.size() + i, computed before the
                        // addAll below, so it equals the ad's position after the append. With 3
                        // ads stored and 2 loaded, the copies get 3 and 4, and the ads land at
                        // indices 3 and 4.
                        List<WdNativeAd> wdNativeAds = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            WdNativeAd convertNative = convertNativeAd(list.get(i), channel.getAdtype(), i);
                            // A copy that fails to convert is left out of the result, but its raw
                            // ad is still appended, so the other copies keep indices that match
                            // their stored positions.
                            if (convertNative != null) {
                                wdNativeAds.add(convertNative);
                            }
                        }
                        // Must come after the conversion loop; appending first would shift every
                        // index handed out by the size of this batch.
                        nativeAds.addAll(list);
                        dispatchNativeCallback(channel.getAdid(), 1, adTag, channel.getAdtype(), wdNativeAds);
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(channel, sdkDeveloperId, adTag, sdkAppId, AppUtils.getStackTraceString(e));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.logPrefix + AppConfig.errorEvent, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Finds the stored ad through the copy's adIndex and binds the given views to it. An index
     * outside nativeAds throws, and that is only printed and sent as an error log.
     */
    @Override
    public void registerNativeClick(ViewGroup view, List<View> clickViews, WdNativeAd wdNativeAd, YtNativeClickListener listener) {
        super.registerNativeClick(view, clickViews, wdNativeAd, listener);
        try {
            int adIndex = wdNativeAd.getAdIndex();
            KsNativeAd ksNativeAd = nativeAds.get(adIndex);
            ksNativeAd.registerViewForInteraction(view, clickViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd clickedAd) {
                    try {
                        if (clickedAd != null && listener != null) {
                            // The copy takes the registered ad's type, and an offset that gives
                            // it this ad's stored position, so the native calls can take it back.
                            WdNativeAd convertNativeAd = convertNativeAd(clickedAd, wdNativeAd.getAdType(), adIndex - nativeAds.size());
                            if (convertNativeAd != null) {
                                listener.onWdAdClicked(view, convertNativeAd);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // No channel or tag is at hand inside the SDK callback, so the failure is
                        // reported with a null channel and an empty tag.
                        reportAdFailure(null, sdkDeveloperId, "", sdkAppId, AppUtils.getStackTraceString(e));
                    }
                }

                @Override
                public void onAdShow(KsNativeAd shownAd) {
                    try {
                        if (shownAd != null && listener != null) {
                            WdNativeAd convertNativeAd = convertNativeAd(shownAd, wdNativeAd.getAdType(), adIndex - nativeAds.size());
                            if (convertNativeAd != null) {
                                listener.onWdAdShow(convertNativeAd);
                            }
                            // Logged only when a listener is present. The log carries the
                            // registered ad's app name and the channelId and adTag of the latest
                            // native request, which may belong to a different batch.
                            HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.showEvent, channelId, adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, ksNativeAd.getAppName(), developerId, appId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportAdFailure(null, sdkDeveloperId, "", sdkAppId, AppUtils.getStackTraceString(e));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.logPrefix + AppConfig.errorEvent, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Routes the stored ad's download events to the given listener only while this registration is
     * the newest one in downloadListeners for the view; earlier registrations for that view go
     * quiet.
     */
    @Override
    public void registerNativeDownload(ViewGroup view, WdNativeAd wdNativeAd, YtNativeDownLoadListener listener) {
        super.registerNativeDownload(view, wdNativeAd, listener);
        try {
            final int adIndex = wdNativeAd.getAdIndex();
            final KsNativeAd ksNativeAd = nativeAds.get(adIndex);
            final WeakReference<ViewGroup> viewRef = new WeakReference<>(view);
            KsAppDownloadListener downloadListener = new KsAppDownloadListener() {
                @Override
                public void onIdle() {
                    // Every callback checks isStale when it fires, so events from an ad registered
                    // earlier for the same view are dropped.
                    if (listener != null && !isStale()) {
                        listener.onIdle();
                    }
                }

                @Override
                public void onProgressUpdate(int progress) {
                    if (listener != null && !isStale()) {
                        listener.onProgressUpdate(progress);
                    }
                }

                @Override
                public void onDownloadFinished() {
                    if (listener != null && !isStale()) {
                        listener.onDownloadFinished();
                        // The download-finished log goes out after forwarding and only for the
                        // current registration.
                        HttpUtils.sendLog(AppConfig.logPrefix + AppConfig.downloadFinishEvent, channelId, adTag, sdkAppId, sdkDeveloperId, mediumId, isGame, false, ksNativeAd.getAppName(), developerId, appId);
                    }
                }

                @Override
                public void onInstalled() {
                    if (listener != null && !isStale()) {
                        listener.onInstalled();
                    }
                }

                // True when another listener has since been registered for this view, or the
                // view is gone
                private boolean isStale() {
                    try {
                        // Once the view is collected, viewRef.get() gives null, and the lookup
                        // finds a listener only if one was registered with a null view.
                        KsAppDownloadListener currentListener = downloadListeners.get(viewRef.get());
                        return currentListener != this;
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.logPrefix + AppConfig.errorEvent, AppUtils.getStackTraceString(e));
                    }

                    // Any failure in the lookup falls through to here and silences the callback.
                    return true;
                }
            };
            // The ad gets the listener before the map records it, so a callback fired in between
            // sees the older entry and is treated as stale.
            ksNativeAd.setDownloadListener(downloadListener);
            downloadListeners.put(view, downloadListener);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.logPrefix + AppConfig.errorEvent, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Reports video play start to KsNativeAdReporter for the stored ad at the copy's adIndex; an
     * unknown index is printed and sent as an error log.
     */
    @Override
    public void onNativeAdLoaded(WdNativeAd wdNativeAd) {
        super.onNativeAdLoaded(wdNativeAd);
        try {
            KsNativeAd ksNativeAd = nativeAds.get(wdNativeAd.getAdIndex());
            KsNativeAdReporter.reportAdVideoPlayStart(ksNativeAd);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.logPrefix + AppConfig.errorEvent, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Reports video play end to KsNativeAdReporter for the stored ad at the copy's adIndex, not a
     * click event.
     */
    @Override
    public void clickNativeAd(WdNativeAd wdNativeAd) {
        super.clickNativeAd(wdNativeAd);
        try {
            KsNativeAd ksNativeAd = nativeAds.get(wdNativeAd.getAdIndex());
            KsNativeAdReporter.reportAdVideoPlayEnd(ksNativeAd);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.logPrefix + AppConfig.errorEvent, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Copies a native ad into a WdNativeAd, turning null strings into empty ones and always
     * setting an image list and a video cover, both empty when the source has none. adIndex
     * becomes nativeAds.size() + index, so callers pass the batch position before an append, or
     * the stored index minus the size afterwards. Returns null if any step throws.
     */
    private WdNativeAd convertNativeAd(KsNativeAd ksNativeAd, int adType, int index) {
        try {
            WdNativeAd wdNativeAd = new WdNativeAd();
            wdNativeAd.setAdType(adType);
            wdNativeAd.setAdIndex(nativeAds.size() + index);
            wdNativeAd.setSrc(3);
            wdNativeAd.setDescription(ksNativeAd.getAdDescription() == null ? "" : ksNativeAd.getAdDescription());
            wdNativeAd.setSource(ksNativeAd.getAdSource() == null ? "" : ksNativeAd.getAdSource());
            List<KsImage> ksImageList = ksNativeAd.getImageList();
            List<WdImage> wdImageList = new ArrayList<>();
            // A null image list from the SDK gives an empty list, never null.
            if (ksImageList != null) {
                for (int i = 0; i < ksImageList.size(); i++) {
                    WdImage wdImage = new WdImage();
                    wdImage.setHeight(ksImageList.get(i).getHeight());
                    wdImage.setWidth(ksImageList.get(i).getWidth());
                    wdImage.setImageUrl(ksImageList.get(i).getImageUrl() == null ? "" : ksImageList.get(i).getImageUrl());
                    wdImageList.add(wdImage);
                }
            }
            wdNativeAd.setImageList(wdImageList);
            wdNativeAd.setAppIconUrl(ksNativeAd.getAppIconUrl() == null ? "" : ksNativeAd.getAppIconUrl());
            wdNativeAd.setAppName(ksNativeAd.getAppName() == null ? "" : ksNativeAd.getAppName());
            wdNativeAd.setVideoUrl(ksNativeAd.getVideoUrl() == null ? "" : ksNativeAd.getVideoUrl());
            KsImage ksVideoCover = ksNativeAd.getVideoCoverImage();
            WdImage wdVideoCover = new WdImage();
            // Without a source cover, the cover keeps whatever WdImage sets by default, and no SDK
            // getters are called.
            if (ksVideoCover != null) {
                wdVideoCover.setImageUrl(ksVideoCover.getImageUrl() == null ? "" : ksVideoCover.getImageUrl());
                wdVideoCover.setWidth(ksVideoCover.getWidth());
                wdVideoCover.setHeight(ksVideoCover.getHeight());
            }
            wdNativeAd.setVideoCoverImage(wdVideoCover);
            wdNativeAd.setVideoDuration(ksNativeAd.getVideoDuration());
            wdNativeAd.setActionDescription(ksNativeAd.getActionDescription() != null ? ksNativeAd.getActionDescription() : "");
            wdNativeAd.setMaterialType(ksNativeAd.getMaterialType());
            wdNativeAd.setInteractionType(ksNativeAd.getInteractionType());
            return wdNativeAd;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.logPrefix + AppConfig.errorEvent, AppUtils.getStackTraceString(e));
        }
        return null;
    }
}
