/*
 * Constants only: the ad server address, request and log paths, the download folder and preference
 * keys. Full addresses are built by concatenation, e.g. baseUrl + errorLogPath or logPrefix +
 * showEvent, so every path begins with a slash. The aliases share one value, so changing BASE_URL
 * or ERROR_LOG_PATH moves every name that refers to it.
 */
package com.tellatix.videoad.util;

/**
 * Addresses, log paths and storage keys of the SDK. Callers use several names for the server
 * address and for the error-log path; each value is defined once and the other names refer to it.
 */
public class AppConfig {
    /** The ad server. */
    public static final String BASE_URL = "http://ad.example:57588";
    public static final String baseUrl = BASE_URL;
    public static final String SERVER_URL = BASE_URL;
    public static final String serverUrl = BASE_URL;
    public static final String ERROR_LOG_BASE = BASE_URL;
    /**
     * Event log paths are appended to this, so log requests go to the same host as ad requests.
     */
    public static final String logPrefix = BASE_URL;

    /** The error log, appended to the server address. */
    public static final String ERROR_LOG_PATH = "/tellatix/log/error";
    public static final String errorLogPath = ERROR_LOG_PATH;
    public static final String errorLogUrl = ERROR_LOG_PATH;
    public static final String errorEvent = ERROR_LOG_PATH;

    /** Ad-mode init, a slot's channels, H5 game channels and the game list. */
    public static final String initUrl = "/tellatix/init";
    public static final String SDK_INFO_PATH = "/tellatix/sdkinfo";
    public static final String gameUrl = "/tellatix/game";
    public static final String GAME_LIST_PATH = "/tellatix/gamelist";
    /** A channel's video ad, splash image and interactive page. */
    public static final String VIDEO_AD_PATH = "/tellatix/video";
    public static final String SPLASH_AD_PATH = "/tellatix/splash";
    public static final String INTERACTIVE_PATH = "/tellatix/interactive";

    /** Event logs, appended to logPrefix. */
    public static final String requestEvent = "/tellatix/log/request";
    public static final String loadSuccessEvent = "/tellatix/log/load";
    public static final String showEvent = "/tellatix/log/show";
    public static final String clickEvent = "/tellatix/log/click";
    public static final String skipEvent = "/tellatix/log/skip";
    public static final String playStartEvent = "/tellatix/log/playstart";
    public static final String playEndEvent = "/tellatix/log/playend";
    public static final String nativeRequestEvent = "/tellatix/log/nativerequest";
    public static final String nativeLoadEvent = "/tellatix/log/nativeload";
    public static final String downloadFinishEvent = "/tellatix/log/downloadfinish";

    /** Folder under external storage where videos and apps are downloaded. */
    public static final String downloadDir = "adwending/download";

    /** Stored values. */
    public static final String oaidKey = "adwending_oaid";
    public static final String SCREEN_WIDTH = "adwending_screen_width";
    public static final String SCREEN_HEIGHT = "adwending_screen_height";
    public static final String DRAG_LEFT = "adwending_drag_left";
    public static final String DRAG_TOP = "adwending_drag_top";
    public static final String DRAG_RIGHT = "adwending_drag_right";
    public static final String DRAG_BOTTOM = "adwending_drag_bottom";
}
