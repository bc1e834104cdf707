package com.tellatix.videoad.Activity;

/**
 * Shows an H5 game page (src 1): the "url" extra in the web screen of
 * AdWending_WebViewActivity.
 */
public class AdWending_H5Game_Adwd_Activity extends AdWending_WebViewActivity {
}
