/*
 * Logs the report server's reply at info level and a failure at error level; the response body is
 * not parsed.
 */
package com.renvelix.sdk.util;

import com.renvelix.sdk.interfaces.Callback;

/**
 * 广告上报的回调：只记日志，失败不重试。
 */
public class ReportCallback implements Callback {
    @Override
    public void onResponse(String response) {
        Logger.info("report response: " + response);
    }

    @Override
    public void onFailure(String error) {
        Logger.error("report onFailure: " + error);
    }
}
