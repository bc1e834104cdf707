/*
 * Robolectric tests of the launcher splashActivity. It shows a splash ad in its splashLayout
 * container and then starts AppActivity and finishes, or hands off at once when SDK init fails.
 * Each test starts the local AdServer, resets the SDK, and grants the phone-state and storage
 * permissions before any activity is built. grantedPermissionsShowTheSplashAgain counts splash
 * shows by their RenvelixSDK log lines.
 */
package com.cloud.haiwai_CN;

import static com.renvelix.sdk.AdTestSupport.advance;
import static com.renvelix.sdk.AdTestSupport.log;
import static com.renvelix.sdk.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.fyhw.haiwai_cn.R;
import com.renvelix.sdk.AdTestSupport;
import com.renvelix.sdk.entity.AdConfig;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Collectors;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void start() throws Exception {
        AdServer.start();
        AdTestSupport.resetSdk();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void stop() {
        AdTestSupport.resetSdk();
    }

    /**
     * Polls until the splash has started an activity. The intent is stored in a one-element array
     * because the lambda cannot assign a local. The test then checks that the intent targets
     * AppActivity and that the splash is finishing.
     */
    private static void assertOpensTheGame(splashActivity splash) throws Exception {
        Intent[] next = new Intent[1];
        waitFor("hand-off", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(AppActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Each showSplashAd: line under the RenvelixSDK tag counts as one splash show.
     */
    private static long splashesShown() {
        return log("RenvelixSDK").stream().filter(m -> m.startsWith("showSplashAd:")).collect(Collectors.counting());
    }

    @Test
    public void theLauncherShowsTheSplashAndThenOpensTheGame() throws Exception {
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        FrameLayout container = splash.findViewById(R.id.splashLayout);
        waitFor("splash", () -> container.getChildCount() > 0);
        // While the splash ad is on screen, nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 6000 ms of looper time is enough for the splash to end and hand off to the game.
        advance(6000);
        assertOpensTheGame(splash);
    }

    @Test
    public void whenInitFailsTheGameOpensAtOnce() throws Exception {
        // A config path the server does not serve, with zero reloads, makes init fail on the first
        // try.
        AdConfig.releaseConfigUrl = AdConfig.AD_HOST + "/config/missing";
        AdConfig.reloadTimes = 0;
        assertOpensTheGame(Robolectric.buildActivity(splashActivity.class).setup().get());
    }

    @Test
    public void grantedPermissionsShowTheSplashAgain() throws Exception {
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        waitFor("splash", () -> splashesShown() == 1);
        String[] permissions = {"android.permission.READ_PHONE_STATE"};

        // A denied result with code 10101, and a granted result with code 1, both leave the count
        // at 1. Only 10101 with a 0 result shows the splash a second time.
        splash.onRequestPermissionsResult(10101, permissions, new int[]{-1});
        splash.onRequestPermissionsResult(1, permissions, new int[]{0});
        assertEquals(1, splashesShown());
        splash.onRequestPermissionsResult(10101, permissions, new int[]{0});
        assertEquals(2, splashesShown());
    }
}
