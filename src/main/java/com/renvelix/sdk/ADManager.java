/*
 * Singleton that holds all ad state for one app. init stores the ids and requests the server
 * config, and handleInitResponse parses the config into five priority-sorted AdInfo lists by
 * category. It then preloads interstitials and the TT full-screen video on the main thread, starts
 * counting play time and reports initSuccess. Each show method stores its activity and listener in
 * shared fields, which the top-level callback and task classes read back through the ADManager
 * they are given. Loads are posted to mainHandler together with a delayed timeout check. Play time
 * accumulates while the game is resumed, is stored per day through AdTimeStorage, and is compared
 * with limits for users who have not completed real-name verification.
 */
package com.renvelix.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.InterstitialAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.interfaces.BannerAdListener;
import com.renvelix.sdk.interfaces.FullScreenVideoAdListener;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.renvelix.sdk.interfaces.RewardAdListener;
import com.renvelix.sdk.interfaces.SplashAdListener;
import com.renvelix.sdk.util.AdPicker;
import com.renvelix.sdk.util.AdTimeStorage;
import com.renvelix.sdk.util.DateUtil;
import com.renvelix.sdk.util.DisplayUtil;
import com.renvelix.sdk.util.DrawableUtil;
import com.renvelix.sdk.util.HolidayCallback;
import com.renvelix.sdk.util.Logger;
import com.renvelix.sdk.util.NetworkApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.Ad.OnewaySdk;

/**
 * 广告 SDK 的入口：按服务端配置初始化，展示开屏、激励视频、插屏和 Banner 广告，并做实名提示与防沉迷时长限制。
 * 各平台的回调和定时任务是本包中的顶层类（如 InitConfigCallback、InterstitialShowTask）；这里不声明匿名类或局部类。
 */
public class ADManager {
    /** 广告平台（AdInfo.adType） */
    static final int TT = 1;
    /**
     * These values are compared with AdInfo.adType, which comes from each config entry's "a"
     * field; platformName turns them into the names that AdConfig.adPlatform holds.
     */
    static final int GDT = 2;
    static final int BD = 3;
    static final int OW = 5;
    static final int MTG = 7;
    /** 广告分类（AdInfo.category），与 JsonUtil.parseCodeList 的分类一致 */
    static final int CATEGORY_SPLASH = 1;
    static final int CATEGORY_REWARD = 2;
    static final int CATEGORY_INTERSTITIAL = 3;
    static final int CATEGORY_FULL_SCREEN = 5;
    static final int CATEGORY_BANNER = 7;
    /**
     * Identifies the permission request made from init.
     */
    static final int PERMISSION_REQUEST_CODE = 10101;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Replaced by getInstance and by every show method, so loaders, overlays and dialogs built
     * later use whichever activity was passed most recently.
     */
    public static Activity activity;
    static ADManager instance;
    /**
     * Work posted here always runs on the main thread, whichever thread posts it; loaders and
     * timeout checks go through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    InitListener initListener;
    SplashAdListener splashListener;
    RewardAdListener rewardListener;
    InteractionAdListener interactionListener;
    FullScreenVideoAdListener videoListener;
    FrameLayout splashContainer;
    /**
     * Delay in milliseconds before each splash source's watchdog runs.
     */
    int splashTimeout;
    /** 防沉迷提示的遮罩层 */
    RelativeLayout splashLayout;

    /**
     * Empty until a successful config arrives and then replaced wholesale, so show calls made
     * before init find no entries.
     */
    List<AdInfo> sadAdList = new ArrayList<>();
    List<AdInfo> rvAdList = new ArrayList<>();
    List<AdInfo> vadAdList = new ArrayList<>();
    List<AdInfo> iadAdList = new ArrayList<>();
    List<AdInfo> badAdList = new ArrayList<>();

    TTAdNative ttAdNative;
    TTInteractionAd ttInteractionAd;
    TTFullScreenVideoAd ttFullScreenVideoAd;
    UnifiedInterstitialAD gdtInterstitialAd;
    InterstitialAd bdInterstitialAd;
    MTGInterstitialHandler mtgInterstitialHandler;
    MTGInterstitialVideoHandler mtgInterstitialVideoHandler;

    /** 激励视频按 codeId 记录：是否仍算超时、是否已加载 */
    Map<String, Boolean> rvTimeOutMap = new ConcurrentHashMap<>();
    Map<String, Boolean> rvLoadingMap = new ConcurrentHashMap<>();
    boolean rewardShowPending;
    /**
     * Starts at the number of non-TT reward entries. It is volatile because RewardLoadWaiter reads
     * it from its own thread.
     */
    volatile int videoShowCount;
    /**
     * The current splash watchdog. Replacing or nulling it cancels the pending check, because the
     * posted runnable only runs the task that is still current.
     */
    volatile TimerTask splashTimerTask;

    /**
     * Milliseconds played today; lastTickTime is the elapsedRealtime value up to which playTime
     * has been counted.
     */
    long playTime;
    long lastTickTime;
    boolean idCardChecked;
    /**
     * Taken from the config's "realName" field and 0 when absent; only the value 1 enables the
     * real-name and time-limit checks.
     */
    int realNameCheck;
    boolean isSaveTime = true;
    boolean realNamePromptDue = true;
    boolean realNameDialogShown;
    boolean alertShown;
    boolean dialogShown;
    /** 游戏时长每 10 秒计一次，暂停时停止 */
    Timer reloadTimer;
    private boolean playTimeStarted;
    private int reloadCount;

    private ADManager() {
    }

    /**
     * Every call replaces the static activity, even when the instance already exists.
     */
    public static ADManager getInstance(Activity act) {
        if (instance == null) {
            instance = new ADManager();
        }
        activity = act;
        return instance;
    }

    public void init(String appId, String projectId, InitListener listener) {
        initListener = listener;
        AdConfig.appId = appId;
        AdConfig.projectId = projectId;
        AdConfig.packageName = activity.getPackageName();
        // The app's debuggable flag switches Logger's debug mode, which also shrinks the
        // time-limit unit in checkPlayTime.
        Logger.setDebug((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        try {
            // If the package is not found, AdConfig.version keeps its previous value.
            AdConfig.version = activity.getPackageManager().getPackageInfo(AdConfig.packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("version Exception: " + e);
        }
        reloadCount = 0;
        // The permission request is asynchronous; init goes on without waiting for the answer.
        if (!checkPermission()) {
            activity.requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
        // Loaded before the config request, so playTime already holds today's saved total when
        // counting starts.
        loadPlayTime();
        NetworkApi.requestAppConfig(new InitConfigCallback(this));
    }

    /** 初始化失败后隔 AdConfig.reloadDelay 再请求配置，最多 AdConfig.reloadTimes 次 */
    void reloadInitData() {
        // With reloadTimes 3, the first three calls each schedule one retry and the fourth only
        // logs; only init resets reloadCount.
        if (reloadCount >= AdConfig.reloadTimes) {
            Logger.error("reloadInitData: 已重试 " + reloadCount + " 次，放弃");
            return;
        }
        reloadCount++;
        Logger.info("reloadInitData: 第 " + reloadCount + " 次");
        mainHandler.postDelayed(() -> NetworkApi.requestAppConfig(new InitConfigCallback(this)), AdConfig.reloadDelay);
    }

    /** 解析服务端配置：设置项和开屏、激励视频、全屏视频、插屏、Banner 各广告列表，然后预加载并回调 initSuccess */
    void handleInitResponse(String response) {
        Logger.info("config: " + response);
        try {
            JSONObject jo = new JSONObject(response);
            // On a non-zero code the lists keep their previous contents and no preloading happens.
            if (jo.getInt("code") != 0) {
                initListener.initFail(jo.optString("msg"));
                return;
            }
            JSONObject data = jo.getJSONObject("data");
            AdConfig.adPlatform = data.optString("platform");
            // For a missing key, optInt returns the current AdConfig value, so the defaults stay.
            AdConfig.orientation = data.optInt("orientation", AdConfig.orientation);
            AdConfig.splashFetchDelay = data.optInt("fetchDelay", AdConfig.splashFetchDelay);
            AdConfig.mtgImageEnabled = data.optBoolean("mtgImage");
            AdConfig.mtgVideoEnabled = data.optBoolean("mtgVideo");
            AdConfig.owImageEnabled = data.optBoolean("owImage");
            AdConfig.owVideoEnabled = data.optBoolean("owVideo");
            realNameCheck = data.optInt("realName");
            // An entry missing "a" throws JSONException and aborts the whole parse. AdConfig
            // fields set above stay set, but the lists from that point on are not replaced.
            sadAdList = parseAdList(data.optJSONArray("splash"), CATEGORY_SPLASH);
            rvAdList = parseAdList(data.optJSONArray("reward"), CATEGORY_REWARD);
            vadAdList = parseAdList(data.optJSONArray("fullscreen"), CATEGORY_FULL_SCREEN);
            iadAdList = parseAdList(data.optJSONArray("interstitial"), CATEGORY_INTERSTITIAL);
            badAdList = parseAdList(data.optJSONArray("banner"), CATEGORY_BANNER);
        } catch (JSONException e) {
            Logger.error("config Exception: " + e);
            initListener.initFail("config error: " + e.getMessage());
            return;
        }
        DateUtil.requestHoliday(AdConfig.holidayUrl, new HolidayCallback());
        // Runs in one main-thread message. The loaders are posted in turn, so initSuccess is
        // called after the loads are queued but before they finish.
        mainHandler.post(() -> {
            loadInterstitials();
            loadFullScreenAd(findByPlatform(vadAdList, TT));
            startPlayTime();
            initListener.initSuccess();
        });
    }

    /**
     * A null array gives an empty list. Every field except "a" falls back to 0 or "".
     * Collections.sort is stable, so entries with equal priority keep their config order, and a
     * lower "p" comes first.
     */
    private static List<AdInfo> parseAdList(JSONArray ja, int category) throws JSONException {
        List<AdInfo> list = new ArrayList<>();
        for (int i = 0; ja != null && i < ja.length(); i++) {
            JSONObject ads = ja.getJSONObject(i);
            AdInfo info = new AdInfo();
            info.setId(ads.optInt("id"));
            info.setAdType(ads.getInt("a"));
            info.setType(ads.optInt("t"));
            info.setPriority(ads.optInt("p"));
            info.setProbability(ads.optDouble("pr", 0));
            info.setAppId(ads.optString("appid"));
            info.setPosId(ads.optString("pid"));
            info.setCodeId(ads.optString("cid"));
            info.setCategory(category);
            list.add(info);
        }
        Collections.sort(list, (a, b) -> Integer.compare(a.getPriority(), b.getPriority()));
        return list;
    }

    void handleReportResponse(String response) {
        Logger.info("exposure report: " + response);
    }

    /**
     * 上报广告状态：0 失败，1 加载成功，3 展示，4 展示失败。开屏广告加载或展示成功后，开屏超时检查不再需要。
     */
    void reportAdStatus(int status, AdInfo adInfo, String msg) {
        Logger.info(msg);
        if (adInfo == null) {
            return;
        }
        // A failure (0) leaves the watchdog in place so the timeout can still move on to the next
        // splash source. showOwnAd also reports 2 for a click.
        if (status != 0 && adInfo.getCategory() == CATEGORY_SPLASH) {
            splashTimerTask = null;
        }
        NetworkApi.reportAd(adInfo.getCodeId(), adInfo.getId(), adInfo.getCategory(), status);
    }

    void reportExposure(String msg) {
        try {
            // Only msg is URL-encoded; appid and projectid are appended as they are.
            NetworkApi.requestUrl(AdConfig.exposureUrl + "?appid=" + AdConfig.appId + "&projectid=" + AdConfig.projectId
                    + "&msg=" + URLEncoder.encode(msg, "UTF-8"), new ExposureReportCallback(this));
        } catch (UnsupportedEncodingException e) {
            Logger.error("reportExposure Exception: " + e);
        }
    }

    /** 按概率从列表中选一条 */
    static AdInfo pickByProbability(List<AdInfo> list) {
        // Example: probabilities 0.2, 0.5 and 0.3 total 1.0; for r = 0.6 the running value becomes
        // 0.4, then -0.1, so the second entry is chosen.
        double total = 0;
        for (AdInfo ad : list) {
            total += ad.getProbability();
        }
        double r = AdPicker.nextRandom(total);
        for (AdInfo ad : list) {
            r -= ad.getProbability();
            if (r < 0) {
                return ad;
            }
        }
        // Reached when r is never pushed below zero, for example when every probability is 0; the
        // first entry is then used, or null when the list is empty.
        return list.isEmpty() ? null : list.get(0);
    }

    /** 列表中该平台的第一条（列表按优先级排序） */
    static AdInfo findByPlatform(List<AdInfo> list, int platform) {
        for (AdInfo ad : list) {
            if (ad.getAdType() == platform) {
                return ad;
            }
        }
        return null;
    }

    /** 列表中该平台、该样式的第一条 */
    static AdInfo findByPlatformAndType(List<AdInfo> list, int platform, int type) {
        for (AdInfo ad : list) {
            if (ad.getAdType() == platform && ad.getType() == type) {
                return ad;
            }
        }
        return null;
    }

    /** 加载 TT 激励视频 */
    void loadTTRewardVideo(String codeId, int orientation, AdInfo adInfo) {
        // The accepted image size is fixed at 1080x1920, and the orientation comes from the
        // caller.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setOrientation(orientation).build();
        ttAdNative.loadRewardVideoAd(adSlot, new TTRewardLoadListener(this, adInfo));
    }

    // ---------------------------------------------------------------- 开屏

    public void showSplashAD(Activity act, FrameLayout container, SplashAdListener listener, int timeout) {
        activity = act;
        splashContainer = container;
        splashListener = listener;
        splashTimeout = timeout;
        try {
            // selectSadAd picks index size-1-count. With three sources, count 2 gives index 0, 1
            // gives 1, 0 gives 2 and -1 gives null. An empty list starts at -1, so onNoAD is
            // called at once.
            AdConfig.sadLoadCount = sadAdList.size() - 1;
            AdInfo adInfo = selectSadAd(sadAdList);
            if (adInfo == null) {
                listener.onNoAD();
                return;
            }
            showSplashAd(adInfo);
        } catch (RuntimeException e) {
            // Any runtime failure while choosing or starting a source is reported as onError(-1,
            // ...).
            Logger.error("showSplashAD Exception: " + e);
            listener.onError(-1, e.toString());
        }
    }

    /** 按优先级取下一个开屏广告源：sadLoadCount 是它之后还剩的备选数 */
    AdInfo selectSadAd(List<AdInfo> list) {
        int index = list.size() - 1 - AdConfig.sadLoadCount;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** 展示一个开屏广告源，并在 splashTimeout 后由 SplashTimeoutCheck 检查是否要换下一个 */
    void showSplashAd(AdInfo adInfo) {
        Logger.debug("showSplashAd: " + adInfo);
        // Set to true again at every attempt.
        AdConfig.isSadTimeOut = true;
        TimerTask watchdog = new SplashTimeoutCheck(this, adInfo);
        splashTimerTask = watchdog;
        // The watchdog is posted rather than scheduled on a Timer. It runs only if it is still the
        // current task, so a success or a newer attempt cancels it without removing the message.
        mainHandler.postDelayed(() -> {
            if (splashTimerTask == watchdog) {
                watchdog.run();
            }
        }, splashTimeout);
        if (adInfo.getAdType() == GDT) {
            mainHandler.post(new GDTSplashLoader(this, adInfo));
        } else if (adInfo.getAdType() == TT) {
            mainHandler.post(new TTSplashLoader(this, adInfo));
        } else {
            // An unsupported platform still has its watchdog scheduled, so the timeout still moves
            // on to the next source.
            Logger.error("开屏不支持的平台：" + adInfo.getAdType());
        }
    }

    // ---------------------------------------------------------------- 激励视频

    /** 请求激励视频列表中的每个 TT 广告位，先加载成功的立即展示 */
    public void showRewardVideoAD(Activity act, RewardAdListener listener) {
        activity = act;
        rewardListener = listener;
        if (findByPlatform(rvAdList, TT) == null) {
            listener.onNoAD(-1, "没有激励视频广告");
            return;
        }
        // Every TT entry starts loading at once. Non-TT entries are never loaded but are counted
        // in videoShowCount up front.
        rewardShowPending = true;
        videoShowCount = 0;
        for (AdInfo adInfo : rvAdList) {
            if (adInfo.getAdType() == TT) {
                retryRewardAd(adInfo);
            } else {
                videoShowCount++;
            }
        }
        // The waiter runs on a new thread so that it does not block the main thread.
        new Thread(new RewardLoadWaiter(this)).start();
    }

    /** 加载（或重新加载）一个激励视频广告位，AdConfig.loadTimeOut 后由 TTRewardTimeoutCheck 检查超时 */
    void retryRewardAd(AdInfo adInfo) {
        mainHandler.post(new TTRewardLoader(this, adInfo));
        // The timeout is measured from when the load is posted, not from when it starts.
        mainHandler.postDelayed(new TTRewardTimeoutCheck(this, adInfo), AdConfig.loadTimeOut);
    }

    // ---------------------------------------------------------------- 插屏

    /** 展示 AdConfig.adPlatform 平台预加载好的插屏（InterstitialShowTask）；TT 没有插屏而有全屏视频时展示全屏视频 */
    public void showInterstitialAD(Activity act, InteractionAdListener listener) {
        activity = act;
        interactionListener = listener;
        // This branch is taken only when the platform is TT, no interaction ad is loaded and a
        // full-screen video is ready.
        if ("TT".equals(AdConfig.adPlatform) && ttInteractionAd == null && ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd.showFullScreenVideoAd(act);
            return;
        }
        // When nothing is ready, the listener gets onNoAD and loading starts again, so a later
        // call can succeed.
        if (!interstitialReady()) {
            Logger.error("插屏广告未就绪：" + AdConfig.adPlatform);
            listener.onNoAD();
            loadInterstitials();
            return;
        }
        act.runOnUiThread(new InterstitialShowTask(this));
    }

    private boolean interstitialReady() {
        switch (AdConfig.adPlatform) {
            case "TT":
                return ttInteractionAd != null;
            case "GDT":
                return gdtInterstitialAd != null && gdtInterstitialAd.isValid();
            case "BD":
                return bdInterstitialAd != null && bdInterstitialAd.isAdReady();
            case "MTG":
                // && binds tighter than ||: the video is used when its handler exists, it is
                // enabled and it is not loading; otherwise the image is used when its handler
                // exists, it is enabled and it has not been shown.
                return mtgInterstitialVideoHandler != null && AdConfig.mtgVideoEnabled && !AdConfig.mtgVideoLoading
                        || mtgInterstitialHandler != null && AdConfig.mtgImageEnabled && !AdConfig.mtgImageShown;
            default:
                // OW：InterstitialShowTask 在没有就绪的广告时改展示自有广告
                return "OW".equals(AdConfig.adPlatform);
        }
    }

    /** 加载插屏列表中 AdConfig.adPlatform 平台的各广告位 */
    private void loadInterstitials() {
        for (AdInfo adInfo : iadAdList) {
            // Only entries of the configured platform are loaded; entries of other platforms in
            // the list are ignored.
            if (AdConfig.adPlatform.equals(platformName(adInfo.getAdType()))) {
                reloadAd(adInfo);
            }
        }
    }

    private static String platformName(int platform) {
        switch (platform) {
            case TT:
                return "TT";
            case GDT:
                return "GDT";
            case BD:
                return "BD";
            case OW:
                return "OW";
            case MTG:
                return "MTG";
            default:
                return "";
        }
    }

    /** 加载插屏列表中的一个广告位 */
    void reloadAd(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        Logger.debug("reloadAd: " + adInfo);
        switch (adInfo.getAdType()) {
            case TT:
                // For TT, type 9 marks a full-screen video entry.
                if (adInfo.getType() == 9) {
                    loadFullScreenAd(adInfo);
                } else {
                    mainHandler.post(() -> ttAdNative(adInfo).loadInteractionAd(new AdSlot.Builder().setCodeId(adInfo.getCodeId())
                            .setSupportDeepLink(true).setImageAcceptedSize(600, 600).build(), new TTInterstitialLoadListener(this, adInfo)));
                }
                break;
            case GDT:
                mainHandler.post(() -> {
                    // Each reload replaces the previous GDT object, so only the newest load is
                    // checked for readiness.
                    gdtInterstitialAd = new UnifiedInterstitialAD(activity, adInfo.getAppId(), adInfo.getPosId(), new GDTInterstitialListener(this, adInfo));
                    gdtInterstitialAd.loadAD();
                });
                break;
            case BD:
                mainHandler.post(() -> {
                    bdInterstitialAd = new InterstitialAd(activity, adInfo.getPosId());
                    bdInterstitialAd.setListener(new BDInterstitialListener(this, adInfo));
                    bdInterstitialAd.loadAd();
                });
                break;
            case MTG:
                // Type 2 marks a video entry for both MTG and OW. The loading flag is set before
                // posting, so interstitialReady treats the video as not ready until it is cleared.
                if (adInfo.getType() == 2) {
                    AdConfig.mtgVideoLoading = true;
                    mainHandler.post(new MTGVideoLoader(this, adInfo));
                    mainHandler.postDelayed(new MTGVideoTimeoutCheck(this, adInfo), AdConfig.loadTimeOut);
                } else {
                    // Reset so that a freshly preloaded image counts as not yet shown.
                    AdConfig.mtgImageShown = false;
                    mainHandler.post(() -> {
                        mtgInterstitialHandler = new MTGInterstitialHandler(activity, adInfo.getCodeId());
                        mtgInterstitialHandler.setInterstitialListener(new MTGInterstitialListener(this, adInfo));
                        mtgInterstitialHandler.preload();
                    });
                }
                break;
            case OW:
                // Called on the caller's thread at once, unlike the init calls below, which are
                // posted.
                OnewaySdk.configure(activity, adInfo.getAppId());
                if (adInfo.getType() == 2) {
                    AdConfig.owVideoLoading = true;
                    mainHandler.post(() -> OWInterstitialAd.init(activity, new OWVideoListener(this, adInfo)));
                    mainHandler.postDelayed(new OWVideoTimeoutCheck(this, adInfo), AdConfig.loadTimeOut);
                } else {
                    mainHandler.post(() -> OWInterstitialImageAd.init(activity, new OWImageListener(this, adInfo)));
                }
                break;
            default:
                Logger.error("插屏不支持的平台：" + adInfo.getAdType());
                break;
        }
    }

    /** 加载 TT 全屏视频，AdConfig.loadTimeOut 后由 TTFullScreenTimeoutCheck 检查超时 */
    void loadFullScreenAd(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // Set before posting, so the flag is already up when the loader runs.
        AdConfig.ttFullScreenLoading = true;
        mainHandler.post(new TTFullScreenLoader(this, adInfo));
        mainHandler.postDelayed(new TTFullScreenTimeoutCheck(this, adInfo), AdConfig.loadTimeOut);
    }

    private TTAdNative ttAdNative(AdInfo adInfo) {
        if (ttAdNative == null) {
            // Created once, with the appid of the first entry that needs it; later entries reuse
            // it whatever their appid.
            ttAdNative = AdManagerHolder.getAdManager(activity, adInfo.getAppId()).createAdNative(activity);
        }
        return ttAdNative;
    }

    /** 自有广告：向广告服务器请求该广告位的广告（OwnAdCallback），选中后盖在页面上展示 */
    void showFallbackAd(AdInfo adInfo) {
        // A null entry gives onNoAD to the interstitial listener, if one is set.
        if (adInfo == null) {
            if (interactionListener != null) {
                interactionListener.onNoAD();
            }
            return;
        }
        NetworkApi.requestAd(adInfo.getCodeId(), new OwnAdCallback(this));
    }

    void showOwnAd(AdInfo adInfo) {
        // Must run on the UI thread, since it adds views to the current activity.
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackground(DrawableUtil.getAdBackground(activity));
        TextView title = new TextView(activity);
        title.setText(adInfo.getTitle());
        title.setTextColor(Color.WHITE);
        title.setTextSize(24);
        layer.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView close = new ImageView(activity);
        close.setImageDrawable(DrawableUtil.getCachedDrawable(activity, R.drawable.ic_clear_black_24dp));
        // A 32 dp close button in the top end corner; the layer fills the whole content area.
        int size = DisplayUtil.dpToPx(activity, 32);
        layer.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        activity.addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Tapping the layer reports 2 and opens JumpActicity with the ad's URL; the layer stays in
        // place until close is tapped.
        layer.setOnClickListener(v -> {
            reportAdStatus(2, adInfo, "自有广告点击：" + adInfo.getTitle());
            if (interactionListener != null) {
                interactionListener.onInteractionAdClick();
            }
            activity.startActivity(new Intent(activity, JumpActicity.class).putExtra(JumpActicity.EXTRA_URL, adInfo.getUrl()));
        });
        close.setOnClickListener(v -> {
            ((ViewGroup) layer.getParent()).removeView(layer);
            if (interactionListener != null) {
                interactionListener.onInteractionAdDismiss();
            }
        });
        // Counted as shown before the show callback and the status 3 report.
        AdConfig.showCount += 1;
        if (interactionListener != null) {
            interactionListener.onInteractionAdShow();
        }
        reportAdStatus(3, adInfo, "自有广告显示：" + adInfo.getTitle());
    }

    // ---------------------------------------------------------------- Banner

    public void showBannerAD(Activity act, ViewGroup container, BannerAdListener listener) {
        activity = act;
        // Only the first TT banner entry is used; entries of other platforms are never tried.
        AdInfo adInfo = findByPlatform(badAdList, TT);
        if (adInfo == null) {
            listener.onNoAD("没有Banner广告");
            return;
        }
        mainHandler.post(() -> ttAdNative(adInfo).loadBannerAd(new AdSlot.Builder().setCodeId(adInfo.getCodeId())
                .setSupportDeepLink(true).setImageAcceptedSize(600, 90).build(), new TTBannerLoadListener(this, adInfo, container, listener)));
    }

    // ---------------------------------------------------------------- 实名与防沉迷

    /** 需要实名（realNameCheck 为 1）且未实名时提示：第一次弹框，之后用 toast 提醒 */
    public void showRealNameView(Activity act) {
        // realNameDialogShown and alertShown are not set here, so this method shows the dialog
        // again until other code sets them.
        if (realNameCheck != 1 || idCardChecked || realNameDialogShown) {
            return;
        }
        if (alertShown) {
            mainHandler.post(new ToastTask(this, "您还未完成实名认证，游戏时长将受到限制"));
            return;
        }
        // The dialog cannot be cancelled, so the user has to pick one of its two buttons.
        mainHandler.post(() -> new AlertDialog.Builder(act)
                .setTitle("实名认证")
                .setMessage("根据国家相关规定，游戏用户需要进行实名认证，未实名认证的用户游戏时长将受到限制。")
                .setCancelable(false)
                .setPositiveButton("退出游戏", new RealNameExitClick(this))
                .setNegativeButton("稍后认证", new RealNameLaterClick(this))
                .show());
    }

    /** 未实名用户的时长限制：工作日 1.5 小时，节假日 3 小时（调试模式按分钟计） */
    void checkPlayTime() {
        if (realNameCheck != 1 || idCardChecked || dialogShown) {
            return;
        }
        // Example: on a weekday the limit is 3*3600000/2 = 5,400,000 ms (1.5 h), and in debug mode
        // 3*60000/2 = 90,000 ms; on a holiday it is 3*unit, or 10,800,000 ms.
        long unit = Logger.isDebug() ? 60000L : 3600000L;
        if (AdConfig.isHoliday) {
            if (playTime >= 3 * unit) {
                mainHandler.post(Logger.isDebug() ? new HolidayLimitNoticeDebug(this) : new HolidayLimitNotice(this));
            }
        } else if (playTime >= 3 * unit / 2) {
            mainHandler.post(Logger.isDebug() ? new WeekdayLimitNoticeDebug(this) : new WeekdayLimitNotice(this));
        }
    }

    /** 显示时长提示遮罩（TimeLimitOverlay），已显示时不再叠加 */
    void showTimeLimitDialog(Activity act, String msg, boolean closable) {
        // A non-null splashLayout means an overlay is already on screen. The overlay is built
        // synchronously on the calling thread.
        if (splashLayout == null) {
            new TimeLimitOverlay(this, act, msg, closable).run();
        }
    }

    private void startPlayTime() {
        // Once set, this stays true, which is what lets onResume restart counting.
        playTimeStarted = true;
        // The null check keeps repeated onResume calls from starting a second timer; lastTickTime
        // is reset so the time spent paused is not counted.
        if (reloadTimer == null) {
            reloadTimer = new Timer(true);
            lastTickTime = SystemClock.elapsedRealtime();
            new PlayTimeTickStarter(this).run();
        }
    }

    private void stopPlayTime() {
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer = null;
            // Adds the time since the last tick; for example, lastTickTime 1000 and now 8000 add
            // 7000 ms.
            playTime += SystemClock.elapsedRealtime() - lastTickTime;
            lastTickTime = SystemClock.elapsedRealtime();
        }
    }

    private static String today() {
        // The date is formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** 读出今天已累计的游戏时长（另一天的记录不算） */
    private void loadPlayTime() {
        if (!AdTimeStorage.fileExists()) {
            playTime = 0;
            return;
        }
        try {
            JSONObject saved = new JSONObject(AdTimeStorage.readFromFile());
            // A record from another date gives 0, so each new day starts from zero when the count
            // is loaded.
            playTime = today().equals(saved.optString("date")) ? saved.optLong("time") : 0;
        } catch (JSONException e) {
            playTime = 0;
        }
    }

    private void savePlayTime() {
        // Nothing is written before counting starts, so a failed init does not overwrite the
        // stored time.
        if (!playTimeStarted) {
            return;
        }
        try {
            AdTimeStorage.writeToFile(new JSONObject().put("date", today()).put("time", playTime).toString());
        } catch (JSONException e) {
            Logger.error("savePlayTime Exception: " + e);
        }
    }

    // ---------------------------------------------------------------- 权限与生命周期

    public boolean checkPermission() {
        // Below API 23, permissions are granted at install time.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty array counts as all granted.
     */
    public boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void onResume() {
        // Does nothing until init has succeeded and counting has begun.
        if (playTimeStarted) {
            startPlayTime();
        }
    }

    public void onPause() {
        // Counting stops first, so the saved value includes the time up to the pause.
        stopPlayTime();
        savePlayTime();
    }

    public void onStop() {
        savePlayTime();
    }

    public void onDestroy() {
        stopPlayTime();
        savePlayTime();
        // Clearing the field cancels any pending splash watchdog.
        splashTimerTask = null;
    }
}
