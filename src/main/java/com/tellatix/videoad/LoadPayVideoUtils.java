/*
 * Routes an app's ad requests to a set of per-source channel adapters, and folds the answers from
 * those adapters into one callback per request. The init result comes in through sendHandler and
 * is passed to a Handler on the thread that built the object. On success, selectAd builds one
 * adapter for each source listed in the init data. Each request method checks readiness, fetches
 * the slot's channel list over HTTP, rebuilds that ad type's adapter list with setBaseVideo, and
 * then asks each adapter to load. Per-channel results arrive through the *CallBack methods, which
 * record a status per channel in a map that the play methods also read; playing shows the first
 * channel whose status is 1.
 */
package com.tellatix.videoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.Entitys.YtVideoInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.adapter.ChannelAdapter;
import com.tellatix.videoad.adapter.SdkAdLoader;
import com.tellatix.videoad.adapter.SVideoChannel;
import com.tellatix.videoad.adapter.TestVideoChannel;
import com.tellatix.videoad.adapter.ThirdPartyVideoChannel;
import com.tellatix.videoad.adapter.YVideoChannel;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.CodeMapper;
import com.tellatix.videoad.util.JsonParser;
import com.tellatix.videoad.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：核心业务逻辑实现类，ADS动态调用
 */
public class LoadPayVideoUtils extends BaseVideoUtils implements LoadVideos {
    /**
     * Holds one adapter per source code, and selectAd replaces each one on every successful init;
     * src 1 fills this field. A field stays null when the init data has no channel with its src,
     * and addBaseVideos then skips it, so that source never enters a per-type list.
     */
    YVideoChannel yVideos;
    TestVideoChannel testVideo;
    /**
     * jiguang and tuiAVideos share one class and differ only in the channel config they were
     * initialised with: src 4 for this field, src 5 for the next.
     */
    ThirdPartyVideoChannel jiguang;
    ThirdPartyVideoChannel tuiAVideos;
    SVideoChannel sVideos;
    /**
     * The native helper methods reach this adapter kind only, by checking instanceof SdkAdLoader;
     * src 3 creates it.
     */
    SdkAdLoader kVideo;
    /**
     * Passed to an adapter through setAppInfo before every load, show or splash call, so
     * setGameInfo must run before those calls to take effect; both are null until it does.
     */
    String gameusername;
    String gameId;
    /**
     * Read only in selectAd, where it goes into each adapter constructor along with isGame, so
     * changing it after a successful init does not reach the adapters that already exist.
     */
    int mediumid;

    /**
     * Every callback site in this class checks its listener for null, so an unset listener just
     * drops events, and a listener set later does not receive the earlier ones.
     */
    public YtFullRewardVideoListener onYtFullRewardVideoListener; // 全屏视频
    public YtRewardVideoListener onYtRewardInitListener; // 激励视频
    public YtSdkItListener ytSdkItListener; // 初始化回调
    public YtInteractiveListener ytInteractiveListener; // 互动
    public YtNativeAdListener ytNativeAdListener; // 原生广告

    /**
     * The Handler binds to the Looper of the thread that builds this object, so the object must be
     * constructed on a Looper thread. Network results posted through sendHandler are then handled
     * on that thread.
     */
    private Handler initHandler = new Handler(new Handler.Callback() {

        // Acts only on code 1 (success) and code 2 (failure) and ignores any other code. Returning
        // false lets the Handler's own handleMessage run as well, and for a plain Handler that
        // does nothing.
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        // selectAd runs before initSdk is set and before the listener hears of
                        // success, so adapters exist by the time onVideoAdItSuccess fires and
                        // shouldReject lets requests through.
                        selectAd();
                        Logger.log("初始化成功");
                        initSdk = true;
                        if (ytSdkItListener != null) {
                            ytSdkItListener.onVideoAdItSuccess();
                        }
                        break;
                    case 2:
                        Logger.log("初始化失败");
                        initSdk = false;
                        if (ytSdkItListener != null) {
                            ytSdkItListener.onVideoAdItFailure();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("初始化失败");
                initSdk = false;
                if (ytSdkItListener != null) {
                    ytSdkItListener.onVideoAdItFailure();
                }
                HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
            }
            return false;
        }
    });

    /**
     * Only stores the activity and the two ids; no network call or init happens here, and
     * readiness arrives later through sendHandler. Because the Handler field is initialised before
     * this body runs, a missing Looper fails before the try is reached.
     */
    public LoadPayVideoUtils(Activity activity, String developerid, String appid) {
        try {
            this.context = activity;
            this.developerid = developerid;
            this.appid = appid;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Called with the init result. A null json only forwards the code and leaves channels and
     * adids unchanged. If parsing throws, the failure code 2 is sent instead.
     */
    public void sendHandler(int code, String json) {
        // The message is sent only after channels and adids are assigned, so selectAd on the
        // Handler thread reads the list parsed here.
        Logger.log("发送目标--->" + code);
        try {
            // With a null json and code 1, selectAd runs on whatever channels list an earlier call
            // left behind.
            if (json == null) {
                initHandler.sendEmptyMessage(code);
                return;
            }
            // A parse failure always reports code 2, whatever code the caller passed in.
            YtInitInfo ytInitInfo = JsonParser.parseInitInfo(json);
            channels = ytInitInfo.getChannels();
            adids = ytInitInfo.getAdids();
            initHandler.sendEmptyMessage(code);
        } catch (Exception e) {
            e.printStackTrace();
            initHandler.sendEmptyMessage(2);
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Set by setISGame and read only by selectAd, which passes it to each adapter constructor.
     */
    boolean isGame = false;
    /**
     * nativeADSum is the clamped count per native request, nativeADMax the cap it is clamped to,
     * and nativeADLeft the part of nativeADSum not yet handed to a channel.
     */
    int nativeADSum = 1; // 原生模板广告单次请求数量
    /**
     * Only ever increased in this class: setBaseVideo adds the yscount of every bean, of every
     * slot kind, on each call, and nothing resets it.
     */
    int nativeADMax = 0; // 原生模板广告允许最大请求数量
    int nativeADLeft = 0;

    /**
     * 设置是否为游戏及媒体ID
     */
    public void setISGame(boolean isGame, int mediumid) {
        try {
            this.isGame = isGame;
            this.mediumid = mediumid;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 设置游戏用户信息
     */
    public void setGameInfo(String gameusername, String gameId) {
        try {
            this.gameusername = gameusername;
            this.gameId = gameId;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 初始化SDK
     */
    private void selectAd() {
        // Clearing channelsMaps drops every per-type list that setBaseVideo built, so after a
        // re-init each slot must be requested again before it can be played.
        try {
            if (channelsMaps == null) channelsMaps = new HashMap<>();
            channelsMaps.clear();
            Logger.log("开始初始化SDk");
            // A null channels list throws here; the throw is caught and logged, and no adapters
            // are built.
            for (int i = 0; i < channels.size(); i++) {
                Logger.log("src --- " + channels.get(i).getSrc());
                // An unknown src builds nothing. If two init channels share a src, the later one
                // overwrites the field, and the adapter built earlier is no longer reachable from
                // it.
                switch (channels.get(i).getSrc()) {
                    case 999:
                        testVideo = new TestVideoChannel(developerid, appid, mediumid, isGame);
                        testVideo.initChannel(channels.get(i), context);
                        // Passes this object for both loader arguments of the adapter.
                        testVideo.setLoaders(this, this);
                        break;
                    case 5:
                        tuiAVideos = new ThirdPartyVideoChannel(developerid, appid, mediumid, isGame);
                        tuiAVideos.initChannel(channels.get(i), context);
                        tuiAVideos.setLoaders(this, this);
                        break;
                    case 4:
                        jiguang = new ThirdPartyVideoChannel(developerid, appid, mediumid, isGame);
                        jiguang.initChannel(channels.get(i), context);
                        jiguang.setLoaders(this, this);
                        break;
                    case 3:
                        kVideo = new SdkAdLoader(developerid, appid, mediumid, isGame);
                        kVideo.initChannel(channels.get(i), context);
                        kVideo.setLoaders(this, this);
                        break;
                    case 0:
                        sVideos = new SVideoChannel(developerid, appid, mediumid, isGame);
                        sVideos.initChannel(channels.get(i), context);
                        sVideos.setLoaders(this, this);
                        break;
                    case 1:
                        yVideos = new YVideoChannel(developerid, appid, mediumid, isGame);
                        yVideos.initChannel(channels.get(i), context);
                        yVideos.setLoaders(this, this);
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Records adid's channel beans in channelsAdidMaps, resets the status map of this slot kind,
     * and rebuilds the adapter list of each ad type those beans name. Request, play and callback
     * code pair the i-th adapter of a type list with the i-th bean of the slot's list.
     */
    private void setBaseVideo(List<ChannelsBean> channels, String adid, Map<String, Integer> requestArr) {
        try {
            if (channelsAdidMaps == null) channelsAdidMaps = new HashMap<>();
            channelsAdidMaps.remove(adid);
            channelsAdidMaps.put(adid, channels);

            // Clearing drops the statuses of every earlier slot of the same kind. Late callbacks
            // for those slots' channels then fail the containsKey check in setCallBackData and are
            // ignored.
            requestArr.clear();
            // A null channel list still replaces the adid entry with null and leaves channelsMaps
            // as it was.
            if (channels == null) {
                Logger.log("setBaseVideo -- channels = null");
            } else {
                // Only the latest slot of a kind is live: its ad types start with empty lists.
                for (int i = 0; i < channels.size(); i++) {
                    channelsMaps.remove(channels.get(i).getAdtype());
                }
                for (int i = 0; i < channels.size(); i++) {
                    ChannelsBean channelsBean = channels.get(i);
                    int adType = channelsBean.getAdtype();
                    // Beans that share an adType append to the same list, in bean order.
                    if (!channelsMaps.containsKey(adType)){
                        channelsMaps.put(adType, new ArrayList<ChannelAdapter>());
                    }
                    List<ChannelAdapter> channelAdapters = channelsMaps.get(adType);

                    Logger.log("src --- " + channelsBean.getSrc());
                    // With yscounts 2 and 3 on one slot, the cap rises by 5 on every fetch of that
                    // slot.
                    nativeADMax += channelsBean.getYscount();
                    Logger.log("put requestArr key:" + channelsBean.getAdid());
                    // Status 0 means the channel has not answered yet; setCallBackData waits on
                    // it.
                    requestArr.put(channelsBean.getAdid(), 0);
                    // A bean that adds nothing breaks the index pairing: an unknown src, a null
                    // adapter, or an adapter already in the list leaves the following adapters
                    // lined up with the wrong beans. For srcs [3, 7, 0], the src 0 adapter sits at
                    // index 1, next to the src 7 bean.
                    switch (channelsBean.getSrc()) {
                        case 999:
                            addBaseVideos(channelAdapters, testVideo);
                            break;
                        case 5:
                            addBaseVideos(channelAdapters, tuiAVideos);
                            break;
                        case 4:
                            addBaseVideos(channelAdapters, jiguang);
                            break;
                        case 3:
                            addBaseVideos(channelAdapters, kVideo);
                            break;
                        case 0:
                            addBaseVideos(channelAdapters, sVideos);
                            break;
                        case 1:
                            addBaseVideos(channelAdapters, yVideos);
                            break;
                    }
                    channelsMaps.put(adType,channelAdapters);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 开屏广告
     */
    public void setSplashAd(String adid, boolean autoHideAd, int fetchDelay, String appTitle, String appDesc, ViewGroup layoutView, final YtSplashADListener ytSplashADListener) {
        try {
            if (shouldReject(adid, "开屏广告位ID,输入有误。")) return ;
            Logger.log("appid = " + appid);
            HttpUtils.getSDKInfo(AppConfig.BASE_URL + AppConfig.SDK_INFO_PATH, -1, adid, appid,developerid, -1, false,false, context, new LoadPayInfoListener() {
                    @Override
                    public void onResult(String json) {
                        Logger.log("开屏接口请求成功");
                        try {
                            YtVideoInfo ytVideoInfo = JsonParser.parseVideoInfo(json);
                            // The splash status map is seeded here, but nothing in this class
                            // reads it back for splash ads.
                            setBaseVideo(ytVideoInfo.getChannels(), adid,adsSplashRequestArr);

                            if (channelsMaps != null) {
                                // Splash adapters live under ad type 1.
                                List<ChannelAdapter> channels = channelsMaps.get(1);
                                if (channels == null || channels.size() == 0) {
                                    if (ytSplashADListener != null) {
                                        Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
                                        ytSplashADListener.onSplashAdFail(CodeMapper.mapCode(1041), adid);
                                    }
                                    return;
                                }

                                // Indexed in step with the adapter list, so the bean list must
                                // have at least as many entries as the list of adapters.
                                List<ChannelsBean> channelsBeans = channelsAdidMaps.get(adid);
                                for (int i = 0; i < channels.size(); i++) {
                                    ChannelsBean channelsBean = channelsBeans.get(i);
                                    Logger.log("开屏拉取 :" + channelsBean.getAdid());
                                    // Every inspected adapter receives the game info, including
                                    // the ones whose src is then skipped.
                                    channels.get(i).setAppInfo(gameusername, gameId);
                                    // Only src 999 and src 0 can show a splash, and the first
                                    // match returns at once. For srcs [3, 0], the second entry
                                    // shows it. If no entry matches, the listener hears nothing.
                                    switch (channelsBean.getSrc()) {
                                        case 999:
                                            channels.get(i).showSplashAd(channelsBean, autoHideAd, fetchDelay, appTitle, appDesc, layoutView, ytSplashADListener,adid);
                                            return;
                                        case 0:
                                            channels.get(i).showSplashAd(channelsBean, autoHideAd, fetchDelay, appTitle, appDesc, layoutView, ytSplashADListener,adid);
                                            return;
                                    }
                                }
                            } else {
                                Logger.log("channelsMaps = null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (ytSplashADListener != null) {
                                ytSplashADListener.onSplashAdFail(CodeMapper.mapCode(200000), adid);
                            }
                            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            Logger.log("开屏接口请求失败");
                            if (ytSplashADListener != null) {
                                ytSplashADListener.onSplashAdFail(CodeMapper.mapCode(200000), adid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
                        }
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 激励视频广告请求接口
     *
     * @param adid 广告位ID
     */
    public void adsRequest(String adid) {
        try {
            if (shouldReject(adid, "激励视频广告位ID,输入有误。")) return ;
            // The flag is set before the HTTP call, so any channel callback that arrives is judged
            // as part of this request.
            setAdLoadState(adid);
            HttpUtils.getSDKInfo(AppConfig.BASE_URL + AppConfig.SDK_INFO_PATH, -1, adid, appid, developerid,-1, false,false, context, new LoadPayInfoListener() {
                @Override
                public void onResult(String json) {
                    try {
                        Logger.log("激励视频接口请求成功");
                        YtVideoInfo ytVideoInfo = JsonParser.parseVideoInfo(json);
                        setBaseVideo(ytVideoInfo.getChannels(), adid,adsRequestArr);
                        // Reads the bean list back from channelsAdidMaps, which setBaseVideo
                        // filled just before.
                        onLoadAdData(0,channelsAdidMaps.get(adid),adid,true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (onYtRewardInitListener != null) {
                            onYtRewardInitListener.onVideoAdPreLoadFail(adid);
                        }
                        HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
                    }
                }

                @Override
                public void onError() {
                    try {
                        if (onYtRewardInitListener != null) {
                            onYtRewardInitListener.onVideoAdPreLoadFail(adid);
                        }
                        Logger.log("激励视频接口请求失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }


    @Override
    public void requestAdCallBack(String adId,int status,String requestAdId) {
        try {
            setCallBackData(adId,status,adsRequestArr,0,requestAdId,true,channelsAdidMaps.get(requestAdId));
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 广告播放
     *
     * @param adid 广告位ID
     */
    public void playAd(String adid) {
        try {
            Logger.log("激励视频播放");
            if (shouldReject(adid, "激励视频广告位ID,输入有误。")) return ;
            onPlayVideoAd(adsRequestArr, 0, adid);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 全屏视频广告请求接口
     *
     * @param adid 广告位ID
     */
    public void adsFullScreenRequest(String adid) {
        try {
            if (shouldReject(adid, "全屏视频广告位ID,输入有误。")) return ;
            setAdLoadState(adid);
            HttpUtils.getSDKInfo(AppConfig.BASE_URL + AppConfig.SDK_INFO_PATH, -1, adid, appid, developerid,-1, false,false, context, new LoadPayInfoListener() {
                @Override
                public void onResult(String json) {
                    try {
                        Logger.log("全屏视频接口请求成功");
                        YtVideoInfo ytVideoInfo = JsonParser.parseVideoInfo(json);
                        setBaseVideo(ytVideoInfo.getChannels(), adid,adsFullRequestArr);
                        onLoadAdData(2,channelsAdidMaps.get(adid),adid,true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (onYtFullRewardVideoListener != null) {
                            onYtFullRewardVideoListener.onFullVideoAdPreLoadFail(adid);
                        }
                        HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
                    }
                }

                @Override
                public void onError() {
                    try {
                        if (onYtFullRewardVideoListener != null) {
                            onYtFullRewardVideoListener.onFullVideoAdPreLoadFail(adid);
                        }
                        Logger.log("全屏视频接口请求失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    @Override
    public void requestFullAdCallBack(String adId, int status,String requestAdId) {
        try {
            setCallBackData(adId,status,adsFullRequestArr,2,requestAdId,true,channelsAdidMaps.get(requestAdId));
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 全屏广告播放
     *
     * @param adid 广告位ID
     */
    public void playFullScreenAd(String adid) {
        try {
            Logger.log("全屏视频播放");
            if (shouldReject(adid, "全屏视频广告位ID,输入有误。")) return ;
            onPlayVideoAd(adsFullRequestArr, 2, adid);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 互动广告
     */
    public void adsInteractiveRequest(String adid) {
        try {
            if (shouldReject(adid, "互动广告位ID,输入有误。")) return ;
            setAdLoadState(adid);
            HttpUtils.getSDKInfo(AppConfig.BASE_URL + AppConfig.SDK_INFO_PATH, -1, adid, appid, developerid,-1, false,false, context, new LoadPayInfoListener() {
                @Override
                public void onResult(String json) {
                    try {
                        Logger.log("激励互动接口请求成功");
                        YtVideoInfo ytVideoInfo = JsonParser.parseVideoInfo(json);
                        setBaseVideo(ytVideoInfo.getChannels(), adid,adsInteractiveRequestArr);
                        onLoadAdData(5,channelsAdidMaps.get(adid),adid,false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ytInteractiveListener != null) {
                            ytInteractiveListener.onInteractivePathGetFail(adid);
                        }
                        HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
                    }
                }

                @Override
                public void onError() {
                    try {
                        if (ytInteractiveListener != null) {
                            ytInteractiveListener.onInteractivePathGetFail(adid);
                        }
                        Logger.log("激励互动接口请求失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    @Override
    public void requestInteractiveCallBack(String adId, int status,String requestAdId) {
        try {
            setCallBackData(adId,status,adsInteractiveRequestArr,5,requestAdId,false,channelsAdidMaps.get(requestAdId));
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 激励互动播放
     */
    public void playInteractiveRequest(String adid) {
        try {
            Logger.log("激励互动播放");
            if (shouldReject(adid, "互动广告位ID,输入有误。")) return ;
            onPlayVideoAd(adsInteractiveRequestArr, 5, adid);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }


    /**
     * 请求信息流广告
     */
    public void adsNativeAdRequest(String adid, final int nativeAdCount) {
        try {
            if (shouldReject(adid, "原生广告广告位ID,输入有误。")) return ;
            // A fresh result list per request keeps ads merged for an earlier native request out
            // of this one's success callback.
            wdNativeAdResult = new ArrayList<>();
            HttpUtils.getSDKInfo(AppConfig.BASE_URL + AppConfig.SDK_INFO_PATH, -1, adid, appid, developerid,-1, false,false, context, new LoadPayInfoListener() {
                @Override
                public void onResult(String json) {
                    try {
                        Logger.log("信息流广告接口请求成功");
                        YtVideoInfo ytVideoInfo = JsonParser.parseVideoInfo(json);
                        setBaseVideo(ytVideoInfo.getChannels(), adid,adsNativeRequestArr);

                        // Clamps the caller's count to 1..nativeADMax. For example, 0 becomes 1,
                        // and 8 with a cap of 3 becomes 3. nativeADLeft then starts as the
                        // budget that onLoadAdData hands out.
                        if (nativeAdCount <= 0) {
                            nativeADSum = 1;
                            Logger.log("当前传入单次请求数量过小，自动调整为：1");
                        } else {
                            if (nativeAdCount > nativeADMax)  {
                                nativeADSum = nativeADMax;
                                Logger.log("当前传入单次请求数量过大，自动调整为：最大数量");
                            } else {
                                nativeADSum = nativeAdCount;
                            }
                        }
                        nativeADLeft = nativeADSum;
                        // Runs only after nativeADLeft is reset, because the type 6 branch of
                        // onLoadAdData spends it down channel by channel.
                        onLoadAdData(6,channelsAdidMaps.get(adid),adid,false);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ytNativeAdListener != null) {
                            ytNativeAdListener.onNativeAdLoadFail(adid);
                        }
                        HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
                    }
                }

                @Override
                public void onError() {
                    try {
                        if (ytNativeAdListener != null) {
                            ytNativeAdListener.onNativeAdLoadFail(adid);
                        }
                        Logger.log("信息流广告请求失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestNativeAdCallBack(String adId, int status, String requestAdId, List<WdNativeAd> nativeAds) {
        try {
            setCallBackData(adId,status,adsNativeRequestArr,wdNativeAdMaps,6,requestAdId,nativeAds,channelsAdidMaps.get(requestAdId));
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 原生模板广告SDK拓展
     */
    public void registerViewForListener(ViewGroup container, List<View> clickView, WdNativeAd wdNativeAd, YtNativeClickListener ytNativeClickListener) {
        try {
            // The lookup uses the ad's type, so the list must still exist; a re-init or a later
            // request of another type can have replaced it.
            List<ChannelAdapter> channels = channelsMaps.get(wdNativeAd.getAdType());
            if (channels == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
                return;
            }

            switch (wdNativeAd.getSrc()) {
                case 3:
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelAdapter channelAdapter = channels.get(i);
                        if (channelAdapter instanceof SdkAdLoader) {
                            ((SdkAdLoader) channelAdapter).registerNativeClick(container, clickView, wdNativeAd, ytNativeClickListener);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 原生模板广告SDK拓展
     */
    public void setItemDownLoadListener(ViewGroup container, WdNativeAd wdNativeAd, YtNativeDownLoadListener ytNativeDownLoadListener) {
        try {
            List<ChannelAdapter> channels = channelsMaps.get(wdNativeAd.getAdType());
            if (channels == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
                return;
            }

            switch (wdNativeAd.getSrc()) {
                case 3:
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelAdapter channelAdapter = channels.get(i);
                        if (channelAdapter instanceof SdkAdLoader) {
                            ((SdkAdLoader) channelAdapter).registerNativeDownload(container, wdNativeAd, ytNativeDownLoadListener);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 原生模板广告SDK拓展
     */
    public void videoAdReportPlayStart(WdNativeAd wdNativeAd) {
        try {
            List<ChannelAdapter> channels = channelsMaps.get(wdNativeAd.getAdType());
            if (channels == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
                return;
            }

            switch (wdNativeAd.getSrc()) {
                case 3:
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelAdapter channelAdapter = channels.get(i);
                        if (channelAdapter instanceof SdkAdLoader) {
                            ((SdkAdLoader) channelAdapter).onNativeAdLoaded(wdNativeAd);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }


    /**
     * 原生模板广告SDK拓展
     */
    public void videoAdReportPlayEnd(WdNativeAd wdNativeAd) {
        try {
            List<ChannelAdapter> channels = channelsMaps.get(wdNativeAd.getAdType());
            if (channels == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
                return;
            }

            switch (wdNativeAd.getSrc()) {
                case 3:
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelAdapter channelAdapter = channels.get(i);
                        if (channelAdapter instanceof SdkAdLoader) {
                            ((SdkAdLoader) channelAdapter).clickNativeAd(wdNativeAd);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Fires the pre-load success event for types 0 and 2 when isResult is set, then asks each
     * adapter of the type's list to load or show, each paired by index with its bean.
     */
    private void onLoadAdData(int type, List<ChannelsBean> channels, String adid,boolean isResult){
        try {
            // Checked again here because a failure message can reach the Handler while the HTTP
            // request is still in flight.
            if (!initSdk) return;

            if (isResult) {
                switch (type) {
                    case 0:
                        if (onYtRewardInitListener != null) {
                            onYtRewardInitListener.onVideoAdPreLoadSuccess(adid);
                        }
                        break;
                    case 2:
                        if (onYtFullRewardVideoListener != null) {
                            onYtFullRewardVideoListener.onFullVideoAdPreLoadSuccess(adid);
                        }
                        break;
                }
            }

            // Type 1 is never passed here; splash ads are driven from setSplashAd.
            List<ChannelAdapter> vChannelsBase = channelsMaps.get(type);
            if (vChannelsBase == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
                return;
            }
            for (int i = 0; i < vChannelsBase.size(); i++) {
                ChannelAdapter channel = vChannelsBase.get(i);
                // A null entry is skipped, but i still advances, so the adapters after it keep
                // their pairing with the bean at the same index.
                if (channel == null) {
                    continue;
                }
                // If the bean list is shorter than the adapter list, this throws; the catch logs
                // it, and the adapters not yet reached are never asked.
                ChannelsBean vChannel = channels.get(i);
                channel.setAppInfo(gameusername, gameId);
                switch (type) {
                    case 0:
                        channel.requestAd(vChannel, adid);
                        break;
                    case 2:
                        channel.showAd(vChannel, adid);
                        break;
                    case 6: {
                        // Spreads the requested count across channels, each taking at most its
                        // yscount. For example, a budget of 5 with yscounts [2, 4] asks the first
                        // channel for 2 (3 left) and the second for 3. The else branch takes the
                        // whole remainder, so later channels are asked for 0.
                        int ysCount = vChannel.getYscount();
                        if (nativeADLeft > ysCount) {
                            nativeADLeft -= ysCount;
                            channel.requestAdWithType(vChannel,adid,ysCount);
                        } else {
                            channel.requestAdWithType(vChannel,adid,nativeADLeft);
                            nativeADLeft = 0;
                        }
                    }
                        break;
                    case 5:
                        channel.showInteractiveAd(vChannel, adid);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Walks the adapters in list order and shows through the first one whose paired channel status
     * is 1. For statuses [2, 1], the second adapter plays. It returns after the first match, so at
     * most one adapter shows per call.
     */
    private void onPlayVideoAd(Map<String, Integer> requestArr, int adType, String adid) {
        try {
            List<ChannelAdapter> vChannels = channelsMaps.get(adType);
            if (vChannels == null) {
                Log.d("YtRewardedVideoAd.Api:", "播放视频错误。请检测参数。");
                return;
            }
            if (channelsAdidMaps == null) {
                Log.d("YtRewardedVideoAd.Api:", "广告队列为空");
                return;
            }
            List<ChannelsBean> channels = channelsAdidMaps.get(adid);
            for (int i = 0; i < vChannels.size(); i++) {
                ChannelsBean vChannel = channels.get(i);
                ChannelAdapter rVideo = vChannels.get(i);
                if (rVideo != null) {
                    rVideo.setAppInfo(gameusername, gameId);
                    // A channel still at status 0, or at any other status except 1, is passed
                    // over, and the search moves on to the next adapter.
                    if (requestArr.get(vChannel.getAdid()) == 1) {
                        switch (adType) {
                            case 0:
                                rVideo.showRewardAd(vChannel, adid);
                                return;
                            case 2:
                                rVideo.showFullAd(vChannel, adid);
                                return;
                            case 5:
                                rVideo.closeAd(vChannel, adid);
                                return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Records one channel's status, then decides the slot's outcome while loadState marks the slot
     * open. Channels are read in list order: an earlier channel at 0 holds the decision, the first
     * channel at 1 wins, and only when every channel has another status does failure fire. For
     * statuses [0, 1], nothing fires until the first channel answers. If it then ends at 2, the
     * pass gives [2, 1], and success fires through the second channel.
     */
    private void setCallBackData(String adId, int status,Map<String, Integer> requestArr, int adType, String requestAdId,boolean isResult, List<ChannelsBean> channels) {
        try {
            // Ids not in the map belong to a slot whose statuses setBaseVideo has since cleared,
            // or to no slot at all, and are dropped.
            if (!requestArr.containsKey(adId)) {
                return;
            }

            Integer state = requestArr.get(adId);
            // Once a channel reaches status 2 it is frozen, and later callbacks for it change
            // nothing.
            if (state != null && state == 2) {
                return;
            }
            // The status is stored even when the slot is already decided, so a later play call can
            // still find a channel at status 1.
            requestArr.put(adId, status);

            List<ChannelAdapter> channelsBase = channelsMaps.get(adType);
            if (channelsBase == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
                return;
            }

            // loadState stays true from setAdLoadState until the first success or the all-failed
            // event, so each request raises at most one of those events here.
            if (loadState.get(requestAdId)) {
                int failedCount = 0;
                for (int i = 0; i < channelsBase.size(); i++) {
                    int channelStatus = requestArr.get(channels.get(i).getAdid());
                    // 状态为 0 的渠道尚未返回结果，等待后续回调
                    if (channelStatus == 0) {
                        break;
                    }
                    if (channelStatus == 1) {
                        Logger.log("广告拉取成功");
                        loadState.put(requestAdId,false);
                        switch (adType) {
                            case 0:
                                if (onYtRewardInitListener != null) {
                                    onYtRewardInitListener.onVideoAdLoadSuccess(requestAdId);
                                }
                                break;
                            case 2:
                                if (onYtFullRewardVideoListener != null) {
                                    onYtFullRewardVideoListener.onFullVideoAdLoadSuccess(requestAdId);
                                }
                                break;
                            case 5:
                                if (ytInteractiveListener != null) {
                                    ytInteractiveListener.onInteractivePathGetSuccess(requestAdId);
                                }
                                break;
                        }
                        break;
                    }
                    // Any status other than 0 or 1 counts as a failure in this pass.
                    failedCount++;
                }

                // Equality with the list size holds only when no 0 stopped the loop early and no 1
                // was found.
                if (failedCount == channelsBase.size()) {
                    Logger.log("广告拉取失败");
                    loadState.put(requestAdId,false);
                    switch (adType) {
                        case 0:
                            if (onYtRewardInitListener != null) {
                                onYtRewardInitListener.onVideoAdPreLoadFail(requestAdId);
                            }
                            break;
                        case 2:
                            if (onYtFullRewardVideoListener != null) {
                                onYtFullRewardVideoListener.onFullVideoAdPreLoadFail(requestAdId);
                            }
                            break;
                        case 5:
                            if (ytInteractiveListener != null) {
                                ytInteractiveListener.onInteractivePathGetFail(requestAdId);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Native variant: stores each channel's ads, and once every channel has a non-zero status,
     * merges all their ads into wdNativeAdResult and reports once. Take channels A and B: A
     * answers 1 with 2 ads, and B is still 0, so the list is cleared and the call waits. When B
     * answers 2 with none, the next pass merges 2 ads and reports success.
     */
    private void setCallBackData(String adId, int status, Map<String, Integer> requestArr, Map<String, List<WdNativeAd>> result, int adType, String requestAdId, List<WdNativeAd> wdNativeAds, List<ChannelsBean> channels) {
        try {
            // Unlike the video variant, this checks initSdk and ignores results while init is not
            // marked successful.
            if (!initSdk) return;

            if (!requestArr.containsKey(adId)) return;

            Integer state = requestArr.get(adId);
            if (state != null && state == 2) {
                return;
            }
            requestArr.put(adId, status);
            // Stored under the channel's id before the merge, so this pass already includes the
            // ads from the current callback.
            result.put(adId, wdNativeAds);

            List<ChannelAdapter> channelsBase = channelsMaps.get(adType);
            if (channelsBase == null) {
                Log.d("YtRewardedVideoAd.Api:", "错误。请检测参数。");
                return;
            }
            boolean allAnswered = true;
            int answeredCount = 0;
            for (int i = 0; i < channelsBase.size(); i++) {
                int channelStatus = requestArr.get(channels.get(i).getAdid());
                if (channelStatus == 0) {
                    // Each pass rebuilds the merged list from the start, so a partial merge is
                    // thrown away while any channel is still waiting.
                    wdNativeAdResult.clear();
                    allAnswered = false;
                    break;
                } else if (channelStatus == 1 || channelStatus == 2){
                    answeredCount++;
                }
                wdNativeAdResult.addAll(result.get(channels.get(i).getAdid()));
            }

            if (allAnswered) {
                // If no channel ended at 1 or 2, failure fires even when some of them returned
                // ads.
                if (answeredCount > 0) {
                    if (wdNativeAdResult.size() == 0) {
                        Logger.log("广告拉取失败");
                        if (ytNativeAdListener != null) {
                            ytNativeAdListener.onNativeAdLoadFail(requestAdId);
                        }
                    } else {
                        Logger.log("广告拉取成功");
                        if (ytNativeAdListener != null) {
                            ytNativeAdListener.onNativeAdLoadSuccess(wdNativeAdResult);
                        }
                    }
                } else {
                    Logger.log("广告拉取失败");
                    if (ytNativeAdListener != null) {
                        ytNativeAdListener.onNativeAdLoadFail(requestAdId);
                    }
                }
                // Emptying the per-channel store means the next request starts without ads from
                // this one; the statuses in requestArr are kept.
                result.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Skips null adapters and adapters already in the list, so each list holds an adapter at most
     * once. Each skip also shifts the index pairing with the bean list.
     */
    private void addBaseVideos(List<ChannelAdapter> vChannels, ChannelAdapter channel) {
        if (channel == null){
            return;
        }
        try {
            if (!vChannels.contains(channel)) {
                vChannels.add(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Marks the slot as waiting for its combined result; setCallBackData sets the flag back to
     * false on the first success or failure event.
     */
    private void setAdLoadState(String adid) {
        try {
            loadState.put(adid, true);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Returns true when init is not marked successful, when adid is null or empty, or when the
     * check itself throws, since the result stays true until every check has passed.
     */
    private boolean shouldReject(String adid, String text) {
        boolean rejected = true;
        try {
            if (!initSdk) {
                Log.i("YtRewardedVideoAd.Api:", "还未初始化成功");
                return rejected;
            }
            if (adid == null) {
                Log.i("YtRewardedVideoAd.Api:", text);
                return rejected;
            } else {
                if (adid.equals("")) {
                    Log.i("YtRewardedVideoAd.Api:", text);
                    return rejected;
                }
            }
            rejected = false;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
        return rejected;
    }

    /**
     * 全屏监听接口
     */
    public YtFullRewardVideoListener getOnYtFullRewardVideoListener() {
        return onYtFullRewardVideoListener;
    }

    /**
     * Takes effect for callbacks fired after this call; events raised earlier are not replayed.
     */
    public void setOnYtFullRewardVideoListener(YtFullRewardVideoListener onYtFullRewardVideoListener) {
        try {
            this.onYtFullRewardVideoListener = onYtFullRewardVideoListener;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 激励监听接口
     */
    public YtRewardVideoListener getOnYtRewardInitListener() {
        // Returns the current reward listener, which may be null.
        return onYtRewardInitListener;
    }

    /**
     * The reward listener receives pre-load, load and failure events for type 0 requests.
     */
    public void setOnYtRewardInitListener(YtRewardVideoListener onYtRewardInitListener) {
        try {
            this.onYtRewardInitListener = onYtRewardInitListener;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 初始化监听
     */
    public YtSdkItListener getYtSdkItListener() {
        // Returns the current init listener, which may be null.
        return ytSdkItListener;
    }

    /**
     * Must be set before the init result reaches the Handler to hear about success or failure; the
     * outcome is not replayed.
     */
    public void setYtSdkItListener(YtSdkItListener ytSdkItListener) {
        try {
            this.ytSdkItListener = ytSdkItListener;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 互动监听
     */
    public YtInteractiveListener getYtInteractiveListener() {
        // Returns the current interactive listener, which may be null.
        return ytInteractiveListener;
    }

    /**
     * The interactive listener receives the success and failure events for type 5 requests.
     */
    public void setYtInteractiveListener(YtInteractiveListener ytInteractiveListener) {
        try {
            this.ytInteractiveListener = ytInteractiveListener;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 信息流监听
     */
    public YtNativeAdListener getYtNativeAdListener() {
        // Returns the current native listener, which may be null.
        return ytNativeAdListener;
    }

    /**
     * The native listener receives the merged ad list, or a failure, for type 6 requests.
     */
    public void setYtNativeAdListener(YtNativeAdListener ytNativeAdListener) {
        try {
            this.ytNativeAdListener = ytNativeAdListener;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

}
