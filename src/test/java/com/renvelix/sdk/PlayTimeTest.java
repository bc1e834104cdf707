/*
 * Tests ADManager's play-time rules for a player with realNameCheck 1. It covers the real-name
 * alert and its follow-up toasts, the tick that arms prompts after an hour, the weekday and
 * holiday caps that show a time-limit notice, and keeping play time across launches. tick sets
 * playTime and lastTickTime and runs one PlayTimeTick by hand instead of waiting on the timer, so
 * each case tests an exact elapsed time.
 */
package com.renvelix.sdk;

import static com.renvelix.sdk.AdTestSupport.advance;
import static com.renvelix.sdk.AdTestSupport.findText;
import static com.renvelix.sdk.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;

import com.renvelix.sdk.entity.AdConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PlayTimeTest extends SdkTestBase {
    private static final long HOUR = 3600000L;

    private View decor() {
        return activity.getWindow().getDecorView();
    }

    private void tick(long playTime) {
        manager.playTime = playTime;
        // Setting lastTickTime to now means the tick measures almost no time since the last tick,
        // so playTime stays close to the given value.
        manager.lastTickTime = SystemClock.elapsedRealtime();
        new PlayTimeTick(new PlayTimeTickStarter(manager)).run();
        advance(10);
    }

    @Test
    public void theRealNameAlertExitsOrWaitsAndLaterPromptsAreToasts() {
        manager.realNameCheck = 1;
        manager.showRealNameView(activity);
        advance(10);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button records the alert as shown and does not finish the activity.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(10);
        assertTrue(manager.alertShown);
        assertFalse(activity.isFinishing());

        // Once alertShown is true, a later call shows a toast instead of the alert.
        manager.showRealNameView(activity);
        advance(10);
        assertEquals("您还未完成实名认证，游戏时长将受到限制", ShadowToast.getTextOfLatestToast());

        manager.alertShown = false;
        manager.showRealNameView(activity);
        advance(10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        assertTrue(manager.realNameDialogShown);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTickArmsTheRealNamePromptAfterAnHourAndAgainEveryHalfHour() {
        manager.realNameCheck = 1;
        // At 59 minutes there is no prompt, and time is still being saved.
        tick(HOUR - 60000);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(manager.isSaveTime);

        // Past an hour the prompt shows, the due flag clears, and saving stops.
        tick(HOUR + 60000);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(manager.realNamePromptDue);
        assertFalse(manager.isSaveTime);

        // Ninety minutes in, half an hour after the first prompt, it is due again.
        tick(HOUR + 30 * 60000);
        assertTrue(manager.realNamePromptDue);
    }

    @Test
    public void weekdaysAllowAnHourAndAHalfAndHolidaysThreeHours() {
        manager.realNameCheck = 1;
        AdConfig.isHoliday = false;
        // On a weekday the cap is 90 minutes. One minute short leaves splashLayout null, and at 90
        // minutes the notice appears.
        tick(HOUR * 3 / 2 - 60000);
        assertNull(manager.splashLayout);
        tick(HOUR * 3 / 2);
        assertNotNull(findText(decor(), "温馨提示"));
        assertTrue(manager.splashLayout.getChildCount() == 1);
        // A later tick does not add a second notice.
        tick(HOUR * 2);
        assertEquals(1, manager.splashLayout.getChildCount());
        findText(decor(), "退出游戏").performClick();
        assertTrue(activity.isFinishing());

        manager.splashLayout = null;
        // On a holiday, 2 hours is under the cap and 3 hours reaches it.
        AdConfig.isHoliday = true;
        tick(HOUR * 2);
        assertNull(manager.splashLayout);
        tick(HOUR * 3);
        assertNotNull(manager.splashLayout);
    }

    @Test
    public void aDebuggableAppUsesTheDebugConfigAndCountsMinutes() throws Exception {
        // With the debuggable flag, init fetches the debug config path. tick(90000), only 90
        // seconds, already shows the notice that a release build shows at 90 minutes.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        manager.init("YOUR_APP_ID", "10000", recorder);
        waitFor("init", () -> recorder.events.contains("initSuccess"));
        assertEquals(1, server.requests("/config/debug/getConfig?appid=YOUR_APP_ID&projectid=10000").size());

        AdConfig.isHoliday = false;
        tick(90000);
        assertNotNull(findText(decor(), "温馨提示"));
    }

    @Test
    public void aClosableNoticeHidesAndEndsTheChecks() {
        manager.realNameCheck = 1;
        AdConfig.isHoliday = false;
        // A closable notice: its second child hides it and clears splashLayout, and later ticks
        // past the weekday cap show nothing more.
        manager.showTimeLimitDialog(activity, "提示", true);
        View notice = manager.splashLayout;
        ((android.view.ViewGroup) notice).getChildAt(1).performClick();
        assertNull(manager.splashLayout);
        assertEquals(View.GONE, notice.getVisibility());

        tick(HOUR * 2);
        assertNull(manager.splashLayout);
    }

    @Test
    public void playTimeIsKeptAcrossLaunchesAndOnlyCountsWhileResumed() throws Exception {
        manager.init("YOUR_APP_ID", "10000", recorder);
        waitFor("init", () -> recorder.events.contains("initSuccess"));
        assertNotNull(manager.reloadTimer);
        // onPause drops the timer, and onResume creates a new one.
        manager.onPause();
        assertNull(manager.reloadTimer);
        manager.playTime = 5000;
        // playTime set before onStop is kept, and a fresh manager's init reads at least that much
        // back.
        manager.onStop();
        manager.onResume();
        assertNotNull(manager.reloadTimer);

        AdTestSupport.resetSdk();
        manager = ADManager.getInstance(activity);
        manager.init("YOUR_APP_ID", "10000", recorder);
        assertTrue(manager.playTime >= 5000);
    }

    @Test
    public void playTimePastTheFirstHourIsKeptForAPlayerWithoutRealName() throws Exception {
        manager.init("YOUR_APP_ID", "10000", recorder);
        waitFor("init", () -> recorder.events.contains("initSuccess"));
        // Time past the first hour is kept across a relaunch too.
        tick(HOUR + 60000);
        manager.onPause();

        AdTestSupport.resetSdk();
        manager = ADManager.getInstance(activity);
        manager.init("YOUR_APP_ID", "10000", recorder);
        assertTrue(manager.playTime >= HOUR + 60000);
    }

    @Test
    public void permissionsAreAskedWithTheSplashRequestCode() {
        // With permissions not yet granted, init requests them with PERMISSION_REQUEST_CODE.
        assertFalse(manager.checkPermission());
        manager.init("YOUR_APP_ID", "10001", recorder);
        assertEquals(ADManager.PERMISSION_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(manager.checkPermission());
        assertTrue(manager.hasAllPermissionsGranted(new int[]{0, 0}));
        // A -1 among the results makes the check false.
        assertFalse(manager.hasAllPermissionsGranted(new int[]{0, -1}));
    }
}
