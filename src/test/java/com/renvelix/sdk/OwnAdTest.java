/*
 * Covers the SDK's own ads. When OW has neither image nor video enabled, showInterstitialAD shows
 * an own ad, and clicking it opens JumpActicity on the APK link. That page's download listener
 * fetches the APK through ApkDownloader, shows a toast, and starts an install intent. The second
 * test calls downloadApk directly to check what it returns for a good link, a link without a
 * scheme, and a failing fetch.
 */
package com.renvelix.sdk;

import static com.renvelix.sdk.AdTestSupport.findText;
import static com.renvelix.sdk.AdTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.util.ApkDownloader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class OwnAdTest extends SdkTestBase {

    @Test
    public void withNothingReadyOwShowsAnOwnAdWhoseDownloadIsInstalled() throws Exception {
        AdConfig.adPlatform = "OW";
        AdConfig.owImageEnabled = false;
        AdConfig.owVideoEnabled = false;
        manager.iadAdList = List.of(ad(ADManager.OW, 1, "800300", 100));
        manager.showInterstitialAD(activity, recorder);
        View decor = activity.getWindow().getDecorView();
        waitFor("own ad", () -> recorder.events.contains("show"));
        // Either of two own ads may appear, so both titles are tried.
        View title = findText(decor, "星际战机 立即下载");
        if (title == null) {
            title = findText(decor, "合成大师 立即下载");
        }
        ((View) title.getParent()).performClick();
        assertEquals(List.of("show", "click"), recorder.events);
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://ad.example:57588/res/game.apk", landing.getStringExtra(JumpActicity.EXTRA_URL));

        JumpActicity page = Robolectric.buildActivity(JumpActicity.class, landing).setup().get();
        String url = landing.getStringExtra(JumpActicity.EXTRA_URL);
        // Counted before the download, so the later check proves exactly one new fetch.
        int fetched = server.requests("/res/game.apk").size();
        shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/vnd.android.package-archive", 170);
        // Two downloads of the same URL raise the request count by only one.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/vnd.android.package-archive", 170);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        Intent[] install = new Intent[1];
        waitFor("install", () -> (install[0] = shadowOf(page).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The install intent goes through the app's FileProvider. The file lands in the activity's
        // files directory with the served length.
        assertEquals("content://com.fyhw.haiwai_cn.fileprovider/apk/game.apk", install[0].getData().toString());
        assertEquals(new File("stubs/adserver/data/renvelix/res/game.apk").length(),
                new File(page.getFilesDir(), "game.apk").length());
        assertEquals(fetched + 1, server.requests("/res/game.apk").size());

        ((ViewGroup) title.getParent()).getChildAt(1).performClick();
        assertEquals(List.of("show", "click", "dismissed"), recorder.events);
    }

    @Test
    public void aDownloadTrustsNoApkAlreadyOnDisk() throws Exception {
        byte[] served = Files.readAllBytes(new File("stubs/adserver/data/renvelix/res/game.apk").toPath());
        // A zero-filled file of the served length is written under the same name in external
        // storage. The download must still return the served bytes.
        Files.write(new File(Environment.getExternalStorageDirectory(), "game.apk").toPath(), new byte[served.length]);
        File apk = new File(download("http://ad.example:57588/res/game.apk"));
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // A URL with no scheme returns null.
        assertNull(download("ad.example/res/game.apk"));
        // Even after the returned file is cut to three bytes, a fetch from a port that fails
        // returns null rather than that file.
        Files.write(apk.toPath(), new byte[3]);
        assertNull(download("http://ad.example:57589/res/game.apk"));
    }

    /**
     * Runs downloadApk on the test thread and returns its result: a file path, or null on failure.
     */
    private String download(String url) {
        return new ApkDownloader(activity, (String) null) {
            String fetch() {
                return downloadApk(new String[]{url});
            }
        }.fetch();
    }
}
