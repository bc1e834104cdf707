// Stand-in for the cloud game SDK host's logger: joins its arguments into one android.util.Log
// line under the tag "LogUtil".
package com.cloud.common;

import android.util.Log;

public class LogUtil {
    public static void debug(Object... args) {
        StringBuilder line = new StringBuilder();
        for (Object arg : args) {
            line.append(line.length() == 0 ? "" : " | ").append(arg);
        }
        Log.d("LogUtil", line.toString());
    }
}
