/*
 * Robolectric tests that build the game's AppActivity and drive its HaiWaiCNAd plug-in the way the
 * game does. Results are checked through log lines under the App, AppActivity and xUtils tags and
 * through views found by their text. Before each test the local AdServer is started, the SDK
 * singleton is cleared, external storage is marked mounted, and the test waits for the App log to
 * report init success, so every test body starts with the plug-in ready. Private state
 * (ADManager's rewardListener, HaiWaiCNAd's isPlayBanner and showBanner) is reached by reflection
 * to force paths the public calls do not take.
 */
package com.cloud.haiwai_CN;

import static com.renvelix.sdk.AdTestSupport.advance;
import static com.renvelix.sdk.AdTestSupport.findText;
import static com.renvelix.sdk.AdTestSupport.log;
import static com.renvelix.sdk.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.renvelix.sdk.ADManager;
import com.renvelix.sdk.AdTestSupport;
import com.renvelix.sdk.interfaces.RewardAdListener;
import com.renvelix.sdk.util.AdTimeStorage;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import adserver.AdServer;
import standin.StubAdView;

/** The ad plug-in as its host, the game activity, drives it. */
@RunWith(RobolectricTestRunner.class)
public class HaiWaiCNAdTest {
    private ActivityController<AppActivity> controller;
    private AppActivity host;

    @Before
    public void start() throws Exception {
        AdServer.start();
        AdTestSupport.resetSdk();
        // Set before the activity is built, so the host's start-up already sees external storage
        // as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        host = controller.get();
        // waitFor keeps the main looper running while the server thread answers, and fails after
        // 15 real seconds.
        waitFor("init", () -> log("App").contains("--->海内SDK init success!!!!"));
        // Lets work that was posted after init run before the test body starts.
        advance(50);
    }

    @After
    public void stop() {
        // Tearing the singleton down here keeps its timer and static config out of the next test.
        AdTestSupport.resetSdk();
    }

    /**
     * Searches the host window's whole view tree, so it also finds views the ad networks add
     * there. Returns null when no view shows the text.
     */
    private View shown(String text) {
        return findText(host.getWindow().getDecorView(), text);
    }

    @Test
    public void initShowsTheRealNameView() {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertNotNull(findText(alert.getWindow().getDecorView(), "实名认证"));
    }

    @Test
    public void aWatchedRewardVideoCompletesAndAnUnwatchedOneFails() {
        host.ad.showAd(HaiWaiCNAd.Video, "double");
        advance(50);
        // The first video runs for the full StubAdView.PLAY_MILLIS before close is clicked, so the
        // host logs doComplete.
        advance(StubAdView.PLAY_MILLIS);
        shown("关闭").performClick();
        assertEquals(List.of("doComplete Video"), log("AppActivity"));

        host.ad.showAd(HaiWaiCNAd.Video, "double");
        advance(50);
        // This video is closed after only 50 ms, so the host adds doFail and leaves the earlier
        // line in place.
        shown("关闭").performClick();
        assertEquals(List.of("doComplete Video", "doFail video error!"), log("AppActivity"));
    }

    @Test
    public void aRewardVideoThatFailsToPlayAfterItsShowFails() throws Exception {
        host.ad.showAd(HaiWaiCNAd.Video, "double");
        advance(50);
        // rewardListener is private, so reflection fetches the listener that the show installed
        // and fires a play error on it, as the network would after a show.
        Field listener = ADManager.class.getDeclaredField("rewardListener");
        listener.setAccessible(true);
        ((RewardAdListener) listener.get(ADManager.getInstance(host))).onError(-3, "TT激励视频播放失败");
        assertEquals(List.of("doFail video error!"), log("AppActivity"));
    }

    @Test
    public void anInterstitialShowsThroughThePlugin() {
        host.ad.showAd(HaiWaiCNAd.Interstitial, "pause");
        advance(50);
        assertNotNull(shown("穿山甲 插屏"));
        assertTrue(log("App").contains("海内插屏展示成功！！！"));
    }

    @Test
    public void theBannerCaseOnlyLogsAndHideAdStopsABannerThatWasShown() throws Exception {
        host.ad.showAd(HaiWaiCNAd.Banner, "home");
        advance(50);
        assertTrue(log("App").contains("调用海内banner："));
        assertNull(shown("穿山甲 Banner"));

        // showAd with Banner only logs, so the banner path is forced by setting isPlayBanner and
        // calling the private showBanner directly.
        Field playing = HaiWaiCNAd.class.getDeclaredField("isPlayBanner");
        playing.setAccessible(true);
        playing.setBoolean(host.ad, true);
        Method showBanner = HaiWaiCNAd.class.getDeclaredMethod("showBanner", String.class);
        showBanner.setAccessible(true);
        showBanner.invoke(host.ad, "home");
        advance(50);
        advance(8000);
        // After 8050 ms the load-success line appears twice, which shows the banner loaded again
        // on its own.
        assertEquals(2, Collections.frequency(log("App"), "海内Banner广告加载成功！！true"));
        // The ad's text view sits two levels below the banner's FrameLayout container.
        FrameLayout banner = (FrameLayout) shown("穿山甲 Banner").getParent().getParent();

        host.ad.hideAd(HaiWaiCNAd.Banner, "home");
        // 20 seconds pass after hideAd with no new load-success line, so hiding also stops the
        // reloads. The container ends up empty and GONE.
        advance(20000);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        assertEquals(2, Collections.frequency(log("App"), "海内Banner广告加载成功！！true"));
    }

    @Test
    public void theHostsLifecycleReachesTheSdk() {
        assertTrue(log("xUtils").contains("init com.fyhw.haiwai_cn"));
        // playTimeTicking reads ADManager's reloadTimer, so pause must clear it and resume must
        // create it again.
        assertTrue(AdTestSupport.playTimeTicking());
        controller.pause();
        assertFalse(AdTestSupport.playTimeTicking());
        controller.resume();
        assertTrue(AdTestSupport.playTimeTicking());
        assertTrue(log("App").contains("come in doResume111,ADManager.getInstance(_app).checkPermission():false,init:1"));
        // A single 0 in grantResults is logged as all permissions granted.
        host.ad.doRequestPermissionsResult(10101, new String[0], new int[]{0});
        assertTrue(log("App").contains("===========:requestCode:10101,hasAllPermissionsGranted(grantResults):true,init:1"));
        controller.pause().stop().destroy();
        assertFalse(AdTestSupport.playTimeTicking());
        // After destroy, AdTimeStorage's file contains today's date in yyyy-MM-dd form.
        assertTrue(AdTimeStorage.readFromFile().contains(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));
    }
}
