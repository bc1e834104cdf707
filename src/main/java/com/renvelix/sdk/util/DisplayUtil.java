/*
 * Converts between dp, sp and pixels using the current display metrics, formats a size as text
 * with a unit, and measures the screen through whichever API the running Android version offers.
 * The conversions round to nearest by adding 0.5 before truncating to int. Screen measurement uses
 * the real size including system bars on API 17 and up, methods looked up by reflection on 14 to
 * 16, and DisplayMetrics below that. Any failure falls back to 480.
 */
package com.renvelix.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;
import java.text.DecimalFormat;

/**
 * 关于单位换算的工具类
 */
public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * dp 转 pxF
     *
     * @param context  上下文
     * @param dipValue dp单位
     * @return pxF
     */
    public static float dpToPxFloat(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Unlike dpToPx, the 0.5 stays in the float result, so 10 dp at density 2.0 returns 20.5.
        return dipValue * scale + 0.5f;
    }

    public static int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting, so sp results change with it while
        // dp results do not.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 判断文件大小单位
     *
     * @param size 文件大小
     * @return 带单位的文件大小
     */
    public static String formatFileSize(int size) {
        String endStr = "";
        DecimalFormat df = new DecimalFormat("#.##");
        // Integer division picks the tier: below 1024 the number is printed unchanged with K, so
        // 512 gives 512K; 1536 gives 1.5M and 2048 gives 2M.
        if (size / 1024 < 1) {//KB
            endStr = size + "K";
        } else {
            if (size / (1024 * 1024) < 1) {//M
                endStr = df.format(size * 1.0 / 1024) + "M";
            } else {
                if ((size / (1024 * 1024 * 1024)) < 1) {//G
                    // For example, 3,145,728 gives 3G; DecimalFormat keeps at most two decimals
                    // and drops trailing zeros.
                    endStr = df.format(size * 1.0 / (1024 * 1024)) + "G";
                } else {
                    endStr = df.format(size * 1.0 * 1024 / (1024 * 1024 * 1024)) + "G";
                }
            }
        }
        return endStr;
    }

    /**
     * 获得屏幕宽高中较小的一边，异常时默认480
     *
     * @param context Activity
     * @return int
     */
    public static int getShortSide(Activity context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Display display = context.getWindowManager().getDefaultDisplay();
        // The width returned if measuring throws.
        int width = 480;
        int height;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                Point size = new Point();
                display.getRealSize(size);
                width = size.x;
                height = size.y;
            } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                // API 14 to 16 offer no public raw-size call, so these methods are looked up by
                // name through reflection.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                width = (Integer) mGetRawW.invoke(display);
                height = (Integer) mGetRawH.invoke(display);
            } else {
                // Below API 14 the metrics exclude system decorations, so the result can be
                // smaller than the physical screen.
                width = dm.widthPixels;
                height = dm.heightPixels;
            }

            // Returns the smaller side: a 1080x2340 portrait screen and a 2340x1080 landscape
            // screen both give 1080.
            if (width > height) {
                return height;
            }
        } catch (Exception e) {
            Logger.error("loadTTRewardAd Exception = " + e.toString());
        }
        return width;
    }

    /**
     * 获得手机屏幕高度
     *
     * @param context Activity
     * @return int
     */
    public static int getScreenHeight(Activity context) {
        int dpi = 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Display display = context.getWindowManager().getDefaultDisplay();
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                Point size = new Point();
                display.getRealSize(size);
                dpi = size.y;
            } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                dpi = (Integer) mGetRawW.invoke(display);
                dpi = (Integer) mGetRawH.invoke(display);
            } else {
                dpi = dm.widthPixels;
                dpi = dm.heightPixels;
            }

        } catch (Exception e) {
            Logger.error("loadTTRewardAd Exception = " + e.toString());
            // Any failure reports 480 as the height.
            dpi = 480;
        }
        return dpi;
    }


}
