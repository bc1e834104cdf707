/*
 * Drives reward-video loading through ADManager.showRewardVideoAD against the ad server from the
 * base class. It checks the exact order of listener events that the shared recorder collects. Each
 * test sets rvAdList, moves the clock in steps matched to the 100 ms time-outs, and compares the
 * recorded strings. The retry test also reads AdConfig.adCount and the SDK log.
 */
package com.renvelix.sdk;

import static com.renvelix.sdk.AdTestSupport.advance;
import static com.renvelix.sdk.AdTestSupport.findText;
import static com.renvelix.sdk.AdTestSupport.log;
import static org.junit.Assert.assertEquals;

import com.renvelix.sdk.entity.AdConfig;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import standin.StubAdView;

public class RewardVideoTest extends SdkTestBase {

    @Test
    public void aRewardVideoLoadsShowsAndRewardsTheWatchedVideo() {
        // One entry of type 2 with probability 100, so it is the entry chosen.
        manager.rvAdList = List.of(ad(ADManager.TT, 2, "945300001", 100));
        manager.showRewardVideoAD(activity, recorder);
        advance(50);
        assertEquals(List.of("load", "cached", "show"), recorder.events);

        // Advancing by the stub's play length lets the video run out before the close label is
        // tapped, so the reward verification is recorded before close.
        advance(StubAdView.PLAY_MILLIS);
        findText(activity.getWindow().getDecorView(), "关闭").performClick();
        assertEquals(List.of("load", "cached", "show", "verify true", "close"), recorder.events);
        assertEquals(1, manager.videoShowCount);
    }

    @Test
    public void anUnfilledEntrysLaterRetriesDoNotReachTheListenerAfterTheShow() {
        // The first placement is unknown to the server, so its error comes first; the test expects
        // nothing more from that entry once the second one has shown.
        manager.rvAdList = List.of(ad(ADManager.TT, 2, "no-such-code", 100), ad(ADManager.TT, 2, "945300001", 100));
        manager.showRewardVideoAD(activity, recorder);
        advance(50);
        advance(StubAdView.PLAY_MILLIS);
        findText(activity.getWindow().getDecorView(), "关闭").performClick();
        assertEquals(List.of("error 20001", "load", "cached", "show", "verify true", "close"), recorder.events);
    }

    @Test
    public void aFailingPlacementIsRetriedOnTimeOutUntilTheRetriesAreSpent() {
        // With two retries allowed and time-outs of 100 ms, the four 100 ms steps give the failing
        // placement time to fail twice and then report noAD. By then the counter is spent down to
        // 0 and the time-out has been logged only once.
        AdConfig.adCount = 2;
        manager.rvAdList = List.of(ad(ADManager.TT, 2, "no-such-code", 100));
        manager.showRewardVideoAD(activity, recorder);
        advance(50);
        assertEquals(List.of("error 20001"), recorder.events);

        advance(100);
        advance(100);
        advance(100);
        advance(100);
        assertEquals(List.of("error 20001", "error 20001", "noAD 20001"), recorder.events);
        assertEquals(0, AdConfig.adCount);
        assertEquals(1, Collections.frequency(log("RenvelixSDK"), "TT激励视频广告加载超时"));
    }

    @Test
    public void withoutARewardPlacementThereIsNoAd() {
        // A GDT entry is not taken as a reward placement, so the listener hears noAD -1 at once,
        // without any clock advance.
        manager.rvAdList = List.of(ad(ADManager.GDT, 2, "945300001", 100));
        manager.showRewardVideoAD(activity, recorder);
        assertEquals(List.of("noAD -1"), recorder.events);
    }
}
