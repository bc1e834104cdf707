/*
 * A one-shot worker thread. start() runs run(), which calls download() up to tries times and
 * reports through the handler, so the result arrives on the thread that owns the handler's looper.
 * Every try writes to the same file name and overwrites the previous partial write. A tries of 0
 * sends failWhat without making any attempt.
 */
package com.tellatix.videoad.util;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into a folder under external storage on its own thread, trying up to tries
 * times. The handler then gets successWhat with the file's path in obj, or failWhat.
 */
public class DownloadTask extends Thread {
    private final String url;
    private final String dir;
    private final String fileName;
    private final int tries;
    private final Handler handler;
    private final int successWhat;
    private final int failWhat;

    public DownloadTask(String url, String dir, String fileName, int tries, Handler handler, int successWhat, int failWhat) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
        this.tries = tries;
        this.handler = handler;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public void run() {
        // A failed try is logged and the next one begins at once, with no pause in between.
        for (int i = 0; i < tries; i++) {
            try {
                File file = download();
                // obtainMessage puts the path in obj. The return ends the loop, so success is sent
                // once and failWhat never follows it.
                handler.sendMessage(handler.obtainMessage(successWhat, file.getPath()));
                return;
            } catch (Exception e) {
                Logger.log("下载失败 " + url + " " + e);
            }
        }
        // Reached only when every try has thrown.
        handler.sendEmptyMessage(failWhat);
    }

    private File download() throws Exception {
        File folder = AppUtils.storageDir(dir);
        // The mkdirs result is ignored. If the folder cannot be made, the FileOutputStream below
        // throws and the try fails.
        folder.mkdirs();
        File file = new File(folder, fileName);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 10 s to connect and 30 s between reads; a stalled server fails the try with a timeout
        // exception.
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(30 * 1000);
        try {
            // Any status other than 200 fails the try before the file is opened, so no file is
            // created for it.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("status " + conn.getResponseCode());
            }
            // try-with-resources closes both streams even when copying throws; in that case the
            // partial file stays on disk.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            // Runs on success and on failure alike, releasing the connection.
            conn.disconnect();
        }
        return file;
    }
}
