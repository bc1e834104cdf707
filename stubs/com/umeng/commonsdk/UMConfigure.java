// Stand-in for the Umeng common SDK's configuration: no network; logs under the tag "UMConfigure".
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";

    /**
     * pushSecret is ignored here, while Umeng uses it for its push service.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d(TAG, "init " + context.getPackageName() + " deviceType " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.d(TAG, "logEnabled " + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        Log.d(TAG, "processEvent " + enabled);
    }
}
