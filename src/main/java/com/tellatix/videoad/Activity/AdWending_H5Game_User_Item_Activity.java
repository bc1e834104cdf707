package com.tellatix.videoad.Activity;

/**
 * Shows a user's H5 game page (src 3): the "url" extra in the web screen of
 * AdWending_WebViewActivity.
 */
public class AdWending_H5Game_User_Item_Activity extends AdWending_WebViewActivity {
}
