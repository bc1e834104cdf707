/*
 * Adds a server-side image splash to YVideoChannel's video ads. showSplashAd runs the parent's
 * splash handling, logs a request event, then asks the splash path for a YouDaoEntity. A good
 * answer leads to showSplashImage, which loads the image, adds it to the container, sends the
 * impression trackers and removes the image after SPLASH_MILLIS through the inherited handler. The
 * request's callbacks run on the main thread, because getSDKInfo posts them there. Every listener
 * call first checks for a null listener.
 */
package com.tellatix.videoad.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tellatix.videoad.Activity.AdWending_WebViewActivity;
import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.ImageLoadListener;
import com.tellatix.videoad.LoadPayInfoListener;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.Views.MyImageView;
import com.tellatix.videoad.YtSplashADListener;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.CodeMapper;
import com.tellatix.videoad.util.JsonParser;

/**
 * Src 0: the video ads of YVideoChannel, and an image splash from the ad server. The splash
 * image fills the container for SPLASH_MILLIS and is then taken away; a click on it opens its
 * landing page.
 */
public class SVideoChannel extends YVideoChannel {
    /**
     * The splash stays 5000 ms, counted from the successful image load and not from the request.
     */
    static final long SPLASH_MILLIS = 5000;

    public SVideoChannel(String developerid, String appid, int mediumid, boolean isGame) {
        super(developerid, appid, mediumid, isGame);
    }

    /**
     * Only the channel, the container, the listener and the slot's ad id (the last argument) are
     * used. A missing ad, a failed request or an image that cannot be loaded reports
     * onSplashAdFail with the mapped code.
     */
    @Override
    public void showSplashAd(final ChannelsBean channel, boolean autoHideAd, int fetchDelay, String appTitle, String appDesc, final ViewGroup adContainer, final YtSplashADListener splashADListener, final String adid) {
        // YVideoChannel's splash handling runs first with the same arguments, before this
        // channel's own request.
        super.showSplashAd(channel, autoHideAd, fetchDelay, appTitle, appDesc, adContainer, splashADListener, adid);
        try {
            // Logged before the request, so an attempt that later fails is still counted.
            logEvent(AppConfig.requestEvent, channel, adid);
            // The channel's own id and ad id go as channelid and adid. appid, developerid,
            // mediumid and isGame come from inherited fields, and h5 is false.
            HttpUtils.getSDKInfo(AppConfig.BASE_URL + AppConfig.SPLASH_AD_PATH, channel.getChannelid(), channel.getAdid(), sdkAppId, sdkDeveloperId, mediumId, isGame, false, activity, new LoadPayInfoListener() {
                @Override
                public void onResult(String result) {
                    try {
                        YouDaoEntity entity = JsonParser.parseYouDaoEntity(result);
                        // A non-zero code and a missing ad both fail with the server's code
                        // mapped; code 0 with no ad reports mapCode(0).
                        if (entity.getCode() != 0 || entity.getAd() == null) {
                            splashFailed(splashADListener, CodeMapper.mapCode(entity.getCode()), adid);
                            return;
                        }
                        // Presenting waits for the image load this starts.
                        showSplashImage(entity.getAd(), adContainer, splashADListener, adid);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error uses the fixed code 200000, the same one used for a
                        // network failure.
                        splashFailed(splashADListener, CodeMapper.mapCode(200000), adid);
                        // Only the stack trace is posted, without the channel's ids.
                        HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
                    }
                }

                @Override
                public void onError() {
                    splashFailed(splashADListener, CodeMapper.mapCode(200000), adid);
                }
            });
        } catch (Exception e) {
            // Reached when starting the request throws, for example in the parent call; the
            // listener hears nothing in that case.
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.baseUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Lets a host pass no listener; the click and timer paths make the same check.
     */
    private void splashFailed(YtSplashADListener listener, int code, String adid) {
        if (listener != null) {
            listener.onSplashAdFail(code, adid);
        }
    }

    private void showSplashImage(final YouDaoEntity.AdBean ad, final ViewGroup adContainer, final YtSplashADListener listener, final String adid) {
        // Built with the container's context, while the click opens the landing page from the
        // channel's activity.
        final MyImageView image = new MyImageView(adContainer.getContext());
        // Fills the container and crops the edges when the aspect ratios differ.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trackers go first, then the listener, then the landing page; each click repeats
                // all three.
                HttpUtils.sendCallList(ad.getClktrackers());
                if (listener != null) {
                    listener.onSplashAdClick(adid);
                }
                // The landing url travels in the "url" extra that AdWending_WebViewActivity reads.
                Intent intent = new Intent(activity, AdWending_WebViewActivity.class);
                intent.putExtra("url", ad.getClk());
                activity.startActivity(intent);
            }
        });
        // Nothing joins the container before the image has loaded, so a failed load leaves the
        // container untouched.
        image.loadImage(ad.getMainimage(), new ImageLoadListener() {
            @Override
            public void loadImgSuccess() {
                // MATCH_PARENT in both directions covers the whole container.
                adContainer.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Impressions are sent only once the image is in the container.
                HttpUtils.sendCallList(ad.getImptracker());
                if (listener != null) {
                    listener.onSplashAdPresent(adid);
                }
                // The timer starts only after a successful load; handler comes from the parent.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs whether or not the image was clicked, because a click does not
                        // cancel the timer.
                        adContainer.removeView(image);
                        if (listener != null) {
                            listener.onSplashAdDismiss(adid);
                        }
                    }
                }, SPLASH_MILLIS);
            }

            @Override
            public void loadImgFail() {
                // The failure uses the same code 200000 as network and parse errors, so the host
                // cannot tell these causes apart by code.
                splashFailed(listener, CodeMapper.mapCode(200000), adid);
            }
        });
    }
}
