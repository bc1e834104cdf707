/*
 * Opens AdWending_WebViewActivity on a page url and calls the WebView's shadow clients by hand to
 * check loading, the progress bar, the title, back navigation and closing.
 */
package com.tellatix.videoad.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellatix.videoad.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdWending_WebViewActivityTest {

    @Test
    public void loadsTheUrlShowsTitleAndProgressGoesBackAndCloses() {
        String url = "http://ad.example:57588/tellatix/page/game.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWending_WebViewActivity.class).putExtra("url", url);
        AdWending_WebViewActivity screen = Robolectric.buildActivity(AdWending_WebViewActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        ProgressBar progress = screen.findViewById(R.id.progressBar);

        // The url extra is loaded as soon as the activity is set up.
        assertEquals(url, page.getLastLoadedUrl());
        page.getWebChromeClient().onProgressChanged(web, 40);
        // Progress below 100 shows the bar with that value; progress of 100 hides it.
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        page.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        page.getWebViewClient().onPageFinished(web, url);
        // Robolectric's WebView gives the page's url as its title
        assertEquals(web.getTitle(), ((TextView) screen.findViewById(R.id.title_con_name)).getText().toString());

        // When the page can go back, the back key navigates back once and is consumed, so the
        // activity stays open.
        page.setCanGoBack(true);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        // The close button in the title bar finishes the activity.
        screen.findViewById(R.id.title_Close).performClick();
        assertTrue(screen.isFinishing());
    }
}
