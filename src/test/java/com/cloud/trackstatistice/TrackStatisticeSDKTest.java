/*
 * Sets the app key in SDKController's statistics config before doApplication, so Tracking's init
 * line carries it. Named events then go through trackStatistics, and the test checks the Tracking
 * log.
 */
package com.cloud.trackstatistice;

import static com.renvelix.sdk.AdTestSupport.log;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cloud.sdk.controls.SDKController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackStatisticeSDKTest {

    @Test
    public void hostDrivesReyunThroughThePlugin() {
        Application app = RuntimeEnvironment.getApplication();
        TrackStatisticeSDK sdk = new TrackStatisticeSDK();
        SDKController.getStatisticsConfig(TrackStatisticeSDK.name).appKey = "reyun-key";
        sdk.doApplication(app);
        assertEquals(List.of("init reyun-key xctz"), log("Tracking"));
        sdk.init(app);
        ShadowLog.clear();

        // The three known names log as event_1, event_6 and event_12. The unknown name logs
        // nothing, so only those three and exit remain.
        sdk.trackStatistics("签到页面双倍签到点击次数");
        sdk.trackStatistics("复活页面点击复活次数");
        sdk.trackStatistics("合成玩法离线金币2倍视频点击次数");
        sdk.trackStatistics("没有这个事件");
        sdk.doExit();

        assertEquals(List.of("event event_1", "event event_6", "event event_12", "exit"), log("Tracking"));
    }
}
