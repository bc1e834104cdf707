/*
 * Bean for a served ad, built by JsonParser.parseYouDaoEntity. Callers check for code 0 and a
 * non-null ad before using it, as SVideoChannel does. The tracker lists hold urls that
 * HttpUtils.sendCallList calls once each, and a null list there sends nothing. Every nested type
 * must also be Serializable, or putting the entity into an Intent throws NotSerializableException.
 */
package com.tellatix.videoad.Entitys;

import java.io.Serializable;
import java.util.List;

/**
 * A served ad: a code (0 is success) and the ad. A video ad carries its video, duration, end card
 * and trackers; a splash ad its image and landing page. Serializable so it can travel in an
 * Intent to AdWending_VideoActivity.
 */
public class YouDaoEntity implements Serializable {
    private int code;
    private AdBean ad;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    /**
     * Static and Serializable so it is written along with the entity, including its lists.
     */
    public static class AdBean implements Serializable {
        private String videourl;
        /** "HH:mm:ss.SSS" */
        private String videoduration;
        /**
         * HTML of the end card; an app downloaded from it reaches the playing channel through
         * AdListener.installApk.
         */
        private String endcardhtml;
        /**
         * The splash image url. SVideoChannel loads it, and a failed load reports a splash failure
         * instead of showing anything.
         */
        private String mainimage;
        /**
         * The landing page that AdWending_WebViewActivity opens, through the "url" extra, when the
         * splash image is clicked.
         */
        private String clk;
        /**
         * Sent only once the splash image has been added to the container, not when the answer
         * arrives.
         */
        private List<String> imptracker;
        /**
         * Sent on every click before the landing page opens, so a second click sends them again.
         */
        private List<String> clktrackers;
        /**
         * This list and the next three may be null, because sendCallList ignores a null list.
         */
        private List<String> mute;
        private List<String> unmute;
        private List<String> videoclose;
        private List<String> error;
        /**
         * Each entry is copied into a MyPlaypercentageBean while playing so it can be marked as
         * called.
         */
        private List<PlaypercentageBean> playpercentage;

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getVideoduration() {
            return videoduration;
        }

        public void setVideoduration(String videoduration) {
            this.videoduration = videoduration;
        }

        public String getEndcardhtml() {
            return endcardhtml;
        }

        public void setEndcardhtml(String endcardhtml) {
            this.endcardhtml = endcardhtml;
        }

        public String getMainimage() {
            return mainimage;
        }

        public void setMainimage(String mainimage) {
            this.mainimage = mainimage;
        }

        public String getClk() {
            return clk;
        }

        public void setClk(String clk) {
            this.clk = clk;
        }

        public List<String> getImptracker() {
            return imptracker;
        }

        public void setImptracker(List<String> imptracker) {
            this.imptracker = imptracker;
        }

        public List<String> getClktrackers() {
            return clktrackers;
        }

        public void setClktrackers(List<String> clktrackers) {
            this.clktrackers = clktrackers;
        }

        public List<String> getMute() {
            return mute;
        }

        public void setMute(List<String> mute) {
            this.mute = mute;
        }

        public List<String> getUnmute() {
            return unmute;
        }

        public void setUnmute(List<String> unmute) {
            this.unmute = unmute;
        }

        public List<String> getVideoclose() {
            return videoclose;
        }

        public void setVideoclose(List<String> videoclose) {
            this.videoclose = videoclose;
        }

        public List<String> getError() {
            return error;
        }

        public void setError(List<String> error) {
            this.error = error;
        }

        public List<PlaypercentageBean> getPlaypercentage() {
            return playpercentage;
        }

        public void setPlaypercentage(List<PlaypercentageBean> playpercentage) {
            this.playpercentage = playpercentage;
        }

        /**
         * A point in the video, as a share of its length (0.25 is a quarter), and the trackers
         * to call when playback reaches it.
         */
        public static class PlaypercentageBean implements Serializable {
            /**
             * With a 20-second video, a checkpoint of 0.25 is reached at 5 seconds.
             */
            private double checkpoint;
            private List<String> urls;

            public double getCheckpoint() {
                return checkpoint;
            }

            public void setCheckpoint(double checkpoint) {
                this.checkpoint = checkpoint;
            }

            public List<String> getUrls() {
                return urls;
            }

            public void setUrls(List<String> urls) {
                this.urls = urls;
            }
        }
    }
}
