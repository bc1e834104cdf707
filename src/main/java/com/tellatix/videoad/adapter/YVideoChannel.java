/*
 * Video channel on top of ServerAdChannel. loadVideo fetches the channel's ad and downloads its
 * video with DownloadTask. On the main thread it then stores the ad and the file path, keyed by
 * the channel's adtype, before reporting 1. playVideo removes both entries and starts
 * AdWending_VideoActivity with them, making this channel sharedListener. The video* overrides send
 * each screen event either to ChannelAdapter's handling or, while fullScreenPlaying is true, to
 * payVideoUtils' full-screen listener. Entries are keyed by adtype, so a new load of the same type
 * replaces an unplayed one.
 */
package com.tellatix.videoad.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tellatix.videoad.Activity.AdWending_VideoActivity;
import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.YtFullRewardVideoListener;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.DownloadTask;
import com.tellatix.videoad.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Src 1: video ads from the ad server. A load (requestAd for a reward slot, showAd for a
 * full-screen one) fetches the channel's ad and downloads its video; a play shows it in
 * AdWending_VideoActivity, with this channel as ChannelAdapter.sharedListener.
 */
public class YVideoChannel extends ServerAdChannel {
    /**
     * The codes DownloadTask sends to the main-thread handler: MSG_VIDEO_READY with the file path
     * in obj, or MSG_VIDEO_FAIL after every try has failed.
     */
    private static final int MSG_VIDEO_READY = 1;
    private static final int MSG_VIDEO_FAIL = 2;

    /**
     * The ad loaded per ad type (0 reward, 2 full-screen) and the path of its video. A play takes
     * them out, so one load is played at most once.
     */
    private final Map<Integer, YouDaoEntity> loadedAds = new HashMap<>();
    /**
     * Filled in the same handler step as loadedAds and emptied in the same playVideo step.
     */
    private final Map<Integer, String> loadedPaths = new HashMap<>();
    /** True while a full-screen ad plays, so the screen's reports reach the full-screen listener. */
    private boolean fullScreenPlaying;

    public YVideoChannel(String developerid, String appid, int mediumid, boolean isGame) {
        super(developerid, appid, mediumid, isGame);
    }

    @Override
    public void requestAd(ChannelsBean channel, String placementId) {
        super.requestAd(channel, placementId);
        // Whether the ad is stored as reward or full-screen depends on channel.getAdtype(), not on
        // whether requestAd or showAd was called.
        loadVideo(channel, placementId);
    }

    @Override
    public void showAd(ChannelsBean channel, String placementId) {
        super.showAd(channel, placementId);
        loadVideo(channel, placementId);
    }

    @Override
    public void showRewardAd(ChannelsBean channel, String placementId) {
        super.showRewardAd(channel, placementId);
        // Playing reads the entry for the channel's adtype, so a channel must be played with the
        // same adtype it was loaded with.
        playVideo(channel, placementId);
    }

    @Override
    public void showFullAd(ChannelsBean channel, String placementId) {
        super.showFullAd(channel, placementId);
        playVideo(channel, placementId);
    }

    /**
     * Reports 1 once the video is saved, 2 when the server has no ad for the channel or the video
     * cannot be had.
     */
    private void loadVideo(final ChannelsBean channel, final String placementId) {
        // Only the ad is cleared, not its path. playVideo checks the ad alone, so a path left
        // behind cannot be played; the next successful load overwrites it.
        loadedAds.remove(channel.getAdtype());
        loadAd(AppConfig.VIDEO_AD_PATH, channel, placementId, new Served() {
            @Override
            public void onServed(final YouDaoEntity entity) {
                // Built on the main looper, so the map updates and callbacks below run on the main
                // thread while the download runs on DownloadTask's own thread.
                Handler downloaded = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        // Any other message, which is MSG_VIDEO_FAIL, reports 2 and stores
                        // nothing.
                        if (message.what == MSG_VIDEO_READY) {
                            loadedAds.put(channel.getAdtype(), entity);
                            // obj is the downloaded file's path, as DownloadTask sends it.
                            loadedPaths.put(channel.getAdtype(), (String) message.obj);
                            logEvent(AppConfig.loadSuccessEvent, channel, placementId);
                            dispatchCallback(channel.getAdid(), 1, placementId, channel.getAdtype());
                        } else {
                            dispatchCallback(channel.getAdid(), 2, placementId, channel.getAdtype());
                        }
                        return true;
                    }
                });
                // The time in milliseconds keeps names distinct between loads. For example, ad id
                // ab12 with adtype 0 at millis 123 gives ab12_0_123.mp4.
                String fileName = channel.getAdid() + "_" + channel.getAdtype() + "_" + System.currentTimeMillis() + ".mp4";
                // A single try (tries = 1), saved under AppConfig.downloadDir in external storage.
                new DownloadTask(entity.getAd().getVideourl(), AppConfig.downloadDir, fileName, 1, downloaded, MSG_VIDEO_READY, MSG_VIDEO_FAIL).start();
            }
        });
    }

    private void playVideo(ChannelsBean channel, String placementId) {
        try {
            // Both entries are removed up front, so each load plays once. A second play of the
            // same adtype finds nothing and only logs.
            YouDaoEntity entity = loadedAds.remove(channel.getAdtype());
            String path = loadedPaths.remove(channel.getAdtype());
            if (entity == null) {
                Logger.log("请加载视频");
                return;
            }
            // Set on every play, so it follows the latest play: adtype 2 sends later screen events
            // to the full-screen listener, and any other adtype sends them to ChannelAdapter.
            fullScreenPlaying = channel.getAdtype() == 2;
            // Set before startActivity, so this channel is already in place when the screen opens.
            sharedListener = this;
            Intent intent = new Intent(activity, AdWending_VideoActivity.class);
            // putExtra with an object requires YouDaoEntity to be Serializable or Parcelable.
            intent.putExtra("youDaoEntity", entity);
            intent.putExtra("loadPath", path);
            intent.putExtra("adid", placementId);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    /** The full-screen listener while a full-screen ad plays, else null. */
    private YtFullRewardVideoListener fullScreenListener() {
        // Also null when payVideoUtils is unset, so the overrides below drop full-screen events
        // instead of throwing.
        return fullScreenPlaying && payVideoUtils != null ? payVideoUtils.onYtFullRewardVideoListener : null;
    }

    @Override
    public void videoPlayStart(String placementId) {
        // Reward plays go to ChannelAdapter's handling. Full-screen plays go only to the
        // full-screen listener and are dropped when there is none.
        if (!fullScreenPlaying) {
            super.videoPlayStart(placementId);
        } else if (fullScreenListener() != null) {
            fullScreenListener().onFullVideoAdPlayStart(placementId);
        }
    }

    @Override
    public void videoPlayEnd(String placementId) {
        if (!fullScreenPlaying) {
            super.videoPlayEnd(placementId);
        } else if (fullScreenListener() != null) {
            fullScreenListener().onFullVideoAdPlayEnd(placementId);
        }
    }

    @Override
    public void videoClick(String placementId) {
        if (!fullScreenPlaying) {
            super.videoClick(placementId);
        } else if (fullScreenListener() != null) {
            fullScreenListener().onFullVideoAdClick(placementId);
        }
    }

    /** A full-screen video has no reward, so its completion is not reported. */
    @Override
    public void videoComplete(String placementId) {
        if (!fullScreenPlaying) {
            super.videoComplete(placementId);
        }
    }

    @Override
    public void videoClose(String placementId) {
        if (!fullScreenPlaying) {
            super.videoClose(placementId);
        } else if (fullScreenListener() != null) {
            fullScreenListener().onFullVideoAdClose(placementId);
        }
    }
}
