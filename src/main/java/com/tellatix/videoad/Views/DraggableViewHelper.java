/*
 * Makes a view draggable with one finger inside fixed screen bounds and remembers where it was
 * left. The constructor installs a touch listener that moves the view by raw-coordinate deltas and
 * saves its bounds to AppUtils storage on every finger-up. It also installs a layout listener that
 * reapplies those saved bounds on each layout pass. A short press calls the optional
 * DoubleClickListener, which may be set at any time because it is null-checked when used.
 */
package com.tellatix.videoad.Views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;

public class DraggableViewHelper {
    private Context context;

    ViewGroup.LayoutParams layoutParams;

    /**
     * Read once at construction from stored values, with 1080x1920 used when none are stored.
     */
    int screenWidth;
    int screenHeight;

    public DoubleClickListener doubleClickListener;

    /**
     * Called after one press shorter than 200 ms; the code does not count taps.
     */
    public interface DoubleClickListener{
        void onDoubleClick();
    }
    public DraggableViewHelper(final Context context, final View view) {
        try {
            this.context=context;
            layoutParams = view.getLayoutParams();
            screenWidth = AppUtils.getInt(AppConfig.SCREEN_WIDTH,1080);
            screenHeight = AppUtils.getInt(AppConfig.SCREEN_HEIGHT,1920);
            // The listener returns true for every event, so the view's own click handling never
            // receives these touches.
            view.setOnTouchListener(new DragTouchListener());
            // Runs on every layout pass and is never removed, so saved bounds override whatever
            // position the parent's layout gives.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // restore the last saved position
                    if(AppUtils.getInt(AppConfig.DRAG_LEFT,0)>0){
                        view.layout(AppUtils.getInt(AppConfig.DRAG_LEFT,0),AppUtils.getInt(AppConfig.DRAG_TOP,0),
                                AppUtils.getInt(AppConfig.DRAG_RIGHT,0),AppUtils.getInt(AppConfig.DRAG_BOTTOM,0));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.ERROR_LOG_BASE + AppConfig.ERROR_LOG_PATH,AppUtils.getStackTraceString(e));
        }
    }

    public void setDoubleClickListener(DoubleClickListener doubleClickListener) {
        try {
            this.doubleClickListener = doubleClickListener;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.ERROR_LOG_BASE + AppConfig.ERROR_LOG_PATH,AppUtils.getStackTraceString(e));
        }
    }

    class DragTouchListener implements View.OnTouchListener {
        private int lastRawX;
        private int lastRawY;
        boolean moved = false;

        long upTime;
        long downTime;
        
        /**
         * Last accepted bounds, kept across gestures: a tap with no move saves the previous drag's
         * bounds again, or zeros if no move has happened yet.
         */
        int left;
        int top;
        int right;
        int bottom;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates stay stable while the view moves under the
                        // finger, unlike view-relative ones.
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        downTime = System.currentTimeMillis();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final int nowRawX = (int) event.getRawX();
                        final int nowRawY = (int) event.getRawY();
                        final int deltaRawX = nowRawX - lastRawX;
                        final int deltaRawY = nowRawY - lastRawY;
                        // E.g. last touch (500,800), now (520,790): delta (20,-10) moves bounds
                        // 100,200,300,400 to 120,190,320,390.
                        left = v.getLeft() + deltaRawX;
                        top = v.getTop() + deltaRawY;
                        right = v.getRight() + deltaRawX;
                        bottom = v.getBottom() + deltaRawY;
                        // A move is rejected whole if any edge would leave the screen; there is no
                        // clamping, so the view can stop short of the edge.
                        if (left >= 0 && right <= screenWidth && top >= 0 && bottom <= screenHeight) {
                            v.layout(left, top, right, bottom);
                            // Updated only on accepted moves, so after a rejected step the next
                            // delta is still measured from the last accepted point.
                            lastRawX = (int) event.getRawX();
                            lastRawY = (int) event.getRawY();
                        } else {
                            // keep the last accepted bounds for ACTION_UP to save
                            left = v.getLeft();
                            top = v.getTop();
                            right = v.getRight();
                            bottom = v.getBottom();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Saved on every finger-up, taps included.
                        AppUtils.saveInt(AppConfig.DRAG_LEFT,left);
                        AppUtils.saveInt(AppConfig.DRAG_TOP,top);
                        AppUtils.saveInt(AppConfig.DRAG_RIGHT,right);
                        AppUtils.saveInt(AppConfig.DRAG_BOTTOM,bottom);
                        upTime = System.currentTimeMillis();
                        // a press shorter than 200 ms counts as a click
                        if(upTime - downTime < 200){
                            if(doubleClickListener!=null){
                                doubleClickListener.onDoubleClick();
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(AppConfig.ERROR_LOG_BASE + AppConfig.ERROR_LOG_PATH,AppUtils.getStackTraceString(e));
            }
            return true;
        }
    }
}
