/*
 * Exercises showInterstitialAD and showBannerAD for each ad platform. Instead of going through
 * init, the tests set AdConfig.adPlatform and the manager's ad lists directly, then read the
 * Recorder's callbacks and the views each network adds to the activity window. The show helper
 * loads every entry with reloadAd before showing. The first test instead lets init preload the TT
 * interstitial, and checks that closing it loads the next one.
 */
package com.renvelix.sdk;

import static com.renvelix.sdk.AdTestSupport.advance;
import static com.renvelix.sdk.AdTestSupport.findText;
import static com.renvelix.sdk.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;

import org.junit.Test;

import java.util.List;

public class InterstitialTest extends SdkTestBase {

    /** Sets the platform and the interstitial list, loads the list and shows an interstitial. */
    private void show(String platform, AdInfo... ads) {
        // The listener is set before loading, so load callbacks reach the recorder too.
        AdConfig.adPlatform = platform;
        manager.interactionListener = recorder;
        manager.iadAdList = List.of(ads);
        for (AdInfo adInfo : ads) {
            manager.reloadAd(adInfo);
        }
        // 50 ms lets the loads finish before the show.
        advance(50);
        manager.showInterstitialAD(activity, recorder);
        advance(50);
    }

    private boolean shows(String network) {
        return findText(activity.getWindow().getDecorView(), network) != null;
    }

    @Test
    public void theConfiguredPlatformsInterstitialShowsAndReloadsAfterClose() throws Exception {
        manager.init("YOUR_APP_ID", "10000", recorder);
        waitFor("init and preload", () -> recorder.events.contains("initSuccess") && manager.ttInteractionAd != null);
        manager.showInterstitialAD(activity, recorder);
        advance(50);
        assertEquals(List.of("initSuccess", "show"), recorder.events);
        // A shown ad is used up: the field stays null until the close triggers a reload.
        assertNull(manager.ttInteractionAd);

        // Closing gives dismissed and then load, and the reload refills ttInteractionAd.
        findText(activity.getWindow().getDecorView(), "关闭").performClick();
        advance(50);
        assertEquals(List.of("initSuccess", "show", "dismissed", "load"), recorder.events);
        assertNotNull(manager.ttInteractionAd);
    }

    @Test
    public void gdtAndBaiduShowTheirOwnInterstitials() {
        show("GDT", ad(ADManager.GDT, 1, "4090398440079274", 50));
        assertEquals(List.of("load", "show"), recorder.events);
        // GDT shows its own view, and the BD interstitial view is not there.
        assertFalse(shows("百度 插屏"));

        recorder.events.clear();
        show("BD", ad(ADManager.BD, 1, "6481012", 50));
        assertEquals(List.of("load", "show"), recorder.events);
        assertNotNull(findText(activity.getWindow().getDecorView(), "百度 插屏"));
    }

    @Test
    public void mtgShowsTheVideoWhenItIsReadyElseTheImage() {
        AdConfig.mtgVideoEnabled = true;
        AdConfig.mtgImageEnabled = true;
        // Both MTG entries load, and with mtgVideoEnabled the video interstitial is shown, not the
        // image one.
        show("MTG", ad(ADManager.MTG, 1, "146879", 0), ad(ADManager.MTG, 2, "146880", 100));
        assertEquals(List.of("load", "load", "show"), recorder.events);
        assertFalse(shows("Mintegral 插屏"));
        assertNotNull(findText(activity.getWindow().getDecorView(), "Mintegral 插屏视频"));

        // While mtgVideoLoading is true, the next show uses the image interstitial instead.
        AdConfig.mtgVideoLoading = true;
        manager.showInterstitialAD(activity, recorder);
        advance(50);
        assertNotNull(findText(activity.getWindow().getDecorView(), "Mintegral 插屏"));
    }

    @Test
    public void aFailedMtgImageShowLoadsTheImageAgain() {
        AdConfig.mtgVideoEnabled = true;
        AdConfig.mtgImageEnabled = true;
        show("MTG", ad(ADManager.MTG, 1, "no-such-unit", 100), ad(ADManager.MTG, 2, "146880", 0));
        manager.showInterstitialAD(activity, recorder);
        advance(50);
        // The helper's show and this second show make two attempts. The list holds one failed
        // load, one good load, then one -2 error per attempt.
        assertEquals(List.of("error -2", "load", "error -2", "error -2"), recorder.events);
    }

    @Test
    public void twoQuickCallsShowTheTtInterstitialOnce() {
        AdConfig.adPlatform = "TT";
        manager.interactionListener = recorder;
        manager.reloadAd(ad(ADManager.TT, 1, "945300003", 100));
        advance(50);
        manager.showInterstitialAD(activity, recorder);
        // This second call comes before the first ad has shown, so it records noAD and the ad
        // shows once.
        manager.showInterstitialAD(activity, recorder);
        advance(50);
        assertEquals(List.of("load", "noAD", "show"), recorder.events);
    }

    @Test
    public void owShowsTheImageOrTheVideoByTheChosenEntry() {
        AdConfig.owImageEnabled = true;
        AdConfig.owVideoEnabled = true;
        // The two OW entries share one code id. Only the image interstitial appears.
        show("OW", ad(ADManager.OW, 1, "800300", 100), ad(ADManager.OW, 2, "800300", 0));
        assertNotNull(findText(activity.getWindow().getDecorView(), "OneWay 插屏图片"));
        assertFalse(shows("OneWay 插屏视频"));
    }

    @Test
    public void ttShowsTheFullScreenVideoWhenItHasNoInterstitial() {
        // This TT code id loads a full-screen video, and the TT path shows that video when it
        // holds no interstitial.
        show("TT", ad(ADManager.TT, 9, "945300002", 100));
        assertEquals(List.of("load", "show"), recorder.events);
        assertNotNull(findText(activity.getWindow().getDecorView(), "穿山甲 全屏视频"));
    }

    @Test
    public void anInterstitialThatDidNotLoadIsNoAd() {
        show("GDT", ad(ADManager.GDT, 1, "no-such-pos", 50));
        // The preload fails with 5004, the show finds nothing and records noAD, and a second 5004
        // follows.
        assertEquals(List.of("error 5004", "noAD", "error 5004"), recorder.events);
    }

    @Test
    public void aBannerFillsItsContainerOrReportsNoAd() {
        // Banners come from badAdList. A code id with no fill reports noAD with a message that
        // names it.
        manager.badAdList = List.of(ad(ADManager.TT, 1, "945300004", 100));
        manager.showBannerAD(activity, container, recorder);
        advance(50);
        assertEquals(List.of("bannerLoad"), recorder.events);
        assertNotNull(findText(container, "穿山甲 Banner"));

        recorder.events.clear();
        manager.badAdList = List.of(ad(ADManager.TT, 1, "no-such-code", 100));
        manager.showBannerAD(activity, container, recorder);
        advance(50);
        assertEquals(List.of("noAD no fill for code id no-such-code"), recorder.events);
    }
}
