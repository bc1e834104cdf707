/*
 * Bean for the ad-mode init answer. BaseVideoUtils keeps its channel and adid lists after a code
 * of 0. Lists that are not set stay null.
 */
package com.tellatix.videoad.Entitys;

import java.util.List;

/**
 * The ad-mode init answer: a code (0 is success), the channels the app uses and its ad ids.
 */
public class YtInitInfo {
    private int code;
    private List<ChannelsBean> channels;
    /**
     * The ad ids the app may request, copied into BaseVideoUtils.adids.
     */
    private List<String> adids;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    public List<String> getAdids() {
        return adids;
    }

    public void setAdids(List<String> adids) {
        this.adids = adids;
    }

    /**
     * A channel the app uses: its src and, for a channel run by an ad SDK, that SDK's app id.
     */
    public static class ChannelsBean {
        private int src;
        /**
         * Null or unused for channels the server serves itself.
         */
        private String appid;

        public int getSrc() {
            return src;
        }

        public void setSrc(int src) {
            this.src = src;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }
    }
}
