// Shared helper of the ad-network stand-ins in stubs/ (not an SDK): posts their callbacks to the
// main looper, tells which placement ids they serve, and draws the plain ad view they show.
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StubAdView {
    /** How long a stand-in video "plays" before it ends. */
    public static final long PLAY_MILLIS = 3000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StubAdView() {
    }

    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    public static void postDelayed(Runnable callback, long delayMillis) {
        MAIN.postDelayed(callback, delayMillis);
    }

    public static void cancel(Runnable callback) {
        MAIN.removeCallbacks(callback);
    }

    /** A network serves a placement whose id is non-empty and numeric; others get no fill. */
    public static boolean serves(String placementId) {
        return placementId != null && !placementId.isEmpty() && placementId.chars().allMatch(Character::isDigit);
    }

    /**
     * A solid block with the network's name; a click on the block runs onClick, and the button
     * 关闭 takes the view out of its parent and then runs onClose.
     */
    public static FrameLayout create(Context context, String network, int colour, Runnable onClick, Runnable onClose) {
        FrameLayout block = new FrameLayout(context);
        block.setBackgroundColor(colour);
        TextView name = new TextView(context);
        name.setText(network);
        name.setTextColor(Color.WHITE);
        name.setTextSize(28);
        block.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        block.setOnClickListener(v -> onClick.run());
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            if (block.getParent() instanceof ViewGroup) {
                ((ViewGroup) block.getParent()).removeView(block);
            }
            onClose.run();
        });
        block.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return block;
    }

    /** create(...) laid over the whole activity. */
    public static View showFullScreen(Activity activity, String network, int colour, Runnable onClick, Runnable onClose) {
        View block = create(activity, network, colour, onClick, onClose);
        activity.addContentView(block, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return block;
    }

    /**
     * A video ad laid over the activity: onShow at once, onEnd after PLAY_MILLIS unless the user
     * closed it before, and onClose(whether it ended) when the user closes it.
     */
    public static void playVideo(Activity activity, String network, int colour, Runnable onShow, Runnable onClick,
                                 Runnable onEnd, Consumer<Boolean> onClose) {
        boolean[] ended = {false};
        Runnable end = () -> {
            ended[0] = true;
            onEnd.run();
        };
        showFullScreen(activity, network, colour, onClick, () -> {
            cancel(end);
            onClose.accept(ended[0]);
        });
        post(onShow);
        postDelayed(end, PLAY_MILLIS);
    }
}
