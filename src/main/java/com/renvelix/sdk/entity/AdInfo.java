/*
 * Plain mutable holder for one ad entry, filled through setters. String fields start as empty
 * strings, so their getters return null only if a setter stored null. appKey, score, status, times
 * and interval have setters but no getters, so outside this class they are visible only through
 * toString.
 */
package com.renvelix.sdk.entity;

/**
 * 一条广告配置：平台（adType）、样式（type）、各平台的 id、优先级和概率；自有广告另有标题、链接等。
 */
public class AdInfo {
    private int id;
    /**
     * Passed to AdManagerHolder.getAdManager when the shared ttAdNative is first created.
     */
    private String appId = "";
    private String posId = "";
    /**
     * Key for the manager's rvTimeOutMap and rvLoadingMap in the reward flow, and the AdSlot code
     * id in TT splash loads.
     */
    private String codeId = "";
    private String appKey = "";
    private int adType;
    private int type;
    /**
     * Shown in the TT splash exposure report text.
     */
    private int priority;
    /**
     * A relative weight for AdPicker.pick; it need not add up to 1 with the other ad's weight.
     */
    private double probability;
    private String title = "";
    private String url = "";
    private int score;
    private int status;
    private int times;
    private long interval;
    private int category;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Includes appKey and every other field. TTRewardTimeoutCheck logs it at debug level on each
     * run.
     */
    @Override
    public String toString() {
        return "AdInfo{id=" + id + ", adType=" + adType + ", type=" + type + ", codeId=" + codeId + ", posId=" + posId
                + ", appId=" + appId + ", appKey=" + appKey + ", priority=" + priority + ", probability=" + probability
                + ", title=" + title + ", url=" + url + ", score=" + score + ", status=" + status + ", times=" + times
                + ", interval=" + interval + ", category=" + category + "}";
    }
}
