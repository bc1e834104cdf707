// Stand-in for the cloud game SDK host's statistics plug-in interface; declares exactly the
// methods the plug-ins implement.
package com.cloud.sdk.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public interface IStatistics {
    void init(Context c);
    void doApplication(Context app);
    void doExit();
    void uMStatistics(int id, String scene);
    void uMPlayerLevel(int level);
    void uMStartLevel(String levelName);
    void doPause(Context context);
    void doResume(Context context);
    void doStart(Context context);
    void doStop(Context context);
    void doStatistics(Object... obj);
    void trackStatistics(String eventName);
    void firebaseStatistics(int id, String category, String action, String label, String scene);
    void pangolinStatistics(String adunitId, String requestId, String price);
    void adjustStatistics(String eventName);
    void doActivityResult(int requestCode, int resultCode, Intent data);
    void doAttachBaseContext(Context base);
    void doOnTerminate();
    void doNewIntent(Intent newIntent);
    void doOnConfigurationChanged(Configuration configuration);
    void doOnLowMemory();
    void doOnTrimMemory();
    void doDestroy(Context c);
    void doRestart(Context c);
    void doRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void fBStatistics(int num, String f, String id, String eventName, String scene);
}
