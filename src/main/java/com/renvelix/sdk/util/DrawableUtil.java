/*
 * Builds rounded-rectangle GradientDrawables and hands out drawables kept in static fields, so
 * each resource is loaded once per process. The caches keep the first instances they load, so the
 * same Drawable object is shared by every view that uses it.
 */
package com.renvelix.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.renvelix.sdk.R;

public class DrawableUtil {
    /**
     * Set by the first getCachedDrawable call and never replaced.
     */
    private static Drawable cachedDrawable;
    private static Drawable adBackground;
    private static Drawable adBackground2;

    /**
     * 创建带描边的圆角矩形
     *
     * @param backgroundColor 背景颜色
     * @param strokeColor     描边颜色
     * @param borderWidth      边框粗细
     * @param radius          弧度
     * @return GradientDrawable
     */
    public static GradientDrawable createStrokedRoundRect(int backgroundColor, int strokeColor, int borderWidth, float radius) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(backgroundColor);
        // The stroke width is in pixels, and the radius applies to all four corners.
        gd.setStroke(borderWidth, strokeColor);
        gd.setCornerRadius(radius);

        return gd;
    }

    /**
     * 创建简单的圆角矩形，无描边
     *
     * @param backgroundColor 背景颜色
     * @param radius          弧度
     * @return GradientDrawable
     */
    public static GradientDrawable createRoundRect(int backgroundColor, float radius) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(backgroundColor);
        gd.setCornerRadius(radius);
        return gd;
    }

    /**
     * 给广告随机一个背景
     *
     * @param context 上下文实例
     * @return Drawable二选一
     */
    public static Drawable getAdBackground(Context context) {
        if (adBackground == null)
            adBackground = context.getDrawable(R.drawable.ani_ad_bg);
        if (adBackground2 == null)
            adBackground2 = context.getDrawable(R.drawable.ani_ad_bg2);

        // Picks a background with AdPicker.nextRandom(2): a value above 1.0 gives adBackground and
        // anything else gives adBackground2.
        double random = AdPicker.nextRandom(2);
        return random > 1.0 ? adBackground : adBackground2;
    }

    /**
     * 缓存 drawable
     *
     * @param context    上下文实例
     * @param drawableId 资源Id
     * @return 上一个或新指定的ID drawable
     */
    public static Drawable getCachedDrawable(Context context, int drawableId) {
        // Only the first drawableId is ever loaded; later calls with a different id still return
        // that first drawable.
        if (cachedDrawable == null)
            cachedDrawable = context.getDrawable(drawableId);

        return cachedDrawable;
    }
}
