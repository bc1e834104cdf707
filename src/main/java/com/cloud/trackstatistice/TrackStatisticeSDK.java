/*
 * Sends analytics to the Reyun Tracking SDK through the IStatistics interface. init turns on debug
 * mode and registers the device id as both the login and the registration account. doApplication
 * starts the SDK with the app key from the StatisticsConfig registered under this class's name and
 * a fixed channel id. doExit shuts the SDK down. trackStatistics maps a fixed set of Chinese event
 * labels onto numbered event ids, while the other hooks are empty or only log.
 */
package com.cloud.trackstatistice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.cloud.common.LogUtil;
import com.cloud.configs.StatisticsConfig;
import com.cloud.sdk.controls.SDKController;
import com.cloud.sdk.statistics.IStatistics;
import com.reyun.tracking.sdk.Tracking;

public class TrackStatisticeSDK implements IStatistics {
    public static final String name = "TrackStatisticeSDK";
    private Context _app = null;
    @Override
    public void init(Context c) {
        _app = c;
        Tracking.setDebugMode(true);
        // The same device id is used for login and registration, so both events are tied to the
        // device rather than to a user account.
        String deviceID = Tracking.getDeviceId();
        Tracking.setLoginSuccessBusiness(deviceID);
        Tracking.setRegisterWithAccountID(deviceID);
        LogUtil.debug(name, "init.......");
    }
    @Override
    public void doApplication(Context app) {
        // 初始化热云SDK
        StatisticsConfig appConfig = SDKController.getStatisticsConfig(name);
        // The config is looked up by the name constant, so an entry must exist under
        // "TrackStatisticeSDK". The cast requires app to be an Application instance, or it throws
        // ClassCastException.
        Tracking.initWithKeyAndChannelId((Application)app, appConfig.appKey,
                "xctz");
        Log.w("App", "==========> come doApplication" + app);
        LogUtil.debug(name, "doApplication", "热云SDK初始化", appConfig.appKey);
    }
    @Override
    public void doExit() {
        // Called from the shared exit hook; nothing here clears _app, so later event calls still
        // reach Tracking.
        Tracking.exitSdk();
        LogUtil.debug(name, "doExit", "热云SDK退出");
    }
    @Override
    public void uMStatistics(int id, String scene) {
        // Only logs the id and scene; nothing is sent to Tracking for this call.
        LogUtil.debug("uMStatistics", "id：" + id, "scene：" + scene);
    }
    @Override
    public void uMPlayerLevel(int level) {
    }
    @Override
    public void uMStartLevel(String levelName) {
    }
    @Override
    public void doPause(Context context) {
    }
    @Override
    public void doResume(Context context) {
    }
    @Override
    public void doStart(Context context) {
    }
    @Override
    public void doStop(Context context) {
    }
    @Override
    public void doStatistics(Object... obj) {
    }
    @Override
    public void trackStatistics(String eventName) {
        // Labels are matched with exact equals, and the first match wins. For example, the fifth
        // label in the chain sends "event_5". An unmatched label sends nothing but is still logged
        // below. A null eventName throws NullPointerException at the first comparison.
        if (eventName.equals("签到页面双倍签到点击次数")) {// 事件1
            Tracking.setEvent("event_1");
        }else if (eventName.equals("解锁新飞机页面视频点击次数")){// 事件2
            Tracking.setEvent("event_2");
        } else if (eventName.equals("升级界面视频点击次数")){// 事件3
            Tracking.setEvent("event_3");
        } else if (eventName.equals("结算界面点击3倍视频次数")){// 事件4
            Tracking.setEvent("event_4");
        } else if (eventName.equals("幸运大奖界面点击视频次数")){// 事件5
            Tracking.setEvent("event_5");
        } else if (eventName.equals("复活页面点击复活次数")){// 事件6
            Tracking.setEvent("event_6");
        } else if (eventName.equals("空投包页面视频点击次数")){// 事件7
            Tracking.setEvent("event_7");
        } else if (eventName.equals("战机升阶界面视频点击次数")){// 事件8
            Tracking.setEvent("event_8");
        } else if (eventName.equals("双倍加速页面视频点击次数")){// 事件9
            Tracking.setEvent("event_9");
        } else if (eventName.equals("商城看视频次数")){// 事件10
            Tracking.setEvent("event_10");
        } else if (eventName.equals("立即获得1小时收益点击次数")){// 事件11
            Tracking.setEvent("event_11");
        } else if (eventName.equals("合成玩法离线金币2倍视频点击次数")){// 事件12
            Tracking.setEvent("event_12");
        }
        LogUtil.debug(name, "trackStatistics", eventName);
    }
    @Override
    public void firebaseStatistics(int id, String category, String action, String label, String scene) {
        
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
