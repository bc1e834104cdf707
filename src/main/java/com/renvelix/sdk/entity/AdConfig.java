/*
 * Every setting and runtime flag lives in a mutable static, so all classes see one global value.
 * Writes from any thread or code id overwrite each other. The endpoint strings are joined from
 * AD_HOST when the class loads, and they are non-final, so they can be reassigned later.
 */
package com.renvelix.sdk.entity;

/**
 * SDK 的静态配置与运行状态：接口地址、初始化参数、服务端下发的设置和各广告的加载标记、计数。
 */
public class AdConfig {
    /** 广告服务器，与 NetworkApi 中的地址同一主机 */
    public static final String AD_HOST = "http://ad.example:57588";
    /**
     * Debug and release variants come in pairs for config and server config, while exposure and
     * holiday have one address each.
     */
    public static String debugConfigUrl = AD_HOST + "/config/debug/getConfig";
    public static String releaseConfigUrl = AD_HOST + "/config/getConfig";
    public static String debugServerConfigUrl = AD_HOST + "/config/debug/serverConfig";
    public static String releaseServerConfigUrl = AD_HOST + "/config/serverConfig";
    public static String exposureUrl = AD_HOST + "/report/exposure";
    /** 节假日查询，DateUtil.requestHoliday 在后面拼上 yyyyMMdd */
    public static String holidayUrl = "http://api.goseek.cn/Tools/holiday?date=";

    public static String appId = "";
    public static String projectId = "";
    public static String version = "";
    public static String packageName = "";

    /** 服务端下发：插屏广告平台 TT、GDT、BD、MTG、OW */
    public static String adPlatform = "";
    /**
     * Read by TTRewardLoader for every reward request and passed to loadTTRewardVideo.
     */
    public static int orientation = 1;
    public static int splashFetchDelay = 3000;
    public static boolean mtgImageEnabled;
    public static boolean mtgVideoEnabled;
    public static boolean owImageEnabled;
    public static boolean owVideoEnabled;
    /** 加载超时检查的等待时间（毫秒） */
    public static long loadTimeOut = 5000;
    /** 初始化失败后重新请求的间隔（毫秒）与次数 */
    public static long reloadDelay = 5000;
    public static int reloadTimes = 3;
    /** 今天是否节假日，由节假日接口回调设置 */
    public static boolean isHoliday;

    /** 加载失败或超时后可重试的次数 */
    public static int adCount = 5;
    /**
     * Set true by TTSplashLoadListener on any TT splash error or timeout.
     */
    public static boolean isSadTimeOut;
    public static int sadLoadCount;
    public static boolean splashTimeoutHandled;
    /**
     * Written by TTRewardTimeoutCheck on each run from one code id's rvTimeOutMap entry.
     */
    public static boolean ttRvTimeOut;
    public static boolean ttFullScreenLoading;
    public static boolean mtgVideoLoading;
    public static boolean mtgImageShown;
    public static boolean owVideoLoading;
    public static boolean owImageShown;

    public static int adShowCount;
    public static int splashShowCount;
    public static int showCount;
    public static int ttShowCount;
    public static int ttFullScreenShowCount;
    public static int mtgShowCount;
    public static int owVideoShowCount;

    /** 各分类广告的总概率 */
    public static double count1;
    public static double count2;
    public static double count3;
    public static double count5;
    public static double count7;
}
