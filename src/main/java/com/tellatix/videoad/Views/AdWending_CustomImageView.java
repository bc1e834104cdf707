/*
 * An ImageView that redraws its image itself on every draw. It turns the current drawable, or a
 * placeholder decoded from android:src, into a bitmap. In circle mode it scales the bitmap to fit
 * and masks it to a centred circle; otherwise it stretches the bitmap to the padded area and masks
 * it to a rounded rectangle. Every new bitmap is built per draw, and any exception is printed and
 * sent through HttpUtils.sendErrorLog instead of being thrown.
 */
package com.tellatix.videoad.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.mylibrary.R;

public class AdWending_CustomImageView extends ImageView {
    private Paint paint;
    /**
     * Used only when getDrawable() is null; stays null when android:src was not given or attrs is
     * null.
     */
    private Bitmap placeholder;
    /**
     * Corner radius in pixels, from adwending_radius; the default 0 gives square corners.
     */
    private float radius;
    private boolean circle;
    private Paint auxPaint;

    public AdWending_CustomImageView(Context context) {
        this(context, null);
    }

    public AdWending_CustomImageView(Context context, AttributeSet attrs) {
        // Passing this style attribute lets a theme supply default radius and circle values.
        this(context, attrs, R.attr.adwending_customImageViewStyle);
    }

    public AdWending_CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.adwending_CustomImageView,
                    defStyleAttr, 0);
            radius = array.getDimension(R.styleable.adwending_CustomImageView_adwending_radius, 0);
            circle = array.getBoolean(R.styleable.adwending_CustomImageView_adwending_circle, false);
            // Reads the raw android:src resource id from the XML attributes; views built in code
            // have null attrs, so the id is 0 and no placeholder is decoded.
            int id = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
            if (id != 0) {
                placeholder = BitmapFactory.decodeResource(getResources(), id);
            }
            array.recycle();
            paint = new Paint();
            paint.setAntiAlias(true);
            auxPaint = new Paint();
            auxPaint.setAntiAlias(true);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.ERROR_LOG_BASE + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Content area is the canvas minus padding, e.g. a 200x100 canvas with 10 px padding
            // on every side gives 180x80.
            int width = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
            int height = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
            // With no drawable and no placeholder this is null; the next helper then throws, the
            // catch reports it, and nothing is drawn.
            Bitmap bitmap = toBitmap(getDrawable());
            if (circle) {
                bitmap = fitBitmap(bitmap, width, height);
                bitmap = cropToCircle(bitmap, width, height);
            } else {
                bitmap = stretchBitmap(bitmap, width, height);
                bitmap = roundCorners(bitmap, width, height);
            }
            // super.onDraw is never called, so ImageView's own scaleType drawing is replaced by
            // this single bitmap at the padding offset.
            canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(), null);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.ERROR_LOG_BASE + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Paints an opaque rounded rectangle as a mask, then SRC_IN keeps source pixels only where the
     * mask is. The source is drawn at 0,0, which relies on stretchBitmap having sized it to the
     * area.
     */
    private Bitmap roundCorners(Bitmap bitmap, int dstWidth, int dstHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF(0, 0, dstWidth, dstHeight);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    private Bitmap cropToCircle(Bitmap bitmap, int dstWidth, int dstHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Radius is half the shorter side, e.g. 180x80 gives centre (90,40) and radius 40.
        canvas.drawCircle(dstWidth / 2, dstHeight / 2, Math.min(dstWidth, dstHeight) / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centres the bitmap; a 180x90 bitmap in 180x80 is offset (0,-5), so overflow is cut
        // evenly top and bottom.
        canvas.drawBitmap(bitmap, (dstWidth - bitmap.getWidth()) / 2, (dstHeight - bitmap.getHeight()) / 2, paint);
        return output;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode, so wrap_content gets the parent's available
        // size, not the image size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            if (placeholder != null) {
                return placeholder;
            } else {
                return null;
            }
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size (a plain colour) reports -1: it gets the view's size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth(),
                drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the new bitmap so the drawable fills it completely.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private Bitmap stretchBitmap(Bitmap originalImage, int dstWidth, int dstHeight) {
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        Matrix matrix = new Matrix();
        // X and Y scale independently, so aspect ratio is lost, e.g. 400x200 into 180x80 scales by
        // 0.45 and 0.4.
        matrix.postScale((float) dstWidth / width, (float) dstHeight / height);
        return Bitmap.createBitmap(originalImage, 0, 0, width, height, matrix, true);
    }

    private Bitmap fitBitmap(Bitmap originalImage, int dstWidth, int dstHeight) {
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        int dx = (dstWidth - width) / 2;
        int dy = (dstHeight - height) / 2;
        // Both margins are positive only when the image is at least 2 px smaller on each side,
        // e.g. 100x50 in 180x80 gives dx 40, dy 15; it is copied unscaled.
        if (dx > 0 && dy > 0) {
            return Bitmap.createBitmap(originalImage, 0, 0, width, height, null, true);
        }
        float scale = 1f;
        // Scales by the longer side only, so the other side can still overflow: 400x200 into
        // 180x80 uses 0.45 and yields 180x90.
        if (width > height) {
            scale = (float) dstWidth / width;
        } else {
            scale = (float) dstHeight / height;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(originalImage, 0, 0, width, height, matrix, true);
    }
}
