/*
 * One game entry inside an AdWdGameGroupInfo item list. It is a plain bean, so any field keeps its
 * Java default (null or 0) until it is set.
 */
package com.tellatix.videoad.Entitys;

/**
 * A game of the game list: its name, round icon, square icon, player count and page url.
 */
public class AdWdGameItemInfo {
    private String name;
    private String icon;
    private String iconsquare;
    /**
     * A count of players shown with the game; it defaults to 0.
     */
    private int usercount;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconsquare() {
        return iconsquare;
    }

    public void setIconsquare(String iconsquare) {
        this.iconsquare = iconsquare;
    }

    public int getUsercount() {
        return usercount;
    }

    public void setUsercount(int usercount) {
        this.usercount = usercount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
