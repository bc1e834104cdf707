/*
 * Plain bean for one channel entry of a slot. SVideoChannel reads its channelid and adid and sends
 * them as the channelid and adid query parameters of the splash request.
 */
package com.tellatix.videoad.Entitys;

/**
 * One channel of an ad slot, as the slot's configuration lists it: the channel's own ad id, the ad
 * type it serves (0 reward, 1 splash, 2 full-screen, 5 interactive, 6 native), its src, how many
 * native ads it may give, its id for the logs and its load time-out in milliseconds.
 */
public class ChannelsBean {
    /**
     * The channel's own ad id, which is not the slot's ad id; callbacks carry both so they can be
     * told apart.
     */
    private String adid;
    private int adtype;
    private int src;
    /**
     * An upper bound on the native ads the channel may hand back for one request.
     */
    private int yscount;
    private int channelid;
    /**
     * For example, 3000 means the channel is given three seconds to load.
     */
    private int retime;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getYscount() {
        return yscount;
    }

    public void setYscount(int yscount) {
        this.yscount = yscount;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public int getRetime() {
        return retime;
    }

    public void setRetime(int retime) {
        this.retime = retime;
    }
}
