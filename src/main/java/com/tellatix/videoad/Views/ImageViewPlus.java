/*
 * Clips its image to a rounded rectangle on every draw. The radius starts at 0, so corners stay
 * square until setround is called.
 */
package com.tellatix.videoad.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside rounded corners; setround gives their radius in dp.
 */
public class ImageViewPlus extends ImageView {
    private final Path clip = new Path();
    private float radius;

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setround(int round) {
        // For example, setround(8) on a density-2.0 screen gives a radius of 16 px.
        radius = round * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw so the path follows the view's current size.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw keeps the image's pixels inside the rounded path.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
