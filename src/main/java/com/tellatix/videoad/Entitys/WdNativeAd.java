/*
 * Plain data holder for one native ad: each field has a getter and setter and there is no other
 * logic, so values are stored exactly as given with no checks or defaults beyond Java's zero and
 * null. The two annotation types hold int codes for ad form and interaction kind. The listener
 * interface is the callback contract for showing and clicking an ad.
 */
package com.tellatix.videoad.Entitys;

import android.view.View;

import java.util.List;

public class WdNativeAd {
    String description;
    String source;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through this getter.
     */
    List<WdImage> imageList;
    String appIconUrl;
    String appName;
    String videoUrl;
    WdImage videoCoverImage;
    int videoDuration;
    String actionDescription;
    /**
     * These int codes are not checked against the constants below; any int, including 0 for an
     * unset field, is kept as is.
     */
    int materialType;
    int interactionType;
    int adType;
    int adIndex;
    int src;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<WdImage> getImageList() {
        return imageList;
    }

    public void setImageList(List<WdImage> imageList) {
        this.imageList = imageList;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public WdImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public void setVideoCoverImage(WdImage videoCoverImage) {
        this.videoCoverImage = videoCoverImage;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    //广告表现形式： 视频，单张图片，多张图片
    public @interface AdType {
        /**
         * Members of an annotation type are implicitly public static final, so these read as plain
         * int constants, e.g. WdNativeAd.AdType.VIDEO is 1.
         */
        int UNKNOWN = 0;
        int VIDEO = 1;
        int SINGLE_IMG = 2;
        int GROUP_IMG = 3;
    }

    //广告交互类型： 下载，H5跳转， 未知
    public @interface InteractionType {
        /**
         * The same implicit static final rule applies; 0 marks an unknown interaction.
         */
        int UNKNOWN = 0;
        int DOWNLOAD = 1;
        int H5 = 2;
    }

    /**
     * Nothing in this class calls these methods; an implementer receives the ad object that was
     * shown or clicked.
     */
    public interface AdInteractionListener {
        //广告曝光回调
        void onWdAdShow(WdNativeAd ad);
        //广告点击回调，需要开发者实现广告交互
        void onWdAdClicked(View view, WdNativeAd ad);
    }
}
