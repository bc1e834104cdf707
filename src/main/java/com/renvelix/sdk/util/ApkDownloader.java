/*
 * Downloads an APK over HTTP on an AsyncTask into the app's internal files directory, then
 * launches the system installer. doInBackground hands the URL to downloadApk, which reuses an
 * earlier file only if its size matches the server's content length. onPostExecute passes the
 * resulting path to handleResult, which clears the downloading flag, notifies the optional
 * listener and calls installApk. A null or empty path means failure and stops the chain before the
 * listener or the installer is reached. The context is dropped after installation, so each
 * instance serves one download.
 */
package com.renvelix.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * apk下载工具类
 */
public class ApkDownloader extends AsyncTask<String, Integer, String> {
    /**
     * True from construction until handleResult runs, whether or not the download succeeded; read
     * through isDownloading.
     */
    private boolean downloading = true;
    private Context context;
    /**
     * Sent as a Cookie header on the download request only when non-empty.
     */
    private String cookie;
    private DownloadListener2 listener;

    public ApkDownloader(Context context, String cookie) {
        this(context, cookie, null);
    }

    public ApkDownloader(Context context, DownloadListener2 listener) {
        this(context, null, listener);
    }

    public ApkDownloader(Context context, String cookie, DownloadListener2 listener) {
        this.context = context;
        this.cookie = cookie;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadApk(params);
    }

    /**
     * 下载Apk
     * @param params 参数
     * @return 下载后的文件地址
     */
    protected String downloadApk(String[] params) {
        String path = null;
        // Only the first parameter is used, as the full download URL.
        String f = params[0];
        if (TextUtils.isEmpty(f))
            return null;
        // The file name is the last path segment: a URL ending in /files/game.apk gives game.apk,
        // while game.apk?x=1 does not end with .apk and is rejected.
        String[] p = f.split("/");
        String fileName = null;
        if (p.length > 0) {
            fileName = p[p.length - 1];
            Logger.info("fileName = " + fileName);
        }
        if (TextUtils.isEmpty(fileName) || !fileName.endsWith(".apk")) {
            Logger.error("文件错误！");
            // Returns an empty string here rather than null; handleResult treats both as failure.
            return "";
        }
        File cacheDir = context.getFilesDir();
        File file = new File(cacheDir, fileName);
        // The file lives in internal storage, yet when external storage is not mounted the whole
        // download is skipped and null is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //检测文件已经下载过
            if (file.exists()) {
                URL url;
                try {
                    url = new URL(f);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }

                HttpURLConnection conn;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                // getContentLength sends the request. It is -1 when the server gives no length,
                // which never equals a file size, so in that case the file is deleted and
                // downloaded again.
                int length = conn.getContentLength();
                conn.disconnect();

                Logger.info("已有文件 比 下载文件 小 ：" + (file.length() < length));
                // For example, a 5,000,000-byte file and a reported length of 5,000,000 return the
                // existing path with no download.
                if (file.length() == length) {
                    Logger.info("返回文件路径");
                    return file.getAbsolutePath();
                } else {
                    Logger.info("删除已有文件");
                    file.delete();
                }
            }
            try {
                URL url = new URL(f);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                if (!TextUtils.isEmpty(cookie)) {
                    conn.addRequestProperty("Cookie", cookie);
                }
                conn.setDoInput(true);
                conn.connect();
                // The streams are closed by try-with-resources before the connection is
                // disconnected; any exception while connecting or copying makes the method return
                // null.
                try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            path = file.getAbsolutePath();
        }
        return path;
    }

    @Override
    protected void onPostExecute(String s) {
        handleResult(s);
    }

    /**
     * 处理下载结果
     *
     * @param path 下载的APK本地地址，空为异常
     */
    protected void handleResult(String path) {
        super.onPostExecute(path);
        // Cleared before the empty check, so a failed download also stops reporting as in
        // progress.
        downloading = false;
        if (TextUtils.isEmpty(path))
            return;

        if (listener != null)
            listener.downloadFinish();

        installApk(path);
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * 开始安装APK
     *
     * @param path APK本地地址
     */
    private void installApk(String path) {
        Logger.print("开始执行安装: " + path);
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 a file URI cannot be handed to another app, so a content URI is used
        // instead. It comes from the FileProvider whose authority is the package name plus
        // .fileprovider, and that provider must be declared in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            Logger.debug("版本大于 N ，开始使用 fileProvider 进行安装");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            Logger.debug("正常进行安装");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        // Releasing the context means this instance cannot start another install.
        context = null;
    }

    /**
     * Called on the main thread once a download yields a path, just before installation starts.
     */
    public interface DownloadListener2 {
        /**
         * 下载完成的回调
         */
        void downloadFinish();
    }
}
