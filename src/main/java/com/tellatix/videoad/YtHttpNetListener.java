/*
 * GameInfoUtils.getGameList calls one of these on the main thread, passing the parser's rows
 * unchanged.
 */
package com.tellatix.videoad;

import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;

import java.util.List;

/**
 * The game list, row by row, or an error.
 */
public interface YtHttpNetListener {
    void onSuccess(List<AdWdGameGroupInfo> groups);

    void onError();
}
