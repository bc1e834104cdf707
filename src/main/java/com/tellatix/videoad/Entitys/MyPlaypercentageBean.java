package com.tellatix.videoad.Entitys;

import java.util.List;

/**
 * A play-percentage checkpoint while a video plays: call stays true until its trackers have been
 * called once.
 */
public class MyPlaypercentageBean {
    private boolean call;
    private double checkpoint;
    private List<String> urls;

    public boolean isCall() {
        return call;
    }

    public void setCall(boolean call) {
        this.call = call;
    }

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
