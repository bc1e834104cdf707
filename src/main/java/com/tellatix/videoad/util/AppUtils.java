/*
 * Static helpers that all read a context stored by init or initContext. They cover preferences in
 * one private file, device facts, a hidden WebView preload, APK installs through FileProvider and
 * cleanup of a storage folder. initContext keeps only the application context. init also keeps an
 * activity, which only requestPermissions uses. Calling a helper that reads the context before
 * either init method has run throws a NullPointerException on the null context.
 */
package com.tellatix.videoad.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.tellatix.videoad.WebViewOnLoad;

import java.io.File;

/**
 * Device facts, stored values and file helpers. init or initContext must run first: everything
 * here reads the context they keep.
 */
public class AppUtils {
    public static final String userAgentKey = "adwending_user_agent";
    /**
     * The single preference file behind getString, saveString, getInt and saveInt.
     */
    private static final String PREFS = "adwending_sdk";
    private static final String SDK_VERSION = "1.0.0";
    /** The authority of YtSdkFileProvider is the host's package name plus this. */
    private static final String FILE_PROVIDER = ".ytsdkfileprovider";
    /**
     * Passed to requestPermissions; the activity's onRequestPermissionsResult receives the answer
     * with this code.
     */
    private static final int PERMISSION_REQUEST = 10102;

    private static Context context;
    private static Activity activity;

    public static void init(Context context, Activity activity) {
        initContext(context);
        AppUtils.activity = activity;
    }

    public static void initContext(Context context) {
        // The application context is stored in place of the given one, so an activity passed here
        // is not retained.
        AppUtils.context = context.getApplicationContext();
    }

    /**
     * Asks the activity given to init for storage access, which the download folder and the image
     * cache need. Granted permissions are not asked again.
     */
    public static void requestPermissions() {
        // Below API 23 permissions are granted at install, so there is nothing to ask. Without an
        // activity there is nothing to ask with.
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
        }
    }

    public static void saveScreenMetrics() {
        // Stores the current pixel size, which changes with orientation; each call overwrites the
        // previous values.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        saveInt(AppConfig.SCREEN_WIDTH, metrics.widthPixels);
        saveInt(AppConfig.SCREEN_HEIGHT, metrics.heightPixels);
    }

    private static SharedPreferences prefs() {
        // Looked up on every call. Android returns the same instance for a file name, so values
        // written by saveString or saveInt are seen by getString or getInt.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * The oaid the host stored through setOaid, or else the Android id.
     */
    public static String getDeviceId() {
        String oaid = getString(AppConfig.oaidKey, "");
        // A missing oaid yields the default, which isNullOrEmpty rejects, so the Android id is
        // used instead.
        return isNullOrEmpty(oaid) ? getAndroidId() : oaid;
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null, so callers can concatenate the result directly.
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getUserAgent() {
        try {
            // If the WebView call throws, the system http.agent property is used instead, and that
            // property may itself be null.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent");
        }
    }

    public static String getStackTraceString(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Loads url in a WebView that is not shown, so the page is cached, and tells onLoad whether
     * it loaded without error. Call on the main thread.
     */
    public static void loadUrlInWebView(Context context, String url, final WebViewOnLoad onLoad) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Set by any load error. onPageFinished still runs afterwards, so this flag carries
            // the outcome to it.
            boolean failed;

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onLoad.onLoad(!failed);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Hands the APK to the system installer through YtSdkFileProvider.
     */
    public static void installApk(Context context, File apk) {
        // The authority must match the provider declared in the manifest: the package name plus
        // FILE_PROVIDER, e.g. com.host.app.ytsdkfileprovider.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer. Granting read permission lets
        // the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** A folder under external storage, e.g. AppConfig.downloadDir. */
    static File storageDir(String name) {
        // The external storage root, which is why requestPermissions asks for storage access.
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /**
     * Deletes the files in the folder that were last changed before the given time.
     */
    public static void cleanOldFiles(long before, String dir) {
        File[] files = storageDir(dir).listFiles();
        // listFiles returns null for a missing or unreadable folder, and then nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files are removed and subfolders are skipped. A file changed exactly at
            // before is kept; with before set to now minus one day, the last day's files stay.
            if (file.isFile() && file.lastModified() < before) {
                // The delete result is ignored, so a file that cannot be removed is simply left in
                // place.
                file.delete();
            }
        }
    }

    public static boolean deleteFile(String path) {
        // Returns false when nothing was deleted, for example when the path does not exist.
        return new File(path).delete();
    }
}
