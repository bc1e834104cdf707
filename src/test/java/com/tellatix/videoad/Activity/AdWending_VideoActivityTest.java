/*
 * Plays the t201 video ad, read from the test server's JSON, on AdWending_VideoActivity while
 * driving a Robolectric MediaPlayer by hand. It checks the countdown, mute toggling, the back key,
 * the end card, APK downloads and the tracking hits. Tracker counts are read from the server
 * before each scenario, so the asserts compare increases rather than totals. Listener calls reach
 * heard through ChannelAdapter.sharedListener. The helpers open and prepare build the screen for a
 * given duration and pass a prepared player to the VideoView's listener, as real playback would.
 */
package com.tellatix.videoad.Activity;

import static com.tellatix.videoad.Waits.requests;
import static com.tellatix.videoad.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.Waits;
import com.tellatix.videoad.adapter.AdListener;
import com.tellatix.videoad.adapter.ChannelAdapter;
import com.tellatix.videoad.mylibrary.R;
import com.tellatix.videoad.util.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWending_VideoActivityTest {
    /**
     * Path prefix for tracking requests; the event name is appended, for example imp or q1.
     */
    private static final String TRACK = "/tellatix/track?ad=t201&e=";
    private final List<String> heard = new ArrayList<>();

    private static int hits(String event) {
        return Waits.server().requests(TRACK + event).size();
    }

    /**
     * Order: impression, 25% checkpoint, mute, unmute, click, close.
     */
    private static List<Integer> hits() {
        return List.of(hits("imp"), hits("q1"), hits("mute"), hits("unmute"), hits("click"), hits("close"));
    }

    /**
     * Sleeps in real time so the screen's timed work can run, then lets Waits.idle process what
     * was posted.
     */
    private static void tick() throws InterruptedException {
        Thread.sleep(600);
        Waits.idle();
    }

    @Test
    public void playsCountsDownTracksAndHandsTheDownloadOn() throws Exception {
        Waits.server();
        // Each callback records its name and the ad id, or the APK's file name, so the whole order
        // can be compared as one list at the end.
        ChannelAdapter.sharedListener = new AdListener() {
            @Override public void videoPlayStart(String id) { heard.add("start " + id); }
            @Override public void videoPlayEnd(String id) { heard.add("end " + id); }
            @Override public void videoClick(String id) { heard.add("click " + id); }
            @Override public void videoComplete(String id) { heard.add("complete " + id); }
            @Override public void videoClose(String id) { heard.add("close " + id); }
            @Override public void installApk(String path) { heard.add("install " + new File(path).getName()); }
        };
        YouDaoEntity entity = JsonParser.parseYouDaoEntity(new String(Files.readAllBytes(Paths.get("stubs/adserver/data/tellatix/video/t201.json")), StandardCharsets.UTF_8));
        // An empty temp file serves as the downloaded video; the test expects the screen to delete
        // it on closing.
        File video = File.createTempFile("t201", ".mp4");
        // These counts are taken before the run, since earlier tests may already have hit the same
        // trackers.
        int imp = hits("imp"), q1 = hits("q1"), mute = hits("mute"), unmute = hits("unmute"), click = hits("click"), close = hits("close");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWending_VideoActivity.class)
                .putExtra("youDaoEntity", entity).putExtra("loadPath", video.getPath()).putExtra("adid", "f9");
        ActivityController<AdWending_VideoActivity> controller = Robolectric.buildActivity(AdWending_VideoActivity.class, intent).setup();
        AdWending_VideoActivity screen = controller.get();
        VideoView videoView = screen.findViewById(R.id.videoView);
        MediaPlayer player = new MediaPlayer();
        // Robolectric's player needs media info for the path: 8000 ms long, with no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(8000, 0));
        player.setDataSource(video.getPath());
        player.prepare();
        // The test calls the VideoView's prepared listener itself, which starts the screen's
        // playback handling.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);

        // the countdown and the 25% checkpoint, called once however long playback stays there
        videoView.seekTo(2000);
        tick();
        tick();
        // Two ticks at 2 s into an 8 s video leave 6 on the countdown.
        assertEquals("6", ((TextView) screen.findViewById(R.id.endTime)).getText().toString());
        // Waits until q1 has exactly one hit more than before.
        requests(TRACK + "q1", q1 + 1);
        // The first click mutes and leaves the button unselected; the second click unmutes.
        screen.findViewById(R.id.jinying).performClick();
        assertFalse(screen.findViewById(R.id.jinying).isSelected());
        screen.findViewById(R.id.jinying).performClick();
        // While the video plays, the back key is consumed and the screen stays open.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // Completion hides the video area and shows the end-card web view.
        shadowOf(videoView).getOnCompletionListener().onCompletion(player);
        assertEquals(View.GONE, screen.findViewById(R.id.videoRel).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webLin).getVisibility());
        WebView endCard = screen.findViewById(R.id.webview);
        String apk = "http://ad.example:57588/tellatix/files/game.apk";
        // Two navigations and two download starts for the same APK, of which only one click and
        // one install reach the listener.
        shadowOf(endCard).getWebViewClient().shouldOverrideUrlLoading(endCard, apk);
        shadowOf(endCard).getWebViewClient().shouldOverrideUrlLoading(endCard, apk);
        shadowOf(endCard).getDownloadListener().onDownloadStart(apk, "", "", "", 0);
        shadowOf(endCard).getDownloadListener().onDownloadStart(apk, "", "", "", 0);
        assertEquals("下载中", ShadowToast.getTextOfLatestToast());
        // The install callback arrives once the download has finished, carrying the file's path.
        until(() -> heard.contains("install game.apk"));
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
        // Runs the rest of the lifecycle so the close and cleanup work takes place.
        controller.pause().stop().destroy();

        // the second navigation (a redirect) is no second click
        assertEquals(List.of("start f9", "complete f9", "end f9", "click f9", "install game.apk", "close f9"), heard);
        assertFalse(video.exists());
        // each tracker once: the impression, the 25% checkpoint, mute, unmute, the first click, close
        List<Integer> once = List.of(imp + 1, q1 + 1, mute + 1, unmute + 1, click + 1, close + 1);
        // Waits for every tracker to reach its expected count, then ticks and checks again to show
        // that no late duplicate arrives.
        until(() -> hits().equals(once));
        tick();
        assertEquals(once, hits());
    }

    /** The screen over t201 with the given video duration, its player prepared for a video of ms. */
    private static ActivityController<AdWending_VideoActivity> open(String duration, int ms) throws Exception {
        Waits.server();
        YouDaoEntity entity = JsonParser.parseYouDaoEntity(new String(Files.readAllBytes(Paths.get("stubs/adserver/data/tellatix/video/t201.json")), StandardCharsets.UTF_8));
        // Only the duration in the ad's data changes, given in the form 00:00:30.000 for 30 s.
        entity.getAd().setVideoduration(duration);
        File video = File.createTempFile("t201", ".mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWending_VideoActivity.class)
                .putExtra("youDaoEntity", entity).putExtra("loadPath", video.getPath()).putExtra("adid", "f9");
        ActivityController<AdWending_VideoActivity> controller = Robolectric.buildActivity(AdWending_VideoActivity.class, intent).setup();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        // Every call creates a new temp file, so tests never share a video path.
        prepare(controller.get(), new MediaPlayer(), video.getPath());
        return controller;
    }

    /**
     * Prepares player on path and passes it to the VideoView's prepared listener, which lets a
     * test hand over a fresh player after the screen has come back.
     */
    private static void prepare(AdWending_VideoActivity screen, MediaPlayer player, String path) throws Exception {
        player.setDataSource(path);
        player.prepare();
        shadowOf((VideoView) screen.findViewById(R.id.videoView)).getOnPreparedListener().onPrepared(player);
    }

    @Test
    public void quarterCheckpointIsCalledForAThirtySecondVideo() throws Exception {
        // Baseline number of q1 hits before this screen opens.
        int q1 = hits("q1");
        ActivityController<AdWending_VideoActivity> controller = open("00:00:30.000", 30000);
        // 8 s of 30 s is past the quarter, which whole seconds never hit exactly
        ((VideoView) controller.get().findViewById(R.id.videoView)).seekTo(8000);
        tick();
        requests(TRACK + "q1", q1 + 1);
        controller.pause().stop().destroy();
    }

    @Test
    public void aNewPlayerAfterReturningStaysMuted() throws Exception {
        ActivityController<AdWending_VideoActivity> controller = open("00:00:08.000", 8000);
        AdWending_VideoActivity screen = controller.get();
        screen.findViewById(R.id.jinying).performClick();
        // After the lifecycle round trip, a fresh player set to full volume is prepared, as
        // happens after a return.
        controller.pause().stop().restart().resume();
        MediaPlayer fresh = new MediaPlayer();
        fresh.setVolume(1f, 1f);
        prepare(screen, fresh, screen.loadPath);
        assertFalse(screen.findViewById(R.id.jinying).isSelected());
        // The mute chosen before leaving carries over: the new player's left volume is 0.
        assertEquals(0f, shadowOf(fresh).getLeftVolume(), 0f);
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedDownloadCanBeTappedAgain() throws Exception {
        int apk = Waits.server().requests("/tellatix/files/game.apk").size();
        ActivityController<AdWending_VideoActivity> controller = open("00:00:08.000", 8000);
        AdWending_VideoActivity screen = controller.get();
        WebView endCard = screen.findViewById(R.id.webview);
        // The missing file fails to download; until waits for canDownload to become true again.
        shadowOf(endCard).getDownloadListener().onDownloadStart("http://ad.example:57588/tellatix/files/missing.apk", "", "", "", 0);
        until(() -> screen.canDownload);
        shadowOf(endCard).getDownloadListener().onDownloadStart("http://ad.example:57588/tellatix/files/game.apk", "", "", "", 0);
        // The second tap reaches the server, adding exactly one request for game.apk.
        requests("/tellatix/files/game.apk", apk + 1);
        controller.pause().stop().destroy();
    }
}
