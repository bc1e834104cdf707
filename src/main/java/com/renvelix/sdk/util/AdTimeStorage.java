/*
 * Stores one text value in a file at the root of external storage and reads it back. The file name
 * is AdConfig.appId and AdConfig.projectId followed by a suffix that differs between debug and
 * release builds. writeToFile replaces the whole file and readFromFile returns all of its
 * contents. Both do nothing useful when external storage is not mounted. Every public method goes
 * through getFilePath, so they touch the same file only while the config values and the debug flag
 * stay the same between calls.
 */
package com.renvelix.sdk.util;

import android.os.Environment;

import com.renvelix.sdk.entity.AdConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 文件储存时间的相关工具
 */
public class AdTimeStorage {
    /**
     * Resolved once when the class loads; it ends in a separator so a file name can be appended
     * directly.
     */
    private static String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    private static String fileName = "adtime.txt";
    private static String legacyFileName = "adtime";

    /**
     * 向txt存入数据
     *
     * @param content 要存入的数据
     */
    public static void writeToFile(String content) {
        // Without mounted external storage the write is skipped silently and the caller gets no
        // signal.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // The old file is deleted before the stream opens in append mode, so the write starts on
        // an empty file and the file ends up holding only content.
        if (fileExists()) {
            File file = new File(getFilePath());
            file.delete();
        }
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(getFilePath(), true)));
            bw.write(content);
        } catch (Exception e) {
            Logger.error("write2file Exception:" + e.toString());
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    Logger.info("saveData succ");
                    bw.close();
                } catch (IOException e) {
                    Logger.error("write2file IOException:" + e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取txt存入的数据
     *
     * @return old time data
     */
    public static String readFromFile() {
        StringBuilder data = new StringBuilder();
        // Returns an empty string when storage is unavailable, the same result as a missing file,
        // whose FileNotFoundException is caught below, so callers cannot tell the two apart.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return data.toString();
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(getFilePath());
            int len = 0;
            byte[] bytes = new byte[1024];
            len = inputStream.read(bytes);
            while (len > 0) {
                // Each chunk of up to 1024 bytes is decoded with the platform default charset.
                data.append(new String(bytes, 0, len));
                len = inputStream.read(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("inputStream Exception" + e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    Logger.info("inputStream.close");
                    inputStream.close();
                } catch (IOException e) {
                    Logger.info("inputStream close Exception" + e.toString());
                    e.printStackTrace();
                }
            }
        }
        return data.toString();
    }

    /**
     * 文件是否存在
     */
    public static boolean fileExists() {
        File file = new File(getFilePath());
        return file.exists();
    }

    /**
     * 获取文件地址
     *
     * @return 文件地址
     */
    private static String getFilePath() {
        // Debug and release builds use different files, so data written by one build type is not
        // seen by the other; the two ids are joined with no separator between them.
        if (Logger.isDebug()) {
            // 调试和线上获取数据的名字不一样
            return baseDir + AdConfig.appId + AdConfig.projectId + fileName;
        } else {
            return baseDir + AdConfig.appId + AdConfig.projectId + legacyFileName;
        }
    }
}
