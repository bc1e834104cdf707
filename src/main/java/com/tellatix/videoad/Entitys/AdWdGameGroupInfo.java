/*
 * Plain data holder for one row of the game list. JsonParser.parseGameList builds these, and
 * GameInfoUtils hands them row by row to YtHttpNetListener.onSuccess. The setters store values
 * without any checks.
 */
package com.tellatix.videoad.Entitys;

import java.util.List;

/**
 * One row of the game list. Its state picks the row: 1 a title row with a game's name, play time
 * in seconds and points (jifen), 2 a row of up to four icons, any other a row of up to three
 * games under an optional title.
 */
public class AdWdGameGroupInfo {
    private int state;
    private String name;
    private int time;
    /**
     * Points of a state-1 title row; it stays 0 unless set.
     */
    private int jifen;
    private String title;
    /**
     * Only three-game rows (any state but 1 and 2) use this flag, to show or hide their title.
     */
    private boolean visTitle;
    /**
     * The games of an icon row or a three-game row; the row type decides how many are drawn, up to
     * four or three.
     */
    private List<AdWdGameItemInfo> adWdGameItemInfos;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getJifen() {
        return jifen;
    }

    public void setJifen(int jifen) {
        this.jifen = jifen;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisTitle() {
        return visTitle;
    }

    public void setVisTitle(boolean visTitle) {
        this.visTitle = visTitle;
    }

    public List<AdWdGameItemInfo> getAdWdGameItemInfos() {
        return adWdGameItemInfos;
    }

    public void setAdWdGameItemInfos(List<AdWdGameItemInfo> adWdGameItemInfos) {
        this.adWdGameItemInfos = adWdGameItemInfos;
    }
}
