package com.tellatix.videoad.Activity;

/**
 * Shows the tip page of an H5 game (src 0): the "url" extra in the web screen of
 * AdWending_WebViewActivity.
 */
public class AdWending_H5Game_Tip_Activity extends AdWending_WebViewActivity {
}
