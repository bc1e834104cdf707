/*
 * Checks splash loading through showSplashAD with a wait of 500 ms, placing the ad in the
 * container from the base class. Tests move the clock and compare the recorded events, the number
 * of child views in the container and AdConfig.sadLoadCount.
 */
package com.renvelix.sdk;

import static com.renvelix.sdk.AdTestSupport.advance;
import static org.junit.Assert.assertEquals;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;

import org.junit.Test;

import java.util.List;

public class SplashTest extends SdkTestBase {

    private static AdInfo splash(int platform, String placement) {
        // Type 0 and probability 50, tagged with the splash category.
        AdInfo adInfo = ad(platform, 0, placement, 50);
        adInfo.setCategory(ADManager.CATEGORY_SPLASH);
        return adInfo;
    }

    @Test
    public void whenTheFirstSourceHasNoAdTheWatchdogFallsBackToTheNext() {
        manager.sadAdList = List.of(splash(ADManager.GDT, "no-such-pos"), splash(ADManager.TT, "887300001"));
        manager.showSplashAD(activity, container, recorder, 500);
        // After 100 ms the unknown GDT pos has shown nothing and nothing has been reported yet.
        advance(100);
        assertEquals(List.of(), recorder.events);

        // Once the 500 ms wait has run out the TT entry shows, leaving one child view in the
        // container and the load counter back at 0.
        advance(500);
        assertEquals(List.of("show"), recorder.events);
        assertEquals(1, container.getChildCount());
        assertEquals(0, AdConfig.sadLoadCount);

        // The shown splash ends on its own, reporting dismissed and removing its view.
        advance(6000);
        assertEquals(List.of("show", "dismissed"), recorder.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void withoutASourceThatShowsTheListenerHearsNoAd() {
        manager.sadAdList = List.of(splash(ADManager.GDT, "no-such-pos"));
        manager.showSplashAD(activity, container, recorder, 500);
        advance(1000);
        assertEquals(List.of("noAD"), recorder.events);

        recorder.events.clear();
        // With an empty list, noAD arrives synchronously, without any clock advance.
        manager.sadAdList = List.of();
        manager.showSplashAD(activity, container, recorder, 500);
        assertEquals(List.of("noAD"), recorder.events);
    }

    @Test
    public void aSplashThatShowsEndsTheWatchdog() {
        manager.sadAdList = List.of(splash(ADManager.GDT, "8863364436303842593"));
        manager.showSplashAD(activity, container, recorder, 500);
        advance(1000);
        assertEquals(List.of("show"), recorder.events);

        advance(5000);
        assertEquals(List.of("show", "dismissed"), recorder.events);
    }
}
