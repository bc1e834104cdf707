/*
 * Drives UMengStatistics as a host would after init and doApplication, then checks the
 * MobclickAgent and UMGameAgent log lines in order. ShadowLog is cleared after set-up, so only the
 * calls under test are compared. The Person event logs nothing, and doPause(null) adds no second
 * pause line.
 */
package com.cloud.sdk.umengstatistics;

import static com.renvelix.sdk.AdTestSupport.log;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UMengStatisticsTest {

    @Test
    public void hostDrivesUmengThroughThePlugin() {
        Application app = RuntimeEnvironment.getApplication();
        UMengStatistics sdk = new UMengStatistics();
        sdk.init(app);
        sdk.doApplication(app);
        ShadowLog.clear();

        sdk.uMStatistics(7, "shop");
        sdk.doStatistics("Event", "buy", "gold");
        sdk.uMPlayerLevel(3);
        sdk.doStatistics("LevelStart", "L1");
        sdk.doStatistics("LevelFinish", "L1");
        sdk.doStatistics("LevelFail", "L2");
        sdk.doStatistics("Person", "nobody");
        sdk.doPause(app);
        sdk.doPause(null);

        // Plain and counted events reach only MobclickAgent, level events reach only UMGameAgent,
        // and pause reaches both.
        assertEquals(List.of("event 7 shop", "event buy", "pause"), log("MobclickAgent"));
        assertEquals(List.of("playerLevel 3", "startLevel L1", "finishLevel L1", "failLevel L2", "pause"), log("UMGameAgent"));
    }
}
