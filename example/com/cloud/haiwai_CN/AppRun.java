/*
 * Drives the app end to end under Robolectric. It starts AdServer, builds the launcher splash
 * activity and waits for its splash to appear, then advances the clock until the splash starts the
 * next activity. It builds AppActivity from that Intent, dismisses the real-name dialog through
 * its negative button, and opens and closes a reward video and an interstitial through the host's
 * buttons. Between stages, step prints the log lines added since the previous step, so each
 * stage's output shows only its own trace.
 */
package com.cloud.haiwai_CN;

import static com.renvelix.sdk.AdTestSupport.advance;
import static com.renvelix.sdk.AdTestSupport.findText;
import static com.renvelix.sdk.AdTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.fyhw.haiwai_cn.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import adserver.AdServer;
import standin.Screenshot;

/**
 * Starts the app as a user does: the manifest's launcher activity under Robolectric, with the
 * stand-in ad server running; prints each step with the app's own log lines and saves a
 * screenshot of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * Index into ShadowLog.getLogs() of the first entry not yet examined; it only grows, so each
     * log entry is looked at once across all steps.
     */
    private int printed;

    private void step(String what) {
        System.out.println("== " + what);
        var logs = ShadowLog.getLogs();
        // Resumes where the previous call stopped; entries with other tags are skipped but still
        // counted, so they are never revisited.
        for (; printed < logs.size(); printed++) {
            var l = logs.get(printed);
            if (l.tag.equals("App") || l.tag.equals("AppActivity") || l.tag.equals("RenvelixSDK") || l.tag.equals("Tracking")) {
                System.out.println("   [" + l.tag + "] " + l.msg);
            }
        }
    }

    /**
     * When the view showing the text is not clickable, for example a label inside a clickable
     * layout, the click goes to its direct parent; only one level is tried.
     */
    private static void click(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        ((View) (view.isClickable() ? view : view.getParent())).performClick();
    }

    @Test
    public void startTheApp() throws Exception {
        // Started before any activity is built, because the step message below records that SDK
        // init is requested during the splash activity's setup.
        AdServer.start();
        // Set before the activity is built so that any code reading the storage state during setup
        // sees it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        step("launcher activity splashActivity started; ad SDK init requested");
        FrameLayout container = splash.findViewById(R.id.splashLayout);
        // The container gets a child only once the splash has been added; waitFor polls this
        // condition.
        waitFor("splash shown", () -> container.getChildCount() > 0);
        step("config received, splash shown");
        Screenshot.save(splash, "1-splash");
        // Moves the clock 6000 ms forward, enough here for the splash to finish and start its
        // successor; if nothing was started, next is null and the following line throws.
        advance(6000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        step("splash over: hand-off to " + next.getComponent().getClassName() + ", splash finishing=" + splash.isFinishing());

        // Built from the splash's own Intent, so AppActivity receives whatever extras the splash
        // put on it.
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        // The first dialog to appear in the game activity is taken to be the real-name prompt; its
        // negative button is pressed below.
        waitFor("real-name prompt", () -> ShadowDialog.getLatestDialog() != null);
        step("game activity started: plug-ins inited, real-name prompt shown");
        Screenshot.save(game, "2-game");
        Screenshot.save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3-real-name-prompt");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        click(game, "VIDEO");
        waitFor("reward video shown", () -> findText(game.getWindow().getDecorView(), "穿山甲 激励视频") != null);
        step("host button VIDEO: reward video shown");
        Screenshot.save(game, "4-reward-video");
        // Lets 3500 ms of the reward video pass before its close control, found by the text "关闭",
        // is clicked.
        advance(3500);
        click(game, "关闭");
        // A short advance lets the posted close handling run before the step prints its logs.
        advance(100);
        step("reward video watched and closed");

        // Same flow as the video: the host button is clicked, then the run waits for the
        // interstitial's text to appear in the decor view.
        click(game, "INTERSTITIAL");
        waitFor("interstitial shown", () -> findText(game.getWindow().getDecorView(), "穿山甲 插屏") != null);
        step("host button INTERSTITIAL: interstitial shown");
        Screenshot.save(game, "5-interstitial");
        click(game, "关闭");
        advance(100);
        step("interstitial closed");
    }
}
