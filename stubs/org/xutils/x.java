// Stand-in for xUtils' entry point: x.Ext.init only records, in the log, the application it is
// given.
package org.xutils;

import android.app.Application;
import android.util.Log;

public final class x {
    public static class Ext {
        public static void init(Application application) {
            // xUtils keeps this application for x.app() and later calls; this stub keeps nothing
            // and only logs.
            Log.d("xUtils", "init " + application.getPackageName());
        }
    }
}
