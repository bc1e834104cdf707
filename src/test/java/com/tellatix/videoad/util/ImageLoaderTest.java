/*
 * Checks ImageLoader in three tests under Robolectric. The first checks where a bitmap comes from:
 * the static bitmapCache first, then a copy under external storage, then the network. The second
 * checks which image three views end up showing, and the third checks the mapping of codes by
 * CodeMapper. Each test gets a fresh activity, but bitmapCache, the on-disk copies and the
 * server's request log all outlive a test. Each test therefore deletes the files it depends on
 * first and counts requests relative to the count before it starts.
 */
package com.tellatix.videoad.util;

import static com.tellatix.videoad.Waits.server;
import static com.tellatix.videoad.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tellatix.videoad.Views.AdWending_CustomImageView;
import com.tellatix.videoad.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /**
     * Base URL of the served files; the tests add a file name here and match recorded requests by
     * the path after the host.
     */
    private static final String FILES = "http://ad.example:57588/tellatix/files/";
    private Activity activity;
    private ImageLoader loader;

    @Before
    public void setUp() {
        server();
        Waits.graphics();
        // setup() takes the activity through create, start and resume, so views later set as its
        // content are attached to a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader = new ImageLoader();
    }

    /**
     * Reads the top-left pixel; a drawable that is not a BitmapDrawable makes the cast throw and
     * fails the test.
     */
    private static int colour(Object drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    @Test
    public void bitmapsComeFromMemoryThenDiskThenNetwork() {
        String url = FILES + "game_c.png";
        // The loader.new form is required because BitmapLoadTask is a non-static inner class bound
        // to this loader; only loadBitmap is called, with a null second argument.
        ImageLoader.BitmapLoadTask task = loader.new BitmapLoadTask(activity, null);
        File disk = new File(Environment.getExternalStorageDirectory(), "adwending/game_c.png");
        // Removing the disk copy forces the first load to go to the network; delete() just returns
        // false when the file is absent.
        disk.delete();
        // Requests from earlier tests stay in the log, so the check at the end compares against
        // this starting count.
        int fetched = server().requests("/tellatix/files/game_c.png").size();

        // The network load must leave both a file on disk and this same Bitmap instance cached
        // under the URL.
        Bitmap network = task.loadBitmap(url);
        assertTrue(disk.isFile());
        assertSame(network, ImageLoader.bitmapCache.get(url));
        // A different 1×1 bitmap stored under the same key proves memory is consulted first:
        // loadBitmap must return it rather than the network bitmap.
        Bitmap inMemory = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ImageLoader.bitmapCache.put(url, inMemory);
        assertSame(inMemory, task.loadBitmap(url));
        // With the memory entry gone and the file still on disk, the next load can only be served
        // from disk.
        ImageLoader.bitmapCache.remove(url);
        // the disk copy is decoded as RGB_565
        assertEquals(Bitmap.Config.RGB_565, task.loadBitmap(url).getConfig());
        // Exactly one request in all: the memory and disk loads never reached the server.
        assertEquals(fetched + 1, server().requests("/tellatix/files/game_c.png").size());
    }

    @Test
    public void loadedImagesShowAndFailuresShowTheErrorIcons() {
        // Three cases side by side: an ImageView given an empty URL, a custom view given a file
        // name the test expects to fail, and one given a served file.
        LinearLayout root = new LinearLayout(activity);
        ImageView noUrl = new ImageView(activity);
        AdWending_CustomImageView missing = new AdWending_CustomImageView(activity, Robolectric.buildAttributeSet().build());
        AdWending_CustomImageView served = new AdWending_CustomImageView(activity, Robolectric.buildAttributeSet().build());
        root.addView(noUrl);
        root.addView(missing);
        root.addView(served);
        activity.setContentView(root);
        // Deleting this disk copy makes the served view fetch its image rather than read one left
        // by an earlier run.
        new File(Environment.getExternalStorageDirectory(), "adwending/game_a.png").delete();

        // The empty URL goes through loadImageTask and shows on the background; the other two go
        // through loadImage and show as the drawable.
        loader.loadImageTask(activity, noUrl, "");
        loader.loadImage(FILES + "missing.png", missing);
        loader.loadImage(FILES + "game_a.png", served);
        // Loading finishes asynchronously, so the pixels are read only once all three views have
        // something set.
        until(() -> noUrl.getBackground() != null && missing.getDrawable() != null && served.getDrawable() != null);

        // Each expected value is the top-left pixel of what that case must show: a different error
        // image for each failure, and the served file's own image.
        assertEquals(0xFFE57373, colour(noUrl.getBackground()));
        assertEquals(0xFFFFB74D, colour(missing.getDrawable()));
        assertEquals(0xFF42A5F5, colour(served.getDrawable()));
    }

    @Test
    public void codesAreMappedAndOthersPassThrough() {
        // A mapped code is rewritten (600100 gives 1013), while a code with no mapping, such as
        // 12345, is returned unchanged.
        assertEquals(1013, CodeMapper.mapCode(600100));
        assertEquals(12345, CodeMapper.mapCode(12345));
    }
}
