/*
 * Tests three views. MyImageView loads an image and reports success or failure to its listener.
 * AdWending_CustomImageView clips an image to a circle or to rounded corners, checked by drawing
 * it into a 100x100 bitmap and sampling pixels. DraggableViewHelper is checked against a 300x400
 * screen size stored through AppUtils: drags that stay on screen, refused moves, restoring the
 * last accepted place after a relayout, and telling a short press from a long one.
 */
package com.tellatix.videoad.Views;

import static com.tellatix.videoad.Waits.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tellatix.videoad.ImageLoadListener;
import com.tellatix.videoad.Waits;
import com.tellatix.videoad.mylibrary.R;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void myImageViewLoadsAndTellsItsListener() {
        Waits.server();
        List<String> heard = new ArrayList<>();
        ImageLoadListener listener = new ImageLoadListener() {
            @Override public void loadImgSuccess() { heard.add("success"); }
            @Override public void loadImgFail() { heard.add("fail"); }
        };
        MyImageView image = new MyImageView(activity);
        image.loadImage("http://ad.example:57588/tellatix/files/splash.png", listener);
        // Waiting after each load makes the callbacks arrive in request order, success then fail.
        until(() -> heard.size() == 1);
        image.loadImage("http://ad.example:57588/tellatix/files/missing.png", listener);
        until(() -> heard.size() == 2);

        assertEquals(List.of("success", "fail"), heard);
        // The drawable is cast to a BitmapDrawable and read after both loads, and its top-left
        // pixel is compared with a fixed colour.
        assertEquals(0xFF1E88E5, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    /** The view drawn at 100x100 px over a red image. */
    private static Bitmap draw(AdWending_CustomImageView view) {
        // The bitmap is filled with red so that any pixel the view draws shows as red, and any
        // clipped pixel stays transparent (0) in the output bitmap.
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.setImageBitmap(red);
        // An exact measure and layout give the view 100x100 bounds; without them the draw would
        // have no size to clip against.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown;
    }

    @Test
    public void customImageViewCropsToACircleOrRoundsItsCorners() {
        // This view comes from a library layout, so its clipping attributes are the layout's own;
        // the test expects a circle from it.
        View row = LayoutInflater.from(activity).inflate(R.layout.adwending_item_adwending_game_cy, null);
        Bitmap circle = draw(row.findViewById(R.id.adwending_imgp_1));
        Bitmap rounded = draw(new AdWending_CustomImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.adwending_radius, "20px").build()));

        // In the circle, (5,5) lies outside the circle of radius 50 and (99,99) lies in the
        // opposite corner, so both are transparent; the centre and the top-edge midpoint (50,1)
        // are inside.
        assertEquals(List.of(0, Color.RED, Color.RED, 0), List.of(circle.getPixel(5, 5), circle.getPixel(50, 50), circle.getPixel(50, 1), circle.getPixel(99, 99)));
        // In the rounded view, (1,1) and (98,98) fall in 20px corner cutouts, while points at the
        // middle of an edge are kept.
        assertEquals(List.of(0, Color.RED, Color.RED, 0), List.of(rounded.getPixel(1, 1), rounded.getPixel(50, 1), rounded.getPixel(1, 50), rounded.getPixel(98, 98)));
    }

    private static void touch(View view, int action, float x, float y) {
        // The coordinates are given relative to the view, and the event is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A 100x100 view at the top left of a 300x400 screen. */
    private View ball() {
        // The drag helper reads the screen size from AppUtils storage. initContext must come first
        // so that saveInt has a context to write with.
        AppUtils.initContext(activity);
        AppUtils.saveInt(AppConfig.SCREEN_WIDTH, 300);
        AppUtils.saveInt(AppConfig.SCREEN_HEIGHT, 400);
        FrameLayout root = new FrameLayout(activity);
        View ball = new View(activity);
        root.addView(ball, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // Idling lets the layout pass run, so the ball has bounds of 0,0,100,100 before any touch.
        Waits.idle();
        return ball;
    }

    @Test
    public void dragStaysOnScreenKeepsItsPlaceAndAShortPressClicks() throws InterruptedException {
        View ball = ball();
        int[] clicks = {0};
        new DraggableViewHelper(activity, ball).setDoubleClickListener(() -> clicks[0]++);

        // Moving from (50,50) to (80,90) shifts the ball by 30 and 40, to left 30 and top 40.
        touch(ball, MotionEvent.ACTION_DOWN, 50, 50);
        touch(ball, MotionEvent.ACTION_MOVE, 80, 90);
        assertEquals(List.of(30, 40), List.of(ball.getLeft(), ball.getTop()));
        // past the right edge: the move is refused, and the next one counts from the last accepted point
        touch(ball, MotionEvent.ACTION_MOVE, 500, 90);
        assertEquals(List.of(30, 40), List.of(ball.getLeft(), ball.getTop()));
        // This move is counted from the last accepted point (80,90), so it shifts the ball by 10
        // and 10, to 40,50.
        touch(ball, MotionEvent.ACTION_MOVE, 90, 100);
        // Holding for 300 ms before release makes the press too long to count as a click, so the
        // count stays 0.
        Thread.sleep(300);
        touch(ball, MotionEvent.ACTION_UP, 90, 100);
        assertEquals(0, clicks[0]);

        // The ball is put back at the origin, then a global layout is dispatched; the helper
        // restores the saved place 40,50.
        ball.layout(0, 0, 100, 100);
        ((View) ball.getParent()).getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(List.of(40, 50, 140, 150), List.of(ball.getLeft(), ball.getTop(), ball.getRight(), ball.getBottom()));
        // A press and release with no move and no delay counts as one click.
        touch(ball, MotionEvent.ACTION_DOWN, 60, 60);
        touch(ball, MotionEvent.ACTION_UP, 60, 60);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void aRefusedLastMoveIsNotSaved() {
        View ball = ball();
        new DraggableViewHelper(activity, ball);

        touch(ball, MotionEvent.ACTION_DOWN, 50, 50);
        touch(ball, MotionEvent.ACTION_MOVE, 80, 90);
        touch(ball, MotionEvent.ACTION_MOVE, 500, 90);
        touch(ball, MotionEvent.ACTION_UP, 500, 90);
        // a relayout puts it back where it was last accepted
        ball.layout(0, 0, 100, 100);
        ((View) ball.getParent()).getViewTreeObserver().dispatchOnGlobalLayout();
        // The refused move to 500 was not saved, so the relayout restores 30,40 from the last
        // accepted move.
        assertEquals(List.of(30, 40, 130, 140), List.of(ball.getLeft(), ball.getTop(), ball.getRight(), ball.getBottom()));
    }
}
