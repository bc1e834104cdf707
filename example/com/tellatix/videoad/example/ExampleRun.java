// The library example's run: under Robolectric, with the stand-in ad server, a user opens
// ExampleActivity, loads a reward video, plays it to the end, taps the end card, downloads the
// offered app and closes the ad; each callback is printed and each screen saved under
// target/screens. Robolectric's VideoView decodes nothing, so the run plays the part of the media
// player: prepared, the position moving on, completion.
package com.tellatix.videoad.example;

import static com.tellatix.videoad.Waits.idle;
import static com.tellatix.videoad.Waits.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.tellatix.videoad.Activity.AdWending_VideoActivity;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adserver.AdServer;
import standin.Screenshot;

/**
 * ExampleRun drives ExampleActivity step by step. Each wait uses until, which polls until the
 * host's buttons change state.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // The server handle is kept so that its recorded tracking requests can be listed at the
        // end.
        AdServer server = AdServer.start();
        ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Waits for init success, which enables the load button.
        until(() -> host.load.isEnabled());
        Screenshot.save(host, "tellatix_1_host");

        step("tap 加载激励视频");
        host.load.performClick();
        // A load success enables play, so this waits for the ad to be ready.
        until(() -> host.play.isEnabled());
        Screenshot.save(host, "tellatix_2_loaded");

        step("tap 看视频领奖励");
        host.play.performClick();
        // Robolectric records started activities instead of launching them, so the video screen is
        // built here from the Intent that playAd started.
        Intent started = shadowOf(host).getNextStartedActivity();
        // The controller is kept so the activity can be taken through pause, stop and destroy
        // after the close tap.
        ActivityController<AdWending_VideoActivity> controller = Robolectric.buildActivity(AdWending_VideoActivity.class, started).setup();
        AdWending_VideoActivity video = controller.get();
        VideoView videoView = video.findViewById(R.id.videoView);
        String path = started.getStringExtra("loadPath");
        step("video screen plays " + path);

        MediaPlayer player = new MediaPlayer();
        // Registers the file at loadPath with ShadowMediaPlayer as 8000 ms long with no
        // preparation delay, so prepare() on it completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(8000, 0));
        player.setDataSource(path);
        player.prepare();
        // Invokes the prepared listener that the video screen set on its VideoView, as a real
        // player would after decoding.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        // Seeks through seconds 1 to 6 of the 8-second clip. A 600 ms real sleep plus idle() at
        // each second let timers and posted work observe the moving position. At second 3 the mute
        // button is tapped and the screen is saved.
        for (int second = 1; second <= 6; second++) {
            videoView.seekTo(second * 1000);
            Thread.sleep(600);
            idle();
            if (second == 3) {
                step("tap the mute button");
                video.findViewById(R.id.jinying).performClick();
                Screenshot.save(video, "tellatix_3_playing");
            }
        }
        step("the video ends");
        // Firing the completion listener directly is what switches the screen to the end card.
        shadowOf(videoView).getOnCompletionListener().onCompletion(player);
        idle();
        Screenshot.save(video, "tellatix_4_endcard");

        WebView endCard = video.findViewById(R.id.webview);
        YouDaoEntity ad = (YouDaoEntity) started.getSerializableExtra("youDaoEntity");
        // Takes the first href in the ad's end-card HTML; with no match, apk is "" and both calls
        // below receive "".
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(ad.getAd().getEndcardhtml());
        String apk = link.find() ? link.group(1) : "";
        step("tap 立即下载 on the end card: the page opens " + apk);
        // The WebViewClient and DownloadListener are called directly, in the same order the page
        // would trigger them when its link is tapped.
        shadowOf(endCard).getWebViewClient().shouldOverrideUrlLoading(endCard, apk);
        shadowOf(endCard).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        // A one-element array lets the lambda store the Intent it found; a plain local could not
        // be assigned inside it.
        Intent[] install = new Intent[1];
        // Each poll consumes one started Intent, so any non-VIEW Intents started before the
        // installer request are discarded.
        until(() -> (install[0] = shadowOf(video).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        step("installer asked for " + install[0].getData() + " (" + install[0].getType() + ")");

        step("tap the close button");
        ((ImageView) video.findViewById(R.id.close)).performClick();
        // The rest of the lifecycle is driven by hand after the close tap, and idle() then runs
        // what that queued before the host is captured.
        controller.pause().stop().destroy();
        idle();
        Screenshot.save(host, "tellatix_5_rewarded");

        // Gives any tracking requests still in flight time to reach the server before its log is
        // read.
        Thread.sleep(300);
        for (String hit : server.requests("/tellatix/track")) {
            System.out.println("tracking hit: " + hit);
        }
        // Reports the host's rewarded flag, which only onVideoAdCp sets.
        System.out.println("reward: " + (host.rewarded ? "earned" : "not earned") + " for " + ExampleActivity.REWARD_SLOT);
    }

    private static void step(String what) {
        System.out.println("step: " + what);
    }
}
