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
        info.setCode(object.optInt("code", -1));
        info.setAdids(strings(object.optJSONArray("adids")));
        JSONArray array = object.optJSONArray("channels");
        if (array != null) {
            List<YtInitInfo.ChannelsBean> channels = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                YtInitInfo.ChannelsBean channel = new YtInitInfo.ChannelsBean();
                channel.setSrc(item.optInt("src", -1));
                channel.setAppid(item.optString("appid", ""));
                channels.add(channel);
            }
            info.setChannels(channels);
        }
        return info;
    }

    public static YtVideoInfo parseVideoInfo(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        YtVideoInfo info = new YtVideoInfo();
        info.setCode(object.optInt("code", -1));
        info.setGametitle(object.has("gametitle") ? object.getString("gametitle") : null);
        JSONArray array = object.optJSONArray("channels");
        if (array != null) {
            List<ChannelsBean> channels = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ChannelsBean channel = new ChannelsBean();
                channel.setAdid(item.optString("adid", ""));
                channel.setAdtype(item.optInt("adtype", -1));
                channel.setSrc(item.optInt("src", -1));
                channel.setYscount(item.optInt("yscount", 0));
                channel.setChannelid(item.optInt("channelid", -1));
                channel.setRetime(item.optInt("retime", 0));
                channels.add(channel);
            }
            info.setChannels(channels);
        }
        array = object.optJSONArray("gamechannels");
        if (array != null) {
            List<YtVideoInfo.GamechannelsBean> gamechannels = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                YtVideoInfo.GamechannelsBean channel = new YtVideoInfo.GamechannelsBean();
                channel.setId(item.optInt("id", -1));
                channel.setSrc(item.optInt("src", -1));
                channel.setUrl(item.optString("url", ""));
                gamechannels.add(channel);
            }
            info.setGamechannels(gamechannels);
        }
        return info;
    }

    public static YouDaoEntity parseYouDaoEntity(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        YouDaoEntity entity = new YouDaoEntity();
        entity.setCode(object.optInt("code", -1));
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
            JSONArray array = item.optJSONArray("playpercentage");
            if (array != null) {
                List<YouDaoEntity.AdBean.PlaypercentageBean> points = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    YouDaoEntity.AdBean.PlaypercentageBean point = new YouDaoEntity.AdBean.PlaypercentageBean();
                    point.setCheckpoint(array.getJSONObject(i).optDouble("checkpoint", -1));
                    point.setUrls(strings(array.getJSONObject(i).optJSONArray("urls")));
                    points.add(point);
                }
                ad.setPlaypercentage(points);
            }
            entity.setAd(ad);
        }
        return entity;
    }

    /**
     * The game list's groups, or null when the answer's code is not 0.
     */
    public static List<AdWdGameGroupInfo> parseGameList(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        if (object.optInt("code", -1) != 0) {
            return null;
        }
        List<AdWdGameGroupInfo> groups = new ArrayList<>();
        JSONArray array = object.getJSONArray("groups");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            AdWdGameGroupInfo group = new AdWdGameGroupInfo();
            group.setState(item.optInt("state", 0));
            group.setName(item.optString("name", ""));
            group.setTime(item.optInt("time", 0));
            group.setJifen(item.optInt("jifen", 0));
            group.setTitle(item.optString("title", ""));
            group.setVisTitle(item.optBoolean("vistitle", false));
            JSONArray games = item.optJSONArray("games");
            if (games != null) {
                List<AdWdGameItemInfo> items = new ArrayList<>();
                for (int j = 0; j < games.length(); j++) {
                    JSONObject game = games.getJSONObject(j);
                    AdWdGameItemInfo info = new AdWdGameItemInfo();
                    info.setName(game.optString("name", ""));
                    info.setIcon(game.optString("icon", ""));
                    info.setIconsquare(game.optString("iconsquare", ""));
                    info.setUsercount(game.optInt("usercount", 0));
                    info.setUrl(game.optString("url", ""));
                    items.add(info);
                }
                group.setAdWdGameItemInfos(items);
            }
            groups.add(group);
        }
        return groups;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
