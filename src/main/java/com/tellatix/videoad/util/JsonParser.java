/*
 * Static parsers that turn server JSON into entity objects through org.json. Scalar fields use
 * opt* with defaults, so a missing field never throws: codes and ids default to -1 and text to an
 * empty string. Lists go through list and strings, which return null for a missing array and
 * otherwise build an ArrayList element by element. An element of the wrong kind still throws
 * JSONException. Callers such as ServerAdChannel.loadAd check the code and a null ad themselves.
 */
package com.tellatix.videoad.util;

import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;
import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.Entitys.YtVideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the ad server's JSON answers into the entities. A missing list stays null; text that is
 * not JSON throws JSONException.
 */
public class JsonParser {

    public static YtInitInfo parseInitInfo(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        YtInitInfo info = new YtInitInfo();
        // A missing code reads as -1, which loadAd treats as a failure like any non-zero code.
        info.setCode(object.optInt("code", -1));
        info.setAdids(strings(object.optJSONArray("adids")));
        // The lambda is list's Item and runs once for each object in the array.
        info.setChannels(list(object.optJSONArray("channels"), item -> {
            YtInitInfo.ChannelsBean channel = new YtInitInfo.ChannelsBean();
            channel.setSrc(item.optInt("src", -1));
            channel.setAppid(item.optString("appid", ""));
            return channel;
        }));
        return info;
    }

    public static YtVideoInfo parseVideoInfo(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        YtVideoInfo info = new YtVideoInfo();
        info.setCode(object.optInt("code", -1));
        // Unlike the other text fields, gametitle has no empty default: an absent key gives null.
        info.setGametitle(object.has("gametitle") ? object.getString("gametitle") : null);
        info.setChannels(list(object.optJSONArray("channels"), item -> {
            ChannelsBean channel = new ChannelsBean();
            channel.setAdid(item.optString("adid", ""));
            channel.setAdtype(item.optInt("adtype", -1));
            channel.setSrc(item.optInt("src", -1));
            // yscount and retime default to 0, unlike the ids' -1. retime is what loadAd passes to
            // startTimeout.
            channel.setYscount(item.optInt("yscount", 0));
            channel.setChannelid(item.optInt("channelid", -1));
            channel.setRetime(item.optInt("retime", 0));
            return channel;
        }));
        info.setGamechannels(list(object.optJSONArray("gamechannels"), item -> {
            YtVideoInfo.GamechannelsBean channel = new YtVideoInfo.GamechannelsBean();
            channel.setId(item.optInt("id", -1));
            channel.setSrc(item.optInt("src", -1));
            channel.setUrl(item.optString("url", ""));
            return channel;
        }));
        return info;
    }

    public static YouDaoEntity parseYouDaoEntity(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        YouDaoEntity entity = new YouDaoEntity();
        entity.setCode(object.optInt("code", -1));
        // optJSONObject gives null for a missing or non-object "ad". The entity's ad then stays
        // unset, which is the no-fill case loadAd checks.
        JSONObject item = object.optJSONObject("ad");
        if (item != null) {
            YouDaoEntity.AdBean ad = new YouDaoEntity.AdBean();
            ad.setVideourl(item.optString("videourl", ""));
            ad.setVideoduration(item.optString("videoduration", "00:00:00.000"));
            ad.setEndcardhtml(item.optString("endcardhtml", ""));
            ad.setMainimage(item.optString("mainimage", ""));
            ad.setClk(item.optString("clk", ""));
            ad.setImptracker(strings(item.optJSONArray("imptracker")));
            ad.setClktrackers(strings(item.optJSONArray("clktrackers")));
            ad.setMute(strings(item.optJSONArray("mute")));
            ad.setUnmute(strings(item.optJSONArray("unmute")));
            ad.setVideoclose(strings(item.optJSONArray("videoclose")));
            ad.setError(strings(item.optJSONArray("error")));
            // Each checkpoint object becomes a PlaypercentageBean; a missing checkpoint reads as
            // -1.
            ad.setPlaypercentage(list(item.optJSONArray("playpercentage"), point -> {
                YouDaoEntity.AdBean.PlaypercentageBean bean = new YouDaoEntity.AdBean.PlaypercentageBean();
                bean.setCheckpoint(point.optDouble("checkpoint", -1));
                bean.setUrls(strings(point.optJSONArray("urls")));
                return bean;
            }));
            entity.setAd(ad);
        }
        return entity;
    }

    /**
     * The game list's groups, or null when the answer's code is not 0.
     */
    public static List<AdWdGameGroupInfo> parseGameList(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // Checked before groups are read, so a failed answer returns null even without a groups
        // array.
        if (object.optInt("code", -1) != 0) {
            return null;
        }
        // getJSONArray, not opt: a successful answer without groups throws instead of returning
        // null.
        return list(object.getJSONArray("groups"), item -> {
            AdWdGameGroupInfo group = new AdWdGameGroupInfo();
            group.setState(item.optInt("state", 0));
            group.setName(item.optString("name", ""));
            group.setTime(item.optInt("time", 0));
            group.setJifen(item.optInt("jifen", 0));
            group.setTitle(item.optString("title", ""));
            group.setVisTitle(item.optBoolean("vistitle", false));
            // Games sit one level down and go through the same list helper, so a group without a
            // games array has a null list.
            group.setAdWdGameItemInfos(list(item.optJSONArray("games"), game -> {
                AdWdGameItemInfo info = new AdWdGameItemInfo();
                info.setName(game.optString("name", ""));
                info.setIcon(game.optString("icon", ""));
                info.setIconsquare(game.optString("iconsquare", ""));
                info.setUsercount(game.optInt("usercount", 0));
                info.setUrl(game.optString("url", ""));
                return info;
            }));
            return group;
        });
    }

    /** Reads one object of a list. */
    private interface Item<T> {
        T read(JSONObject object) throws JSONException;
    }

    /**
     * Elements are read with getJSONObject, so a non-object element throws JSONException instead
     * of being skipped.
     */
    private static <T> List<T> list(JSONArray array, Item<T> item) throws JSONException {
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(item.read(array.getJSONObject(i)));
        }
        return list;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // getString turns numbers and booleans into text instead of failing on them.
            list.add(array.getString(i));
        }
        return list;
    }
}
