/*
 * Tests how LoadPayVideoUtils merges channel results into one load answer, refuses requests it
 * should not send, splits a native ad count across channels, and ends a time-out once a load has
 * failed. Each test runs under Robolectric against the shared ad server, with a Recorder
 * registered as the reward listener so that callbacks become ordered strings. Several tests write
 * the utility's package-visible fields directly (initSdk, channelsMaps, channelsAdidMaps,
 * adsRequestArr, loadState, kVideo, yVideos) to build a request state without a server init. Those
 * hand-built shapes must therefore match what the utility reads.
 */
package com.tellatix.videoad;

import static com.tellatix.videoad.Waits.server;
import static com.tellatix.videoad.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.adapter.ChannelAdapter;
import com.tellatix.videoad.adapter.SdkAdLoader;
import com.tellatix.videoad.adapter.YVideoChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoadPayVideoUtilsTest {
    private Activity activity;
    private LoadPayVideoUtils utils;
    /**
     * JUnit builds a new test instance for every test, so each test starts with an empty recorder.
     */
    private final Recorder rec = new Recorder();

    @Before
    public void setUp() {
        // The server is started before the utility is built, so that any request the utility makes
        // on construction has a server to reach.
        server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        utils = new LoadPayVideoUtils(activity, "dev100", "7001");
        utils.setOnYtRewardInitListener(rec);
    }

    /** A reward request for slot "slot" whose three channels c1, c2, c3 are all pending. */
    private void pendingRewardRequest() {
        // Sets the init flag by hand instead of through a server init, which keeps the callback
        // merge under test independent of the network.
        utils.initSdk = true;
        List<ChannelsBean> beans = new ArrayList<>();
        List<ChannelAdapter> adapters = new ArrayList<>();
        for (String adid : new String[]{"c1", "c2", "c3"}) {
            ChannelsBean bean = new ChannelsBean();
            bean.setAdid(adid);
            beans.add(bean);
            adapters.add(new ChannelAdapter());
            // Every channel starts at 0, the state the scenarios below treat as pending until
            // requestAdCallBack reports on it.
            utils.adsRequestArr.put(adid, 0);
        }
        // Adapters are stored under key 0 and beans under the slot, both in c1, c2, c3 order; the
        // merge depends on this order. Map.of is immutable, so it is wrapped in a HashMap that the
        // utility can change.
        utils.channelsMaps = new HashMap<>(Map.of(0, adapters));
        utils.channelsAdidMaps = new HashMap<>(Map.of("slot", beans));
        utils.loadState.put("slot", true);
        // Clearing the events lets each scenario in one test assert only on its own callbacks.
        rec.events.clear();
    }

    @Test
    public void channelResultsMergeIntoOneAnswerInChannelOrder() {
        // a later channel's success waits for the pending one before it, then wins
        pendingRewardRequest();
        // c2 succeeds, but c1 before it is still pending, so no answer may be given yet.
        utils.requestAdCallBack("c2", 1, "slot");
        assertEquals(List.of(), rec.events);
        // When c1 fails, c2 becomes the first channel that has not failed, and its waiting success
        // is reported; c3's success afterwards adds no second event.
        utils.requestAdCallBack("c1", 2, "slot");
        utils.requestAdCallBack("c3", 1, "slot");
        assertEquals(List.of("loadSuccess slot"), rec.events);

        // the first channel's success wins while the others still load
        pendingRewardRequest();
        // c1 is first in order, so its success is answered at once, and c2's later success does
        // not repeat it.
        utils.requestAdCallBack("c1", 1, "slot");
        utils.requestAdCallBack("c2", 1, "slot");
        assertEquals(List.of("loadSuccess slot"), rec.events);

        // all failed: one failure, once every channel answered; a failed channel stays failed
        pendingRewardRequest();
        // c1 and c3 fail while c2 is still pending, so no failure is reported yet.
        utils.requestAdCallBack("c1", 2, "slot");
        utils.requestAdCallBack("c3", 2, "slot");
        assertEquals(List.of(), rec.events);
        // c2 failing completes the set and gives one preLoadFail. c3's later success does not
        // revive it, and the unknown id "other" adds no event.
        utils.requestAdCallBack("c2", 2, "slot");
        utils.requestAdCallBack("c3", 1, "slot");
        utils.requestAdCallBack("other", 1, "slot");
        assertEquals(List.of("preLoadFail slot"), rec.events);
    }

    @Test
    public void requestsAreRefusedBeforeInitAndWithoutAnAdId() {
        // Only sdkinfo requests made after this point are counted, because earlier tests share the
        // server.
        int before = server().requests("/tellatix/sdkinfo").size();
        // This call comes before initSdk is set, and the null-id call below comes after it;
        // neither may reach the server or the listener.
        utils.adsRequest("r100");
        utils.initSdk = true;
        utils.channelsMaps = new HashMap<>();
        utils.adsFullScreenRequest(null);
        utils.adsRequest("r101");
        until(() -> rec.has("preLoadSuccess r101"));

        List<String> sent = server().requests("/tellatix/sdkinfo");
        // Exactly one request was sent, and it is the one for r101.
        assertEquals(before + 1, sent.size());
        assertEquals(true, sent.get(before).contains("adid=r101"));
        // The refused calls gave the listener no callback at all, not even a failure.
        assertEquals(List.of("preLoadSuccess r101"), rec.events);
    }

    @Test
    public void nativeCountIsSpreadByYscountAndAServerChannelAnswersWithNone() {
        // This test uses a full ad object with its own server init instead of hand-set fields.
        YtRewardedVideoAd ad = new YtRewardedVideoAd(activity, "dev100", "7001");
        ad.setYtSdkItListener(rec);
        ad.setYtNativeAdListener(rec);
        until(() -> rec.has("itSuccess"));
        // slot n401: a Kuaishou channel of yscount 2, then a server channel
        ad.adsNativeAdRequest("n401", 5);
        until(() -> rec.events.size() == 2);
        // A request for 0 still produces a success callback, carrying one ad.
        ad.adsNativeAdRequest("n401", 0);
        until(() -> rec.events.size() == 3);

        assertEquals(List.of("itSuccess", "nativeSuccess 2", "nativeSuccess 1"), rec.events);
    }

    @Test
    public void aFailedLoadEndsItsTimeout() throws InterruptedException {
        List<String> calls = new ArrayList<>();
        // requestAdCallBack is overridden to record its arguments instead of merging them, so the
        // test sees every report the adapter makes.
        LoadPayVideoUtils loads = new LoadPayVideoUtils(activity, "dev100", "7001") {
            @Override
            public void requestAdCallBack(String adId, int status, String requestAdId) {
                calls.add(adId + " " + status + " " + requestAdId);
            }
        };
        ChannelsBean bean = new ChannelsBean();
        bean.setAdid("c1");
        // The anonymous subclass runs its instance initializer at once, so the loaders, the 100 ms
        // time-out and the failure report are all set before the wait begins.
        new ChannelAdapter() {{
            setLoaders(loads, loads);
            startTimeout(100, "slot", "c1", 0);
            reportAdFailure(bean, "dev100", "slot", "7001", "load failed");
        }};
        // the time-out weighs the wall clock, so it must really pass
        Thread.sleep(200);
        // Running the main looper one second ahead fires anything still posted. The single
        // recorded call, status 2 for c1, shows that the time-out did not report a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(List.of("c1 2 slot"), calls);
    }

    @Test
    public void aNativeBudgetTakenByOneChannelIsNotAskedForAgain() {
        // slot n401: a Kuaishou channel of yscount 2, then a server channel; both of the 2 go to the first
        List<Integer> asked = new ArrayList<>();
        utils.initSdk = true;
        utils.channelsMaps = new HashMap<>();
        // Both loaders are replaced with stubs that record only the count each one was asked for.
        utils.kVideo = new SdkAdLoader("dev100", "7001", 30, false) {
            @Override
            public void requestAdWithType(ChannelsBean channel, String adTag, int num) {
                asked.add(num);
            }
        };
        utils.yVideos = new YVideoChannel("dev100", "7001", 30, false) {
            @Override
            public void requestAdWithType(ChannelsBean channel, String adTag, int num) {
                asked.add(num);
            }
        };
        utils.adsNativeAdRequest("n401", 2);
        until(() -> asked.size() == 2);

        // The first channel takes both of the 2 ads, so the second channel is asked for 0.
        assertEquals(List.of(2, 0), asked);
    }
}
