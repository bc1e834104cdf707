/*
 * Adds nothing to SVideoChannel: the constructor only passes the ids through, so loading and
 * playing behave exactly as in that class.
 */
package com.tellatix.videoad.adapter;

/**
 * Src 999, the test channel: the same video ads and splash as SVideoChannel, from the test ads the
 * server keeps under the channel's own ad ids.
 */
public class TestVideoChannel extends SVideoChannel {

    public TestVideoChannel(String developerid, String appid, int mediumid, boolean isGame) {
        super(developerid, appid, mediumid, isGame);
    }
}
