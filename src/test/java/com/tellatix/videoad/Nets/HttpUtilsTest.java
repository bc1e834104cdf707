/*
 * Checks that a reward request for a slot whose channel has no ad id ends in a preload failure and
 * in a request to the error log. The query of that request must carry the identifying fields and a
 * percent-encoded run log.
 */
package com.tellatix.videoad.Nets;

import static com.tellatix.videoad.Waits.until;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tellatix.videoad.Recorder;
import com.tellatix.videoad.Waits;
import com.tellatix.videoad.YtRewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void aChannelWithoutAnAdIdReachesTheErrorLog() {
        Waits.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder rec = new Recorder();
        YtRewardedVideoAd ad = new YtRewardedVideoAd(activity, "dev100", "7001");
        ad.setYtSdkItListener(rec);
        ad.setOnYtRewardInitListener(rec);
        until(() -> rec.has("itSuccess"));
        // slot r103: a Kuaishou channel with no ad id
        ad.adsRequest("r103");
        // The error log is sent separately from the listener callback, so the wait covers both
        // rather than only the callback.
        until(() -> rec.has("preLoadFail r103") && Waits.server().requests("/tellatix/log/error").stream().anyMatch(r -> r.contains("adid=r103")));

        String log = Waits.server().requests("/tellatix/log/error").stream().filter(r -> r.contains("adid=r103")).findFirst().get();
        assertTrue(log, log.contains("channelid=13&adid=r103&appid=7001&developerid=dev100&mediumid=-1&isgame=0&h5=0"));
        // The run log is percent-encoded, with = as %3D and | as %7C, and it carries an empty
        // placementId.
        assertTrue(log, log.contains("&runlog=developerid%3Ddev100%7Cadid%3Dr103%7Cappid%3D7001%7CplacementId%3D%7Cchannelid%3D13&error="));
    }
}
