/*
 * Wraps HttpUtils.getSDKInfo for the game list path, parses the answer with
 * JsonParser.parseGameList and forwards the rows to a YtHttpNetListener. Both outcomes arrive on
 * the activity's main thread, because getSDKInfo posts its callbacks there.
 */
package com.tellatix.videoad;

import android.app.Activity;

import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.JsonParser;

import java.util.List;

/**
 * Fetches the H5 game list of an app's slot from the ad server.
 */
public class GameInfoUtils {

    /**
     * The listener hears the list's rows, or onError when the request fails, the answer's code is
     * not 0 or it cannot be read.
     */
    public void getGameList(String itemspaceid, String adid, Activity context, final YtHttpNetListener listener) {
        // The adid and itemspaceid fill the adid and appid parameters. channelid and mediumid are
        // -1, developerid is empty, and isGame and h5 are both true, so the query carries
        // isgame=1&h5=1.
        HttpUtils.getSDKInfo(AppConfig.BASE_URL + AppConfig.GAME_LIST_PATH, -1, adid, itemspaceid, "", -1, true, true, context, new LoadPayInfoListener() {
            @Override
            public void onResult(String result) {
                try {
                    List<AdWdGameGroupInfo> groups = JsonParser.parseGameList(result);
                    // A null parse result is reported as onError, never as an empty list.
                    if (groups == null) {
                        listener.onError();
                    } else {
                        listener.onSuccess(groups);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError();
                    // The listener has already heard onError; the stack trace then goes to the
                    // error log path without any ids.
                    HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
                }
            }

            @Override
            public void onError() {
                // A network failure or non-200 status ends up here without any log being posted.
                listener.onError();
            }
        });
    }
}
