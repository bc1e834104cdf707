/*
 * Routes game analytics calls from the shared IStatistics interface into the Umeng analytics and
 * game-agent SDKs. doApplication configures both SDKs once from the application context. init
 * stores the context that later event calls hand to MobclickAgent, so init must run before any
 * event is sent. doPause and doResume forward activity lifecycle so session time is recorded.
 * Events arrive either as a numeric id with a scene label or through doStatistics with a type tag,
 * and the remaining interface hooks do nothing here.
 */
package com.cloud.sdk.umengstatistics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.cloud.common.LogUtil;
import com.cloud.sdk.statistics.IStatistics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMengStatistics implements IStatistics {
    public static final String name = "UMengStatistics";//友盟统计SDK
    /**
     * Set only by init and read by uMStatistics and doStatistics; until init runs it is null and
     * is passed to onEvent as such.
     */
    private Context _app = null;
    
    @Override
    public void init(Context c) {
        _app = c;
    }
    
    @Override
    public void doApplication(Context app) {
        // Runs before any event call, with the third argument passed as null; UMGameAgent is
        // initialised last so the game agent starts on the configured SDK.
        UMConfigure.init(app, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMGameAgent.init(app);
        LogUtil.debug(name, "doApplication", "友盟统计初始化");
    }
    
    @Override
    public void doExit() {
        
    }
    
    @Override
    public void uMStatistics(int id, String scene) {
        // The numeric id becomes the event id string, so id 7 with scene "shop" sends event "7"
        // carrying the label "shop".
        MobclickAgent.onEvent(_app, String.valueOf(id), scene);
        Log.w("App", "---------------->" + name + ":" + id + scene);
        LogUtil.debug(name, "uMStatistics", id, scene);
    }
    
    @Override
    public void uMPlayerLevel(int level) {
        LogUtil.debug(name, "人物等级统计", level);
        UMGameAgent.setPlayerLevel(level);
    }
    
    @Override
    public void uMStartLevel(String levelName) {
        LogUtil.debug(name, "关卡统计", levelName);
        UMGameAgent.startLevel(levelName); 
    }
    
    @Override
    public void doPause(Context context) {
        // A null context skips both SDK calls and the log line, leaving the session untouched.
        if (context != null) {
            MobclickAgent.onPause(context);
            UMGameAgent.onPause(context);
            LogUtil.debug(name, "doPause");
        }
    }
    
    @Override
    public void doResume(Context context) {
        if (context != null) {
            LogUtil.debug(name, "doResume");
            MobclickAgent.onResume(context);
            UMGameAgent.onResume(context);
        }
    }
    
    @Override
    public void doStart(Context context) {
    }
    
    @Override
    public void doStop(Context context) {
    }
    
    @Override
    public void doStatistics(Object... obj) {
        // obj[0] selects the kind and obj[1] carries the event id or level name, so at least two
        // elements are needed before the switch. For example ("LevelStart", "stage3") ends in
        // startLevel("stage3").
        Log.w("App", "doStatisticsssss---->type：" + obj[0].toString() + obj[1].toString());
        switch (obj[0].toString()) {
        case "Event":
            // This branch also reads obj[2], so an "Event" call expects a third element even
            // though only obj[1] is sent.
            Log.w("App", "event!" + obj[2].toString());
            MobclickAgent.onEvent(_app, obj[1].toString());
            break;
        case "LevelStart":
            Log.w("App", "LevelStart:" + obj[1].toString());
            UMGameAgent.startLevel(obj[1].toString());
            break;
        case "LevelFinish":
            Log.w("App", "LevelFinish:" + obj[1].toString());
            UMGameAgent.finishLevel(obj[1].toString());
            break;
        case "LevelFail":
            Log.w("App", "LevelFail:" + obj[1].toString());
            UMGameAgent.failLevel(obj[1].toString());
            break;
        // "Person" and any unknown type string fall through without sending anything.
        case "Person":
            break;
        default:
            break;
        }
    }
    
    @Override
    public void trackStatistics(String eventName) {
    	
    }
    
    @Override
    public void firebaseStatistics(int num, String scene, String f, String id, String eventName) {
    	
    }
    
    @Override
    public void pangolinStatistics(String adunitId, String requestId, String price) {
    	
    }
    
    @Override
    public void adjustStatistics(String eventName) {
    }
    
    @Override
    public void doActivityResult(int requestCode, int resultCode, Intent data) {

    }
    
    @Override
    public void doAttachBaseContext(Context base) {

    }
    
    @Override
    public void doOnTerminate() {

    }
    
    @Override
    public void doNewIntent(Intent newIntent) {
        
    }
    
    @Override
    public void doOnConfigurationChanged(Configuration configuration) {
        
        
    }

    @Override
    public void doOnLowMemory() {

    }

    @Override
    public void doOnTrimMemory() {

    }

    @Override
    public void doDestroy(Context c) {

    }

    @Override
    public void doRestart(Context c) {

    }

    @Override
    public void doRequestPermissionsResult(int requestCode, String[]permissions, int[] grantResults) {

    }

    @Override
    public void fBStatistics(int num, String f, String id, String eventName, String scene) {

    }
}
