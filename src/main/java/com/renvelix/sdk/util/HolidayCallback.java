/*
 * Parses the holiday service reply on the request thread. Bad JSON or a missing or non-integer
 * data field is logged and leaves AdConfig.isHoliday unchanged, and so does a network failure.
 */
package com.renvelix.sdk.util;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.interfaces.Callback;

import org.json.JSONObject;

/**
 * 节假日接口的回调：data 为 0 是工作日，其他是节假日，结果写入 AdConfig.isHoliday。
 */
public class HolidayCallback implements Callback {
    @Override
    public void onResponse(String response) {
        try {
            AdConfig.isHoliday = new JSONObject(response).getInt("data") != 0;
            Logger.info("isHoliday = " + AdConfig.isHoliday);
        } catch (Exception e) {
            Logger.error("holiday response Exception: " + e);
        }
    }

    @Override
    public void onFailure(String error) {
        Logger.error("holiday onFailure: " + error);
    }
}
