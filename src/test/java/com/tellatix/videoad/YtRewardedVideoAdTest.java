/*
 * End-to-end tests of YtRewardedVideoAd against the test ad server: init, reward and full-screen
 * video, interactive pages, native ads, splash, game mode and settings. Most tests start from
 * adMode, which registers one Recorder for every listener and waits for init. Each test then
 * asserts the exact order of recorded events or the intents it started. Screens the library
 * launches are built separately with Robolectric and driven by hand, because nothing starts them
 * under the test runner.
 */
package com.tellatix.videoad;

import static com.tellatix.videoad.Waits.requests;
import static com.tellatix.videoad.Waits.server;
import static com.tellatix.videoad.Waits.started;
import static com.tellatix.videoad.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.tellatix.videoad.Activity.AdWending_VideoActivity;
import com.tellatix.videoad.Activity.AdWending_WebViewActivity;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.adapter.ChannelAdapter;
import com.tellatix.videoad.adapter.SdkAdLoader;
import com.tellatix.videoad.mylibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YtRewardedVideoAdTest {
    private Activity activity;
    private final Recorder rec = new Recorder();

    @Before
    public void setUp() {
        server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every listener is registered before the wait, so rec's first event is always itSuccess and
     * the tests' event lists start with it.
     */
    private YtRewardedVideoAd adMode() {
        YtRewardedVideoAd ad = new YtRewardedVideoAd(activity, "dev100", "7001");
        ad.setYtSdkItListener(rec);
        ad.setOnYtRewardInitListener(rec);
        ad.setOnYtFullRewardVideoListener(rec);
        ad.setYtInteractiveListener(rec);
        ad.setYtNativeAdListener(rec);
        until(() -> rec.has("itSuccess"));
        return ad;
    }

    /** Plays the started video screen to its end and closes it. */
    private void playToTheEnd(Intent intent) {
        ActivityController<AdWending_VideoActivity> controller = Robolectric.buildActivity(AdWending_VideoActivity.class, intent).setup();
        VideoView video = controller.get().findViewById(R.id.videoView);
        // The completion listener is called directly, because no video plays under Robolectric;
        // this produces the reward and playEnd events.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        ((ImageView) controller.get().findViewById(R.id.close)).performClick();
        // The screen is taken through pause, stop and destroy so that its full lifecycle runs
        // after the close click.
        controller.pause().stop().destroy();
    }

    @Test
    public void initBuildsTheChannelsOrReportsFailure() {
        int before = server().requests("/tellatix/init").size();
        // With an empty app id no init request is sent, so three ad objects add only two init
        // requests.
        new YtRewardedVideoAd(activity, "dev100", "");
        YtRewardedVideoAd bad = new YtRewardedVideoAd(activity, "dev100", "7001");
        bad.setYtSdkItListener(rec);
        YtRewardedVideoAd wrongDeveloper = new YtRewardedVideoAd(activity, "dev999", "7001");
        wrongDeveloper.setYtSdkItListener(rec);
        // Only two objects have a listener, so two events mean both inits are done.
        until(() -> rec.events.size() == 2);

        assertEquals(before + 2, server().requests("/tellatix/init").size());
        assertEquals(1, rec.count("itSuccess"));
        assertEquals(1, rec.count("itFailure"));
        assertTrue(bad.getSdkInitState());
        assertFalse(wrongDeveloper.getSdkInitState());
        // the src 3 channel is the Kuaishou loader, inited with the app id its channel names
        assertTrue(ChannelAdapter.sharedListener instanceof SdkAdLoader);
        // The channel's own SDK must log its init under that tag with the app id the channel
        // names.
        assertTrue(ShadowLog.getLogsForTag("KsAdSDK").stream().anyMatch(l -> l.msg.startsWith("init 90010")));
    }

    @Test
    public void rewardVideoLoadsPlaysAndRewards() {
        YtRewardedVideoAd ad = adMode();
        ad.adsRequest("r101");
        // r101 reports a preload success first and then a preload failure, as the full event list
        // below shows.
        until(() -> rec.has("preLoadFail r101"));
        ad.adsRequest("r100");
        until(() -> rec.has("loadSuccess r100"));
        ad.playAd("r100");
        // started empties the queue, so index 0 is the first screen started since setUp.
        Intent intent = started(activity).get(0);
        assertEquals(AdWending_VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("r100", intent.getStringExtra("adid"));
        playToTheEnd(intent);

        // One request and one play give exactly these callbacks, in this order, with reward before
        // playEnd.
        assertEquals(List.of("itSuccess", "preLoadSuccess r101", "preLoadFail r101", "preLoadSuccess r100", "loadSuccess r100",
                "playStart r100", "reward r100", "playEnd r100", "close r100"), rec.events);
    }

    @Test
    public void fullScreenVideoReportsToItsOwnListener() {
        YtRewardedVideoAd ad = adMode();
        ad.adsFullScreenRequest("f200");
        until(() -> rec.has("fullLoadSuccess f200"));
        ad.playFullScreenAd("f200");
        playToTheEnd(started(activity).get(0));

        // Full-screen events go only to the full-screen listener, so no reward-video event appears
        // here.
        assertEquals(List.of("itSuccess", "fullPreLoadSuccess f200", "fullLoadSuccess f200", "fullPlayStart f200", "fullPlayEnd f200",
                "fullClose f200"), rec.events);
    }

    @Test
    public void kuaishouRewardAndFullScreenVideosPlay() {
        YtRewardedVideoAd ad = adMode();
        ad.adsRequest("r102");
        ad.adsFullScreenRequest("f202");
        until(() -> rec.has("loadSuccess r102") && rec.has("fullLoadSuccess f202"));
        ad.playAd("r102");
        ad.playFullScreenAd("f202");
        // Idling runs the play callbacks that were posted, so the check after it can see them.
        Waits.idle();

        assertTrue(rec.events.toString(), rec.has("playStart r102") && rec.has("fullPlayStart f202"));
    }

    @Test
    public void aSecondRewardSlotLoadsThroughItsOwnChannels() {
        YtRewardedVideoAd ad = adMode();
        ad.adsRequest("r102");
        until(() -> rec.has("loadSuccess r102"));
        ad.adsRequest("r100");
        until(() -> rec.has("loadSuccess r100"));
    }

    @Test
    public void interactiveAdFindsItsPageAndOpensIt() {
        YtRewardedVideoAd ad = adMode();
        ad.adsInteractiveRequest("i300");
        until(() -> rec.has("pathSuccess i300"));
        ad.playInteractiveRequest("i300");

        Intent intent = started(activity).get(0);
        assertEquals(AdWending_WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The interactive page address from the server is passed to the web screen unchanged, as
        // its url extra.
        assertEquals("http://ad.example:57588/tellatix/page/interactive.html?ad=a301", intent.getStringExtra("url"));
    }

    @Test
    public void nativeAdsLoadAndReportTheirViews() {
        YtRewardedVideoAd ad = adMode();
        ad.adsNativeAdRequest("n400", 2);
        until(() -> rec.has("nativeSuccess 2"));
        WdNativeAd first = rec.nativeAds.get(0);
        LinearLayout container = new LinearLayout(activity);
        Button button = new Button(activity);
        container.addView(button);
        ad.setItemDownLoadListener(container, first, rec);
        ad.registerViewForListener(container, List.of(button), first, rec);
        // Idling delivers the posted show callback before the click.
        Waits.idle();
        button.performClick();
        ad.videoAdReportPlayStart(first);
        ad.videoAdReportPlayEnd(first);

        assertEquals(3, first.getSrc());
        // subList(2, 8) skips itSuccess and "nativeSuccess 2", leaving the callbacks from the
        // show, the click and the download.
        assertEquals(List.of("idle", "wdShow 快手应用 400100", "wdClick 快手应用 400100", "progress 50", "progress 100", "downloaded"),
                rec.events.subList(2, 8));
        assertTrue(ShadowLog.getLogsForTag("KsAdSDK").stream().anyMatch(l -> l.msg.equals("video play end 快手应用 400100")));
        // A finished download must also send a log request, which this call waits for.
        requests("/tellatix/log/downloadfinish", 1);
    }

    @Test
    public void aDownloadListenerLetsItsViewGo() {
        YtRewardedVideoAd ad = adMode();
        ad.adsNativeAdRequest("n400", 1);
        until(() -> rec.has("nativeSuccess 1"));
        // Only the weak reference points to the layout, so it can be collected only if
        // setItemDownLoadListener keeps no strong hold on it.
        WeakReference<LinearLayout> view = new WeakReference<>(new LinearLayout(activity));
        ad.setItemDownLoadListener(view.get(), rec.nativeAds.get(0), rec);

        until(() -> {
            // Each round asks for a collection before checking, so until keeps trying until the
            // layout is gone or 20 s pass.
            System.gc();
            return view.get() == null;
        });
    }

    @Test
    public void splashShowsTheServedImageOrMappedFailures() {
        YtRewardedVideoAd ad = adMode();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // i300 is an interactive slot used here as a splash; it must fail with code 1041.
        ad.splashAd("i300", false, 0, "", "", container, rec);
        until(() -> rec.has("splashFail 1041 i300"));
        ad.splashAd("s501", false, 0, "", "", container, rec);
        // Of the two splashes shown in the same container, one fails and one is shown, so the
        // container ends with one child.
        ad.splashAd("s500", false, 0, "", "", container, rec);
        until(() -> rec.has("splashPresent s500") && rec.has("splashFail 1033 s501"));
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals("http://ad.example:57588/tellatix/page/landing.html", started(activity).get(0).getStringExtra("url"));
        // Moving the clock 5 s ahead lets the shown splash dismiss itself and remove its view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(rec.has("splashClick s500"));
        assertTrue(rec.has("splashDismiss s500"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void gameModeGivesItsPageListAndPreload() {
        // The prefix includes "?" so that only game requests with a query are counted.
        int before = server().requests("/tellatix/game?").size();
        YtRewardedVideoAd game = new YtRewardedVideoAd(activity, "dev100", "7001", "h0", "f200");
        game.setYtSdkItListener(rec);
        until(() -> rec.has("itSuccess"));
        // The device id must appear twice in the page address, as deviceId and as muid.
        String deviceId = com.tellatix.videoad.util.AppUtils.getDeviceId();
        List<Object> list = new java.util.ArrayList<>();
        game.getGameList("h0", new YtHttpNetListener() {
            @Override
            public void onSuccess(List<com.tellatix.videoad.Entitys.AdWdGameGroupInfo> groups) {
                list.addAll(groups);
            }

            @Override
            public void onError() {
            }
        });
        // The static preload is a separate game request for slot h1, so together with getGameList
        // the server gets two.
        YtRewardedVideoAd.preLoadH5(activity.getApplication(), "dev100", "h1", "7001");
        until(() -> list.size() == 3);

        assertEquals(30, game.getMediumid());
        assertEquals("http://ad.example:57588/tellatix/page/game.html?channel=30&deviceId=" + deviceId + "&muid=" + deviceId, game.getH5Path());
        // The preload request carries h5=1 along with its ids, as the final check shows.
        assertTrue(requests("/tellatix/game?", before + 2).stream().anyMatch(r -> r.contains("adid=h1&appid=7001&developerid=dev100") && r.contains("h5=1")));
    }

    @Test
    public void settingsReachTheRequestsAndTheState() {
        // Logging is static and is switched off again at the end, so that later tests are not
        // affected.
        YtRewardedVideoAd.setLog(true);
        YtRewardedVideoAd ad = new YtRewardedVideoAd(activity, "dev100", "7001");
        ad.setOaid(activity, "oaid-42");
        ad.setH5Game(77);
        ad.setGameInfo("player1", "g9");
        ad.setYtSdkItListener(rec);
        // Init has not finished at this point, so the state still reads false.
        assertFalse(ad.getSdkInitState());
        until(() -> rec.has("itSuccess"));
        ad.setOnYtRewardInitListener(rec);
        ad.adsRequest("r100");
        until(() -> rec.has("loadSuccess r100"));
        YtRewardedVideoAd.setLog(false);

        assertTrue(ad.getSdkInitState());
        assertTrue(ShadowLog.getLogsForTag("YtRewardedVideoAd.Api:").stream().anyMatch(l -> l.msg.equals("初始化成功")));
        until(() -> server().requests("/tellatix/log/request").stream().anyMatch(r -> r.contains("gameusername=player1")));
        String log = server().requests("/tellatix/log/request").stream().filter(r -> r.contains("gameusername=player1")).findFirst().get();
        // The request log carries the values set before init; the oaid is sent as the device id.
        assertTrue(log, log.contains("mediumid=77&isgame=1") && log.contains("deviceid=oaid-42") && log.contains("gameid=g9"));
    }

    @Test
    public void gameModeStartsTheScreenOfTheChannelsSrc() {
        String[] screens = new String[4];
        for (int src = 0; src < 4; src++) {
            Recorder done = new Recorder();
            // Slots h0 to h3 each name a channel src from 0 to 3, and each src starts its own
            // screen.
            YtRewardedVideoAd game = new YtRewardedVideoAd(activity, "dev100", "7001", "h" + src, "f200");
            game.setYtSdkItListener(done);
            game.setH5BackState(false);
            until(() -> done.has("itSuccess"));
            // Two start calls are made, but only one started screen is expected; started empties
            // the queue, so each round sees only its own screens.
            game.startH5Activity();
            game.startH5Activity("level=3", 1);
            List<Intent> intents = started(activity);
            assertEquals(1, intents.size());
            Intent intent = intents.get(0);
            screens[src] = intent.getComponent().getShortClassName();
            // Each slot's medium id is 30 plus its src, and that id is passed on as an extra.
            assertEquals(30 + src, intent.getIntExtra("mediumid", -1));
            assertFalse(intent.getBooleanExtra("backState", true));
            if (src == 2) {
                assertEquals("精品小游戏", intent.getStringExtra("gametitle"));
            }
            if (src == 3) {
                assertEquals("level=3", intent.getStringExtra("parameters"));
            }
        }

        assertEquals(List.of("com.tellatix.videoad.Activity.AdWending_H5Game_Tip_Activity", "com.tellatix.videoad.Activity.AdWending_H5Game_Adwd_Activity",
                "com.tellatix.videoad.Activity.AdWending_Game_List_Activity", "com.tellatix.videoad.Activity.AdWending_H5Game_User_Item_Activity"), List.of(screens));
    }
}
