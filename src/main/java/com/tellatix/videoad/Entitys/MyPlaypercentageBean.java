/*
 * Adds a once-only flag to the served ad's checkpoint, so each checkpoint's trackers are sent a
 * single time per playback.
 */
package com.tellatix.videoad.Entitys;

/**
 * A play-percentage checkpoint while a video plays: call stays true until its trackers have been
 * called once.
 */
public class MyPlaypercentageBean extends YouDaoEntity.AdBean.PlaypercentageBean {
    private boolean call;

    public boolean isCall() {
        return call;
    }

    public void setCall(boolean call) {
        this.call = call;
    }
}
