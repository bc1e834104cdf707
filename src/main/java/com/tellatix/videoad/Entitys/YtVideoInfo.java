/*
 * One bean for two answers. A slot answer fills channels with top-level ChannelsBean entries,
 * while the H5 game answer fills gametitle and gamechannels. The fields of the other kind of
 * answer stay null unless set.
 */
package com.tellatix.videoad.Entitys;

import java.util.List;

/**
 * The answer for one ad slot (its channels) or for the H5 game request (a title and the game
 * channels). A code of 0 is success.
 */
public class YtVideoInfo {
    private int code;
    private String gametitle;
    /**
     * The slot's channels in configuration order, the same order kept in
     * BaseVideoUtils.channelsAdidMaps.
     */
    private List<ChannelsBean> channels;
    /**
     * Present for the h5 request only; each entry names one game channel's page.
     */
    private List<GamechannelsBean> gamechannels;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getGametitle() {
        return gametitle;
    }

    public void setGametitle(String gametitle) {
        this.gametitle = gametitle;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    public List<GamechannelsBean> getGamechannels() {
        return gamechannels;
    }

    public void setGamechannels(List<GamechannelsBean> gamechannels) {
        this.gamechannels = gamechannels;
    }

    /**
     * An H5 game channel: its id (the mediumid), its src and its page url.
     */
    public static class GamechannelsBean {
        /**
         * HttpUtils.ids writes it as a plain number, for example mediumid=7.
         */
        private int id;
        private int src;
        /**
         * The page a game screen opens, like AdWending_H5Game_User_Item_Activity's "url" extra.
         */
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSrc() {
            return src;
        }

        public void setSrc(int src) {
            this.src = src;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
