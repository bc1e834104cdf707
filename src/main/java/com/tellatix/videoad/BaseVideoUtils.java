/*
 * Plain holder of shared fields with no behaviour of its own. The init answer fills channels and
 * adids; the per-slot channel lists and the per-kind status maps are then read and written as
 * requests come back. An entry in loadState keeps a slot's final result from being reported twice.
 */
package com.tellatix.videoad;

import android.app.Activity;

import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.adapter.ChannelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state LoadPayVideoUtils keeps between init, requests and plays.
 */
public class BaseVideoUtils {
    /** The host activity; channels start their screens from it. */
    public Activity context;
    public String developerid;
    public String appid;
    /** True once init succeeded; requests and plays are refused before. */
    public boolean initSdk = false;

    /** The app's channels and ad ids from the init answer. */
    List<YtInitInfo.ChannelsBean> channels;
    List<String> adids;

    /** Channel adapters per ad type, and each slot's channels in configuration order. */
    Map<Integer, List<ChannelAdapter>> channelsMaps;
    Map<String, List<ChannelsBean>> channelsAdidMaps;

    /** Per channel ad id: 0 pending, 1 loaded, 2 failed; one map per kind of request. */
    Map<String, Integer> adsRequestArr = new HashMap<>();
    /**
     * Each kind of request has its own map, so one channel ad id can be pending for reward and
     * failed for native at the same time.
     */
    Map<String, Integer> adsFullRequestArr = new HashMap<>();
    Map<String, Integer> adsInteractiveRequestArr = new HashMap<>();
    Map<String, Integer> adsNativeRequestArr = new HashMap<>();
    Map<String, Integer> adsSplashRequestArr = new HashMap<>();

    /** Per slot: true while its final load result is still to be reported. */
    Map<String, Boolean> loadState = new HashMap<>();

    /** Native ads per channel ad id, and the merged list reported to the host. */
    Map<String, List<WdNativeAd>> wdNativeAdMaps = new HashMap<>();
    /**
     * Filled from wdNativeAdMaps as channels answer.
     */
    List<WdNativeAd> wdNativeAdResult = new ArrayList<>();
}
