/*
 * Builds request URLs from AdConfig values and sends each as a GET on a newly started thread
 * through HttpGetTask, passing along the caller's Callback. The config endpoints switch between
 * debug and release addresses by Logger.isDebug, while the ad, report and gift endpoints use a
 * fixed host. Query values are joined without URL encoding, so an id containing characters such as
 * & or spaces changes the query.
 */
package com.renvelix.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.interfaces.Callback;

public class NetworkApi {


    /**
     * 免费资源管理ab包接口
     */
    public static void requestAppConfig(Callback callback) {
        String api;
        if (Logger.isDebug()) {
            api = AdConfig.debugConfigUrl + "?appid=" + AdConfig.appId + "&projectid=" + AdConfig.projectId +
                    "&version=" + AdConfig.version + "&packageName=" + AdConfig.packageName;
        } else {
            api = AdConfig.releaseConfigUrl + "?appid=" + AdConfig.appId + "&projectid=" + AdConfig.projectId +
                    "&version=" + AdConfig.version + "&packageName=" + AdConfig.packageName;
        }

        startRequest(api, callback);
    }

    private static void startRequest(String api, Callback callback) {
        // Each request gets its own unpooled thread, nothing limits how many run at once, and
        // results come back on that thread.
        new Thread(new HttpGetTask(api, callback)).start();
    }

    public static void requestUrl(String apiUrl, Callback callback) {
        startRequest(apiUrl, callback);
    }


    /**
     * 从AdServer获取广告信息
     *
     * @param codeId 需要获取广告的codeID
     */
    public static void requestAd(String codeId, Callback callback) {
        String api = "http://ad.example:57588/ad/getAd?appid=" + AdConfig.appId
                + "&projectid=" + AdConfig.projectId + "&codeid=" + codeId;

        // The log line shows only the query string, not the host or path.
        Logger.info("adinfo Url:?appid=" + AdConfig.appId + "&codeid=" + codeId + "&projectid=" + AdConfig.projectId + "");

        startRequest(api, callback);
    }

    /**
     * 从AdServer获取服务端配置，调试和线上地址不同
     */
    public static void requestServerConfig(String region, Callback callback) {
        String api;
        if (Logger.isDebug()) {
            api = AdConfig.debugServerConfigUrl;
        } else {
            api = AdConfig.releaseServerConfigUrl;
        }
        // region is appended unencoded as the only query parameter.
        startRequest(api + "?region=" + region, callback);
    }


    /**
     * 上报广告
     *
     * @param codeId     广告位的id
     * @param adId       广告的id
     * @param codeType   广告类型
     * @param reportType 上报广告请求类型
     */
    public static void reportAd(String codeId, int adId, int codeType, int reportType) {
        String url = "http://ad.example:57588/report/adReport?appid=" + AdConfig.appId + "&projectid=" + AdConfig.projectId
                + "&codeid=" + codeId + "&adid=" + adId + "&reporttype=" + reportType + "&ctype=" + codeType;
        // Reports are handled by ReportCallback, so callers receive no result.
        startRequest(url, new ReportCallback());
    }


    /**
     * 请求礼品码数量
     *
     * @param userId 用户id
     */
    public static void requestGiftNum(String userId, Callback callback) {
        String api = "http://ad.example:57588/ta/getGiftNum?gameId=" + AdConfig.appId
                + "&projectId=" + AdConfig.projectId + "&userId=" + userId;

        startRequest(api, callback);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        if (connectivity != null)
            info = connectivity.getActiveNetworkInfo();
        else
            info = null;

        // A network that is still connecting counts as available, and a missing
        // ConnectivityManager gives false.
        return info != null && info.isConnectedOrConnecting();
    }
}
