/*
 * Every call builds its query or form string on the caller's thread, then does the blocking
 * HttpURLConnection work on one shared cached pool. sdkInit answers through a Handler message, and
 * getSDKInfo posts onResult or onError to the context's main looper. Log and tracker calls are
 * fire-and-forget and only log their own failures. All requests share ids() for the common
 * parameters and device() for the device fields. read() turns any non-200 status into an
 * IOException, so each catch block treats that status as a failed request.
 */
package com.tellatix.videoad.Nets;

import android.content.Context;
import android.os.Handler;

import com.tellatix.videoad.LoadPayInfoListener;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's calls to the ad server, each on a background thread. Requests carry the ids as query
 * parameters: channelid, adid, appid, developerid, mediumid, isgame (H5 game mode), h5 (the game
 * channels request) and the device. Logs are posted as a form; nothing here throws to the caller.
 */
public class HttpUtils {
    /**
     * A cached pool starts a thread per concurrent task and reuses idle ones, so many tracker
     * calls at once run in parallel instead of queueing.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * open() applies it to both connecting and reading, so each phase may wait up to 10 seconds
     * before it fails.
     */
    private static final int TIMEOUT = 10 * 1000;

    /**
     * Sends the init request; the handler gets message 100 with the answer in obj, or message 2
     * when the request fails.
     */
    public static void sdkInit(String url, int channelid, String adid, String appid, String developerid, int mediumid, boolean isGame, final Handler handler, boolean h5) {
        // Built before the task is queued, so it reflects the arguments and device values at call
        // time.
        final String request = url + "?" + ids(channelid, adid, appid, developerid, mediumid, isGame, h5);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Message 100 carries the body as obj. Any exception, including a non-200
                    // status from read(), leads to message 2 instead.
                    handler.sendMessage(handler.obtainMessage(100, get(request)));
                } catch (Exception e) {
                    Logger.log("请求失败 " + request + " " + e);
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Asks the server for the JSON at url for the given ids; the listener hears onResult with the
     * answer, or onError, on the context's main thread.
     */
    public static void getSDKInfo(String url, int channelid, String adid, String appid, String developerid, int mediumid, boolean isGame, boolean h5, Context context, final LoadPayInfoListener listener) {
        final String request = url + "?" + ids(channelid, adid, appid, developerid, mediumid, isGame, h5);
        // Built from the context's main looper, so the callbacks land on the main thread whichever
        // thread called; a null context throws here, on the caller's thread.
        final Handler main = new Handler(context.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = get(request);
                    // Posting instead of calling directly lets listener code touch views.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (Exception e) {
                    Logger.log("请求失败 " + request + " " + e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the trace and the device fields, without the ids that the longer overload adds.
     */
    public static void sendErrorLog(String url, String stackTrace) {
        post(url, "error=" + encode(stackTrace) + "&" + device());
    }

    /**
     * Every text value goes through encode(), so a null value becomes an empty parameter.
     */
    public static void sendErrorLog(String url, int channelid, String adid, String appid, String developerid, int mediumid, boolean isGame, boolean h5, String appName, String runLog, String errorMessage) {
        post(url, ids(channelid, adid, appid, developerid, mediumid, isGame, h5) + "&appname=" + encode(appName)
                + "&runlog=" + encode(runLog) + "&error=" + encode(errorMessage));
    }

    public static void sendLog(String url, int channelid, String adid, String appid, String developerid, int mediumid, boolean isGame, boolean h5, String gameusername, String gameid) {
        // Delegates with an empty app name.
        sendLog(url, channelid, adid, appid, developerid, mediumid, isGame, h5, "", gameusername, gameid);
    }

    public static void sendLog(String url, int channelid, String adid, String appid, String developerid, int mediumid, boolean isGame, boolean h5, String appName, String gameusername, String gameid) {
        post(url, ids(channelid, adid, appid, developerid, mediumid, isGame, h5) + "&appname=" + encode(appName)
                + "&gameusername=" + encode(gameusername) + "&gameid=" + encode(gameid));
    }

    /**
     * Calls each tracking url once; a null list calls nothing.
     */
    public static void sendCallList(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            // One pool task per url, so the calls run in no fixed order, and one failure is only
            // logged without stopping the others.
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        get(url);
                    } catch (Exception e) {
                        Logger.log("上报失败 " + url + " " + e);
                    }
                }
            });
        }
    }

    private static String ids(int channelid, String adid, String appid, String developerid, int mediumid, boolean isGame, boolean h5) {
        // For example, channelid 3, adid "a b", isGame true and h5 false give
        // channelid=3&adid=a+b&appid=…&developerid=…&mediumid=…&isgame=1&h5=0, followed by the
        // device fields.
        return "channelid=" + channelid + "&adid=" + encode(adid) + "&appid=" + encode(appid) + "&developerid=" + encode(developerid)
                + "&mediumid=" + mediumid + "&isgame=" + (isGame ? 1 : 0) + "&h5=" + (h5 ? 1 : 0) + "&" + device();
    }

    /** The device and SDK version; empty values before AppUtils has a context. */
    private static String device() {
        String deviceId = "";
        try {
            // Only this call is guarded; if it throws, deviceId stays empty and the model and
            // version are still added.
            deviceId = AppUtils.getDeviceId();
        } catch (Exception e) {
            // no context yet
        }
        // sdkversion is appended without encoding.
        return "deviceid=" + encode(deviceId) + "&model=" + encode(AppUtils.getDeviceModel()) + "&sdkversion=" + AppUtils.getSdkVersion();
    }

    private static String encode(String value) {
        try {
            // Turning null into an empty string sends a missing id as adid= instead of the text
            // null.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not reached in practice.
            return "";
        }
    }

    private static void post(final String url, final String form) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // try-with-resources closes the request body before read() asks for the
                    // status.
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                    // Reading completes the request, and read() disconnects; the body is
                    // discarded.
                    read(conn);
                } catch (Exception e) {
                    Logger.log("日志发送失败 " + url + " " + e);
                }
            }
        });
    }

    private static String get(String url) throws IOException {
        // A plain GET, the default method of HttpURLConnection.
        return read(open(url));
    }

    private static HttpURLConnection open(String url) throws IOException {
        // The cast fails for a url that does not open an HTTP connection; every caller catches
        // that as a plain Exception.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /** The answer's body; a status other than 200 is an IOException. */
    private static String read(HttpURLConnection conn) throws IOException {
        try {
            // getResponseCode() sends the request if it has not gone yet. Any status but 200 is an
            // error, including other 2xx codes such as 204.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("status " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The body is read in 4 KB chunks and kept whole in memory.
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // Decoded as UTF-8 whatever charset the server declares.
                return out.toString("UTF-8");
            }
        } finally {
            // Disconnects after a success and after the thrown status error alike.
            conn.disconnect();
        }
    }
}
