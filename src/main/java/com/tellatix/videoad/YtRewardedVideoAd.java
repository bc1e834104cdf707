/*
 * Wraps an ad and H5-game SDK. Each constructor checks its arguments, prepares the shared
 * utilities in onItemInit, creates one LoadPayVideoUtils and one GameInfoUtils, and then starts an
 * asynchronous init request. In the ad path the raw response reaches the Handler as message 100,
 * and setYtInfo parses it and forwards code 1 (with the JSON) or code 2 to loadPayVideoUtils. In
 * the game path a callback parses the response, stores the game title and game channels, and
 * reports success or failure to the YtSdkItListener; the H5 launch methods and getters later read
 * the first stored channel. Most other public methods only check loadPayVideoUtils for null and
 * delegate to it, and most catch every exception and post its stack trace to the error-log
 * endpoint.
 */
package com.tellatix.videoad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tellatix.videoad.Activity.AdWending_Game_List_Activity;
import com.tellatix.videoad.Activity.AdWending_H5Game_Adwd_Activity;
import com.tellatix.videoad.Activity.AdWending_H5Game_Tip_Activity;
import com.tellatix.videoad.Activity.AdWending_H5Game_User_Item_Activity;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.Entitys.YtVideoInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.ImageLoader;
import com.tellatix.videoad.util.JsonParser;
import com.tellatix.videoad.util.Logger;

import java.util.List;

/**
 * The ad constructor fills loadPayVideoUtils and channels; the game constructor also fills
 * gamechannels and gametitle. Which constructor was used therefore decides which methods have data
 * to work on.
 */
public class YtRewardedVideoAd {

    /**
     * Prefix for the Log.d messages written when arguments are rejected and when the log switch
     * changes.
     */
    public static final String TAG = "YtRewardedVideoAd.Api:";
    /**
     * Built with the Callback-only Handler constructor, which binds to the Looper of the thread
     * running the field initializer. An instance must therefore be created on a thread that has a
     * Looper, and messages are handled on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try{
                switch (message.what) {
                    // Message 100 carries the init response from sdkInit in obj. A null obj throws
                    // inside toString, and the catch below logs it instead of crashing.
                    case 100:
                        setYtInfo(message.obj.toString());
                        break;
                    // Message 2 is the failure signal; setYtInfo posts it here when parsing
                    // throws, and it is passed on to loadPayVideoUtils unchanged.
                    case 2:
                        if (loadPayVideoUtils != null) {
                            loadPayVideoUtils.sendHandler(2, null);
                        }
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
                HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

            }
            // Returning false lets Handler fall through to its own handleMessage after this
            // callback.
            return false;
        }
    });

    /**
     * Set to this in both constructors, so it is non-null even when argument validation fails.
     */
    public YtRewardedVideoAd ytRewardedVideoAd;
    public Activity context;
    public String developerid;
    public String itemspaceid;
    /**
     * Created in onItemInit, so it stays null if the constructor rejected its arguments.
     */
    public ImageLoader imageUtils;
    /**
     * Stays null when the constructor returns early on bad arguments; that is why nearly every
     * delegating method checks it before use.
     */
    private LoadPayVideoUtils loadPayVideoUtils;
    private GameInfoUtils gameInfoUtils;
    /**
     * Only the game constructor sets this and requestFullAdid; after the ad constructor both stay
     * null and are still passed as null extras by the H5 launch methods.
     */
    private String requestAdid;
    private String requestFullAdid;
    /**
     * Read only when an H5 activity is launched, so setH5BackState must be called before
     * startH5Activity to take effect; the default is true.
     */
    boolean backState = true;
    /**
     * Filled only by the game-init callback; it stays null until that response arrives and is
     * passed only for channel src 2.
     */
    private String gametitle;

    /**
     * 广告初始化
     *
     * @param context
     * @param developerid 开发者id
     * @param itemspaceid 广告位id
     */
    public YtRewardedVideoAd(Activity context, String developerid, String itemspaceid) {
        // The fields are assigned before validation, so an instance built with bad arguments still
        // holds them, but loadPayVideoUtils and gameInfoUtils remain null.
        try{
            ytRewardedVideoAd = this;
            this.context = context;
            this.developerid = developerid;
            this.itemspaceid = itemspaceid;

            if(context == null || AppUtils.isNullOrEmpty(developerid) || AppUtils.isNullOrEmpty(itemspaceid)){
                Log.d(TAG,"传入的参数有误");
                return;
            }

            // onItemInit runs before LoadPayVideoUtils is created and before the request is sent,
            // so AppUtils already holds this Activity when the later calls here use it.
            onItemInit();
            Logger.log("广告初始化");

            // Created before sdkInit is called, so when the response reaches setYtInfo through the
            // handler its null guard passes.
            loadPayVideoUtils = new LoadPayVideoUtils(context, developerid, itemspaceid);
            gameInfoUtils = new GameInfoUtils();
            // Uses the init endpoint with this instance's handler; the response comes back as
            // message 100 and is handled by setYtInfo.
            HttpUtils.sdkInit(AppConfig.baseUrl + AppConfig.initUrl, -1, "", itemspaceid, developerid, -1, false, handler,false);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 游戏初始化
     *
     * @param context
     * @param developerid    开发者id
     * @param itemspaceid    广告位id
     * @param requestAdid
     * @param requestFullAdid
     */
    public YtRewardedVideoAd(final Activity context, String developerid, final String itemspaceid, String requestAdid, String requestFullAdid) {
        // Runs the same setup as the ad constructor, but uses the game endpoint and a callback
        // instead of the Handler.
        try{
            ytRewardedVideoAd = this;
            this.context = context;
            this.developerid = developerid;
            this.itemspaceid = itemspaceid;
            this.requestAdid = requestAdid;
            this.requestFullAdid = requestFullAdid;

            // All five arguments are required; if any is missing, nothing is initialized and no
            // request is sent.
            if(context == null || AppUtils.isNullOrEmpty(developerid) || AppUtils.isNullOrEmpty(itemspaceid)
                    || AppUtils.isNullOrEmpty(requestAdid) || AppUtils.isNullOrEmpty(requestFullAdid)){
                Log.d(TAG,"传入的参数有误");
                return;
            }

            onItemInit();
            loadPayVideoUtils = new LoadPayVideoUtils(context, developerid, itemspaceid);
            gameInfoUtils = new GameInfoUtils();
            Logger.log("游戏初始化");
            // Queries the game endpoint with requestAdid. The callback below sets gametitle and
            // gamechannels and decides whether YtSdkItListener hears success or failure.
            HttpUtils.getSDKInfo(AppConfig.baseUrl + AppConfig.gameUrl, -1, requestAdid, itemspaceid, developerid, -1, false, true, context, new LoadPayInfoListener() {
                @Override
                public void onResult(String result) {
                    try{
                        Logger.log("游戏result " + result);
                        YtVideoInfo ytVideoInfo = JsonParser.parseVideoInfo(result);
                        // Code 0 is the only value treated as success; any other code goes to
                        // onVideoAdItFailure.
                        if (ytVideoInfo.getCode() == 0) {

                            // Both a Java null and the literal string "null" fall back to the
                            // default title. A response whose gametitle is "null" therefore still
                            // shows 精品小游戏.
                            if (ytVideoInfo.getGametitle() == null) {
                                gametitle = "精品小游戏";
                            } else {
                                if (ytVideoInfo.getGametitle().equals("null")) {
                                    gametitle = "精品小游戏";
                                } else {
                                    gametitle = ytVideoInfo.getGametitle();
                                }
                            }

                            // Stored for getH5Path, getMediumid and both startH5Activity
                            // overloads. A non-empty list reports success; a null or empty list
                            // reports failure even though the code was 0.
                            gamechannels = ytVideoInfo.getGamechannels();
                            if (gamechannels != null && gamechannels.size() > 0) {
                                // The listener is looked up when the response arrives, so it must
                                // be registered through setYtSdkItListener before then or the
                                // result is lost.
                                if (loadPayVideoUtils.getYtSdkItListener() != null) {
                                    loadPayVideoUtils.getYtSdkItListener().onVideoAdItSuccess();
                                }
                            } else {
                                if (loadPayVideoUtils.getYtSdkItListener() != null) {
                                    loadPayVideoUtils.getYtSdkItListener().onVideoAdItFailure();
                                }
                            }
                        } else {
                            if (loadPayVideoUtils.getYtSdkItListener() != null) {
                                loadPayVideoUtils.getYtSdkItListener().onVideoAdItFailure();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // A parse or other exception in this callback is also reported as failure
                        // before it is logged, so the listener always hears one outcome when a
                        // result arrives.
                        if (loadPayVideoUtils.getYtSdkItListener() != null) {
                            loadPayVideoUtils.getYtSdkItListener().onVideoAdItFailure();
                        }
                        HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

                    }
                }

                @Override
                public void onError() {
                    try{
                        // A network error maps to the same failure callback as a bad response, so
                        // the listener cannot tell the two apart.
                        if (loadPayVideoUtils.getYtSdkItListener() != null) {
                            loadPayVideoUtils.getYtSdkItListener().onVideoAdItFailure();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 设置日志开关
     *
     * @param enabled
     */
    public static void setLog(boolean enabled) {
        // Static and without a try block; it switches Logger for the whole process, not just this
        // instance.
        Logger.enabled = enabled;
        Log.d(TAG, "log状态:" + enabled);
    }

    /**
     * 预加载H5,效果同游戏SDK初始化
     *
     * @param application
     * @param appKey
     * @param channelId
     * @param itemspaceid
     */
    public static void preLoadH5(final Application application, String appKey, String channelId, final String itemspaceid) {
        // Works without an instance: it fetches the game channel list and loads the first
        // channel's page into a WebView, using the application context, so the page is warmed
        // before any game screen opens.
        try{
            if(AppUtils.isNullOrEmpty(appKey) || AppUtils.isNullOrEmpty(channelId) || AppUtils.isNullOrEmpty(itemspaceid)
                    || application == null){
                Log.d(TAG,"传入的参数有误");
                return;
            }

            // Only initContext is called, not the full onItemInit setup, so this path relies on
            // the stored device values that AppUtils can read from the application context.
            AppUtils.initContext(application.getApplicationContext());
            // appKey takes the place that the ad constructor gives to developerid, and channelId
            // fills the slot the ad constructor leaves as an empty string. The inline Handler
            // binds to the calling thread's Looper, so this must run on a thread that has one.
            HttpUtils.sdkInit(AppConfig.baseUrl + AppConfig.gameUrl, -1, channelId, itemspaceid, appKey, -1, false, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    try{
                        // Only message 100 is acted on; any other message, including an error, is
                        // ignored.
                        if (message.what == 100) {
                            YtVideoInfo ytVideoInfo = JsonParser.parseVideoInfo(message.obj.toString());
                            if (ytVideoInfo.getCode() == 0) {
                                List<YtVideoInfo.GamechannelsBean> channelsBeans = ytVideoInfo.getGamechannels();
                                if (channelsBeans != null && channelsBeans.size() > 0) {
                                    // Only the first channel is preloaded; any further channels
                                    // are ignored.
                                    YtVideoInfo.GamechannelsBean channelsBean = channelsBeans.get(0);
                                    if (channelsBean == null || application == null) {
                                        return false;
                                    }
                                    // The src value picks how the query string is built. With src
                                    // 0 the device id is appended twice, as deviceId and muid,
                                    // after a "&", so the URL is expected to already hold a query.
                                    // With src 1 a new query is started: for base U it becomes
                                    // U?appid=<itemspaceid>&deviceId=<android id>&model=<model>.
                                    // Any other src loads nothing.
                                    switch (channelsBean.getSrc()) {
                                        case 0:
                                            AppUtils.loadUrlInWebView(application.getApplicationContext(), channelsBeans.get(0).getUrl() + "&deviceId=" + AppUtils.getDeviceId() + "&muid=" + AppUtils.getDeviceId(), new WebViewOnLoad() {
                                                @Override
                                                public void onLoad(boolean load) {

                                                }
                                            });
                                            break;
                                        case 1:
                                            AppUtils.loadUrlInWebView(application.getApplicationContext(), channelsBeans.get(0).getUrl() + "?appid=" + itemspaceid + "&deviceId=" + AppUtils.getAndroidId() + "&model=" + AppUtils.getDeviceModel(), new WebViewOnLoad() {
                                                @Override
                                                public void onLoad(boolean load) {

                                                }
                                            });

                                            break;
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));
                    }
                    return false;
                }
            }), true);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 初始化工具类并保存UserAgent
     */
    public void onItemInit() {
        // Reads this.context, so it is only meaningful after a constructor has stored the
        // Activity; both constructors call it right after validation.
        try{
            AppUtils.init(context, context);
            AppUtils.saveScreenMetrics();
            // Permissions are requested through the Activity passed to AppUtils.init.
            AppUtils.requestPermissions();
            imageUtils = new ImageLoader();
            // The user agent is saved only when none is stored yet, so the first value captured
            // persists across later initializations.
            if (AppUtils.getString(AppUtils.userAgentKey, "").equals("")) {
                AppUtils.saveString(AppUtils.userAgentKey, AppUtils.getUserAgent());
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * Set by setYtInfo from the ad-init response; it is checked there but only the raw JSON is
     * passed on.
     */
    private List<YtInitInfo.ChannelsBean> channels;
    /**
     * Set by the game-init callback; null until then, which makes getH5Path return "" and
     * getMediumid return -1.
     */
    private List<YtVideoInfo.GamechannelsBean> gamechannels;

    /**
     * 设置接口返回值
     *
     * @param result
     */
    private void setYtInfo(String result) {
        // Turns the ad-init response into a single signal for loadPayVideoUtils: 1 together with
        // the raw JSON on success, or 2 with null.
        try{
            if (loadPayVideoUtils == null) {
                return;
            }

            Logger.log("数据已经回传" + result);
            YtInitInfo ytInitInfo = JsonParser.parseInitInfo(result);
            // Success needs code 0 and a channel list that is non-null and non-empty. A code-0
            // response with an empty channel list therefore still sends 2.
            if (ytInitInfo.getCode() == 0) {
                channels = ytInitInfo.getChannels();
                if (channels == null) {
                    Logger.log("channels = null");
                    loadPayVideoUtils.sendHandler(2, null);
                    return;
                }
                if (channels.size() == 0) {
                    Logger.log("channels size = 0");
                    loadPayVideoUtils.sendHandler(2, null);
                    return;
                }
                // The unparsed result string is forwarded rather than the parsed list, so
                // loadPayVideoUtils parses it again on its side.
                loadPayVideoUtils.sendHandler(1, result);
            } else {
                Logger.log("ytInitInfo.getCode() = " + ytInitInfo.getCode());
                loadPayVideoUtils.sendHandler(2, null);
            }
        }catch (Exception e){
            Logger.log("异常了");
            // On an exception, 2 is posted to this object's own handler rather than sent directly;
            // case 2 there forwards it to loadPayVideoUtils on a later pass of the loop.
            handler.sendEmptyMessage(2);
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 设置oaid码
     *
     * @param context
     * @param oaid
     */
    public void setOaid(Context context, String oaid) {
        // Initializes AppUtils with the given context before saving, so the oaid can be stored
        // under AppConfig.oaidKey even when this instance's own setup failed validation.
        try{
            AppUtils.initContext(context);
            AppUtils.saveString(AppConfig.oaidKey, oaid);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * H5视频广告点击跳转激励视频的返回键状态
     *
     * @param state
     */
    public void setH5BackState(boolean state) {
        // Affects only activities started after this call; it is sent as the backState extra.
        backState = state;
    }

    /**
     * 获取H5路径
     *
     * @return
     */
    public String getH5Path() {
        // Always uses the src 0 style suffix, adding the device id as both deviceId and muid,
        // whatever src the first channel has; it returns "" when there are no channels.
        if (gamechannels == null) {
            return "";
        }

        if (gamechannels.size() == 0) {
            return "";
        }

        return gamechannels.get(0).getUrl() + "&deviceId=" + AppUtils.getDeviceId() + "&muid=" + AppUtils.getDeviceId();
    }

    /**
     * 获取mediumid
     *
     * @return
     */
    public int getMediumid() {
        // -1 marks that no game channel has loaded yet; otherwise the id of the first channel is
        // returned.
        if (gamechannels == null) {
            return -1;
        }

        if (gamechannels.size() == 0) {
            return -1;
        }

        return gamechannels.get(0).getId();
    }

    /**
     * 按渠道类型启动H5游戏页面
     */
    public void startH5Activity() {
        // Picks the screen from the first channel's src: 0 opens the tip screen, 1 the Adwd screen
        // and 2 the game list. Src 3 is handled only by the overload with parameters, and any
        // other value does nothing.
        try{
            if (context == null) {
                Logger.log("context = null");
                return;
            }

            if (gamechannels == null) {
                Logger.log("gamechannels = null");
                return;
            }

            if (gamechannels.size() == 0) {
                Logger.log("gamechannels size = 0");
                return;
            }

            Intent intent = new Intent();

            // All branches pass the same ids, mediumid and backState extras, so an added src case
            // must pass them too for the target screen to get them.
            switch (gamechannels.get(0).getSrc()) {
                case 0:
                    intent.setClass(context, AdWending_H5Game_Tip_Activity.class);
                    intent.putExtra("url", gamechannels.get(0).getUrl());
                    intent.putExtra("developerid", developerid);
                    intent.putExtra("itemspaceid", itemspaceid);
                    intent.putExtra("mediumid", gamechannels.get(0).getId());
                    intent.putExtra("requestAdid", requestAdid);
                    intent.putExtra("requestFullAdid", requestFullAdid);
                    intent.putExtra("backState", backState);
                    context.startActivity(intent);
                    break;
                case 1:
                    intent.setClass(context, AdWending_H5Game_Adwd_Activity.class);
                    intent.putExtra("url", gamechannels.get(0).getUrl());
                    intent.putExtra("developerid", developerid);
                    intent.putExtra("itemspaceid", itemspaceid);
                    intent.putExtra("mediumid", gamechannels.get(0).getId());
                    intent.putExtra("requestAdid", requestAdid);
                    intent.putExtra("requestFullAdid", requestFullAdid);
                    intent.putExtra("backState", backState);
                    context.startActivity(intent);
                    break;
                case 2:
                    intent.setClass(context, AdWending_Game_List_Activity.class);
                    intent.putExtra("url", gamechannels.get(0).getUrl());
                    intent.putExtra("developerid", developerid);
                    intent.putExtra("itemspaceid", itemspaceid);
                    intent.putExtra("mediumid", gamechannels.get(0).getId());
                    intent.putExtra("requestAdid", requestAdid);
                    intent.putExtra("requestFullAdid", requestFullAdid);
                    intent.putExtra("backState", backState);
                    // Only the game-list screen receives the title.
                    intent.putExtra("gametitle", gametitle);
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 启动带用户参数的H5游戏页面
     */
    public void startH5Activity(String parameters, int isheng) {
        // Handles only src 3; for any other src it does nothing, so callers must know the channel
        // type before choosing which overload to call.
        try{
            if (context == null) {
                Logger.log("context = null");
                return;
            }

            if (gamechannels == null) {
                Logger.log("gamechannels = null");
                return;
            }

            if (gamechannels.size() == 0) {
                Logger.log("gamechannels size = 0");
                return;
            }

            Intent intent = new Intent();

            switch (gamechannels.get(0).getSrc()) {
                case 3:
                    intent.setClass(context, AdWending_H5Game_User_Item_Activity.class);
                    intent.putExtra("url", gamechannels.get(0).getUrl());
                    intent.putExtra("developerid", developerid);
                    intent.putExtra("itemspaceid", itemspaceid);
                    intent.putExtra("mediumid", gamechannels.get(0).getId());
                    intent.putExtra("requestAdid", requestAdid);
                    intent.putExtra("requestFullAdid", requestFullAdid);
                    intent.putExtra("backState", backState);
                    // parameters and isheng are passed through unchanged as extras.
                    intent.putExtra("parameters", parameters);
                    intent.putExtra("isheng", isheng);
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }


    /**
     * Unlike the other delegating methods there is no null check. If the constructor rejected its
     * arguments, the NullPointerException is caught below and sent to the error log.
     */
    public void splashAd(String adid, boolean isMute, int rotation, String keywords, String userKey, ViewGroup viewgroup, YtSplashADListener listener) {
        try{
            loadPayVideoUtils.setSplashAd(adid, isMute, rotation, keywords, userKey, viewgroup, listener);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }

    }

    /**
     * 激励视频请求接口
     *
     * @param adid 广告id
     */
    public void adsRequest(String adid) {
        // Does nothing quietly when construction failed validation; otherwise the request and its
        // callbacks are handled entirely by loadPayVideoUtils.
        try{
            if (loadPayVideoUtils == null) {
                return;
            }

            loadPayVideoUtils.adsRequest(adid);

        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 全屏激励视频请求接口
     *
     * @param adid 广告id
     */
    public void adsFullScreenRequest(String adid) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }

            // The full-screen request goes through its own path in loadPayVideoUtils, separate
            // from adsRequest.
            loadPayVideoUtils.adsFullScreenRequest(adid);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 插屏广告请求接口
     *
     * @param adid 广告id
     */
    public void adsInteractiveRequest(String adid) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }

            // The interstitial request is handled separately from both video requests above.
            loadPayVideoUtils.adsInteractiveRequest(adid);

        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 激励视频播放接口
     *
     * @param adid 广告id
     */
    public void playAd(String adid) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }

            // Delegates playback of the given adid to loadPayVideoUtils; the shown code does not
            // check here whether adsRequest has already loaded that id.
            loadPayVideoUtils.playAd(adid);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 全屏激励视频播放接口
     *
     * @param adid 广告id
     */
    public void playFullScreenAd(String adid) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }

            // Plays through the full-screen path, the one adsFullScreenRequest loads.
            loadPayVideoUtils.playFullScreenAd(adid);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 插屏广告播放接口
     *
     * @param adid 广告id
     */
    public void playInteractiveRequest(String adid) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }

            // Plays through the interstitial path, the one adsInteractiveRequest loads.
            loadPayVideoUtils.playInteractiveRequest(adid);

        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 原生广告接口请求
     *
     * @param adid   广告id
     * @param number 请求个数
     */
    public void adsNativeAdRequest(String adid, int number) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }

            // number is forwarded without any range check here.
            loadPayVideoUtils.adsNativeAdRequest(adid, number);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 给自渲染广告设置点击部位
     *
     * @param adContainer    广告点击绑定视图
     * @param clickViewList  点击部位集合
     * @param wdNativeAdData 广告数据
     * @param listener       点击回调
     */
    public void registerViewForListener(ViewGroup adContainer, List<View> clickViewList, final WdNativeAd wdNativeAdData, YtNativeClickListener listener) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }
            // Delegates binding the click views and listener to loadPayVideoUtils; nothing is
            // checked here beyond its presence.
            loadPayVideoUtils.registerViewForListener(adContainer, clickViewList, wdNativeAdData, listener);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 设置下载监听
     *
     * @param container
     * @param wdNative
     * @param listener
     */
    public void setItemDownLoadListener(ViewGroup container, final WdNativeAd wdNative, YtNativeDownLoadListener listener) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }
            // Download events for the given native ad go to the supplied listener through
            // loadPayVideoUtils.
            loadPayVideoUtils.setItemDownLoadListener(container, wdNative, listener);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 视频广告播放开始调用
     *
     * @param wdNative
     */
    public void videoAdReportPlayStart(WdNativeAd wdNative) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }
            // Meant to be paired with videoAdReportPlayEnd for the same WdNativeAd.
            loadPayVideoUtils.videoAdReportPlayStart(wdNative);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 视频广告播放完毕调用
     *
     * @param wdNative
     */
    public void videoAdReportPlayEnd(WdNativeAd wdNative) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }
            // Sends the end-of-play report for the same WdNativeAd that videoAdReportPlayStart was
            // called with.
            loadPayVideoUtils.videoAdReportPlayEnd(wdNative);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 获取更多游戏列表
     *
     * @param adid
     * @param listener
     */
    public void getGameList(String adid, YtHttpNetListener listener) {
        // Uses gameInfoUtils rather than loadPayVideoUtils. Both are created together after
        // validation, so in practice they are null or non-null at the same time.
        try{
            if (gameInfoUtils == null) {
                return;
            }

            // itemspaceid was already validated whenever gameInfoUtils exists; this check also
            // stops the call when context is null.
            if (context == null || itemspaceid == null) {
                return;
            }
            gameInfoUtils.getGameList(itemspaceid, adid, context, listener);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }


    }

    /**
     * Has no null check and no try block, so on an instance whose constructor rejected its
     * arguments this throws NullPointerException to the caller.
     */
    public YtSdkItListener getYtSdkItListener() {
        return loadPayVideoUtils.getYtSdkItListener();
    }

    /**
     * @param ytSdkItListener
     */
    public void setYtSdkItListener(YtSdkItListener ytSdkItListener) {
        // The game-init callback reads this listener only when the response arrives, so it should
        // be set right after construction.
        try{
            if (loadPayVideoUtils == null) {
                return;
            }
            loadPayVideoUtils.setYtSdkItListener(ytSdkItListener);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * @param ytFullRewardVideoListener
     */
    public void setOnYtFullRewardVideoListener(YtFullRewardVideoListener ytFullRewardVideoListener) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }
            // Passes the full-screen video listener through to loadPayVideoUtils.
            loadPayVideoUtils.setOnYtFullRewardVideoListener(ytFullRewardVideoListener);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Returns null both before successful construction and when the lookup throws.
     */
    public YtRewardVideoListener getOnYtRewardInitListener() {
        try{
            if (loadPayVideoUtils == null) {
                return null;
            }
            return loadPayVideoUtils.getOnYtRewardInitListener();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));
        }
        return null;
    }

    /**
     * @param onYtRewardInitListener
     */
    public void setOnYtRewardInitListener(YtRewardVideoListener onYtRewardInitListener) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }
            // Passes the rewarded-video listener through to loadPayVideoUtils, which keeps it.
            loadPayVideoUtils.setOnYtRewardInitListener(onYtRewardInitListener);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * Like the other listener getters, it returns null when loadPayVideoUtils is missing or the
     * call fails.
     */
    public YtInteractiveListener getYtInteractiveListener() {
        try{
            if (loadPayVideoUtils == null) {
                return null;
            }
            return loadPayVideoUtils.getYtInteractiveListener();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 设置插屏回调
     *
     * @param ytInteractiveListener
     */
    public void setYtInteractiveListener(YtInteractiveListener ytInteractiveListener) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }
            // Passes the interstitial listener through to loadPayVideoUtils.
            loadPayVideoUtils.setYtInteractiveListener(ytInteractiveListener);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 设置原生广告回调
     *
     * @param onYtNativeAdListener
     */
    public void setYtNativeAdListener(YtNativeAdListener onYtNativeAdListener) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }
            // Passes the native-ad listener through to loadPayVideoUtils.
            loadPayVideoUtils.setYtNativeAdListener(onYtNativeAdListener);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 获取原生广告回调
     *
     * @return
     */
    public YtNativeAdListener getYtNativeAdListener() {
        try{
            if (loadPayVideoUtils == null) {
                return null;
            }
            // Returns the same listener that setYtNativeAdListener passed to loadPayVideoUtils, or
            // null when that object is missing.
            return loadPayVideoUtils.getYtNativeAdListener();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 设置为H5游戏模式
     *
     * @param mediumid
     */
    public void setH5Game(int mediumid) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }
            // Always passes true, so game mode can only be switched on here; mediumid is typically
            // the value from getMediumid.
            loadPayVideoUtils.setISGame(true, mediumid);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 设置游戏信息
     *
     * @param gameusername
     * @param gameId
     */
    public void setGameInfo(String gameusername, String gameId) {
        try{
            if (loadPayVideoUtils == null) {
                return;
            }
            // Stores the game user name and game id on loadPayVideoUtils.
            loadPayVideoUtils.setGameInfo(gameusername, gameId);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));

        }
    }

    /**
     * 获取当前sdk的版本号
     *
     * @return
     */
    public String getSdkVersion() {
        try{
            // Returns "" only if AppUtils throws.
            return AppUtils.getSdkVersion();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));
        }
        return "";
    }

    /**
     * 获取当前SDK初始化的状态
     *
     * @return
     */
    public boolean getSdkInitState() {

        // Reads the initSdk field of loadPayVideoUtils directly; it is false when that object was
        // never created.
        try{
            if (loadPayVideoUtils == null) {
                return false;
            }
            return loadPayVideoUtils.initSdk;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogUrl, AppUtils.getStackTraceString(e));
        }
        return false;
    }
}
