/*
 * Helpers shared by the SDK's tests and the app's tests. waitFor and advance run Robolectric's
 * paused main looper, so callbacks posted from server and request threads get delivered. log and
 * findText let tests assert on ShadowLog text and on views by what they show. resetSdk and
 * playTimeTicking read ADManager's instance and reloadTimer directly. Tests call resetSdk before
 * and after each case, so one test's singleton never carries into the next. Recorder turns every
 * listener callback into a short string, so a whole callback sequence can be compared as one list.
 */
package com.renvelix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.interfaces.BannerAdListener;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.renvelix.sdk.interfaces.RewardAdListener;
import com.renvelix.sdk.interfaces.SplashAdListener;
import com.renvelix.sdk.util.Logger;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Helpers of the SDK's tests and of the app's start run: the main looper, the log, the ad views. */
public final class AdTestSupport {
    private AdTestSupport() {
    }

    /**
     * Runs the main looper, its clock going on with real time, while the server's and the
     * requests' threads answer, until the condition holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The 15-second limit is wall-clock time, not looper time, because the condition depends
        // on other threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Advancing before each check runs any callbacks those threads have posted to the main
            // looper.
            advance(10);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // The sleep gives the server and request threads real time to answer before the next
            // round.
            Thread.sleep(10);
        }
    }

    /** Lets the main looper's clock run on. */
    public static void advance(long millis) {
        // idleFor moves the looper's clock forward and runs every task that is due by then, so
        // delayed posts within that span fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static List<String> log(String tag) {
        // Keeps only the message text, in logging order, so tests can compare it with List.of.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** The first view under root that shows the given text, or null. */
    public static View findText(View root, String text) {
        // contentEquals compares against the view's CharSequence by content, so styled text still
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // The search is depth-first with children in index order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the SDK counts play time now. */
    public static boolean playTimeTicking() {
        // A null instance, or an instance whose reloadTimer is null, both count as not ticking.
        return ADManager.instance != null && ADManager.instance.reloadTimer != null;
    }

    /** Forgets the SDK's state between tests, and points it at the ad server's config again. */
    public static void resetSdk() {
        // Restores the config URL and the three reloads, which tests such as
        // whenInitFailsTheGameOpensAtOnce overwrite.
        AdConfig.releaseConfigUrl = AdConfig.AD_HOST + "/config/getConfig";
        AdConfig.reloadTimes = 3;
        Logger.setDebug(false);
        if (ADManager.instance != null) {
            // onDestroy runs before the field is cleared, so the old instance's own teardown
            // happens. The next getInstance then builds a fresh manager.
            ADManager.instance.onDestroy();
            ADManager.instance = null;
        }
    }

    /** Records, in order, every callback the SDK's listeners get. */
    public static class Recorder implements InitListener, SplashAdListener, RewardAdListener, InteractionAdListener, BannerAdListener {
        /**
         * Copy-on-write, so the test thread can iterate the list while other threads add to it.
         */
        public final List<String> events = new CopyOnWriteArrayList<>();

        /**
         * Several interfaces record the same words (show, click, load, dismissed), so the list
         * tells what happened but not which listener got it. onError and onNoAD(int, String) keep
         * only the code, and onNoAD(String) keeps only the message.
         */
        @Override public void initSuccess() { events.add("initSuccess"); }
        @Override public void initFail(String msg) { events.add("initFail " + msg); }
        @Override public void onAdClicked() { events.add("click"); }
        @Override public void onError(int code, String msg) { events.add("error " + code); }
        @Override public void onAdSkip() { events.add("skip"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onADDismissed() { events.add("dismissed"); }
        @Override public void onNoAD() { events.add("noAD"); }
        @Override public void onRewardVideoAdLoad() { events.add("load"); }
        @Override public void onRewardVerify(boolean verify) { events.add("verify " + verify); }
        @Override public void onRewardVideoAdShow() { events.add("show"); }
        @Override public void onRewardVideoAdClose() { events.add("close"); }
        @Override public void onRewardVideoCached() { events.add("cached"); }
        @Override public void onNoAD(int code, String msg) { events.add("noAD " + code); }
        @Override public void onInteractionAdLoad() { events.add("load"); }
        @Override public void onInteractionAdClick() { events.add("click"); }
        @Override public void onInteractionAdDismiss() { events.add("dismissed"); }
        @Override public void onInteractionAdShow() { events.add("show"); }
        @Override public void onBannerAdLoad() { events.add("bannerLoad"); }
        @Override public void onNoAD(String msg) { events.add("noAD " + msg); }
    }
}
