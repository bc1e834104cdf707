/*
 * Launch screen that initialises ADManager, shows a splash ad in splashLayout, and then moves on
 * to the game Activity named by a class-name string. Init failure, splash error, skip, dismissal
 * and no fill all call goActivityFinish, which starts that Activity and finishes this one. A
 * permission result with request code 10101 and every permission granted retries the splash.
 */
package com.cloud.haiwai_CN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.renvelix.sdk.ADManager;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.SplashAdListener;
import com.fyhw.haiwai_cn.R;

public class splashActivity extends Activity {
    private TTAdNative mTTAdNative = null;

    private FrameLayout mSplashContainer;

    private  Activity _app = null;

    Handler handler = new Handler();

    boolean isLoadSplan = false;
    boolean isLoadSplans = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_layout);

        _app = this;

        // splashAd reads mSplashContainer, so the lookup below must be done before initSuccess
        // fires.
        initSDK();
        mSplashContainer = findViewById(R.id.splashLayout);


    }

    private void initSDK()
    {

        // Success goes straight to splashAd; failure skips the ad and opens the game Activity.
        ADManager.getInstance(_app).init("YOUR_APP_ID","10001", new InitListener() {
            @Override
            public void initSuccess() {
                Log.w("App", "--->海内SDK init success!!!!");
                splashAd();
            }

            @Override
            public void initFail(String s) {

                goActivityFinish(_app,"org.cocos2dx.javascript.AppActivity");
                Log.w("App", "--->海内SDKinit Fail!!!!"+s);

            }
        });
    }


    public void splashAd(){
        Log.w("App", "--->showSplashAD !!!!");

        // The ending callbacks leave the splash, while onAdShow and onAdClicked only record or
        // log.
        ADManager.getInstance(_app).showSplashAD(_app, mSplashContainer, new SplashAdListener() {
            @Override
            public void onAdClicked() {
                Log.w("App", "showSplashAD onAdClicked"  );
            }

            @Override
            public void onError(int i, String s) {
                    Log.w("App", "showSplashAD onError" +i+s  );

            goActivityFinish(_app,"org.cocos2dx.javascript.AppActivity");
            }

            @Override
            public void onAdSkip() {
        goActivityFinish(_app,"org.cocos2dx.javascript.AppActivity");
                Log.w("App", "showSplashAD onAdSkip"  );
            }

            @Override
            public void onAdShow() {
                isLoadSplan = true;

                Log.w("App", "showSplashAD onAdShow" );
            }

            @Override
            public void onADDismissed() {
goActivityFinish(_app,"org.cocos2dx.javascript.AppActivity");
                Log.w("App", "showSplashAD onADDismissed" );
            }

            @Override
            public void onNoAD() {
                goActivityFinish(_app,"org.cocos2dx.javascript.AppActivity");
                Log.w("App", "showSplashAD onNoAD" );
            }
        }, 3000);}

    /**
     * Looks up the target by name, so this class needs no compile-time reference to the game
     * Activity; the new Activity starts before this one finishes.
     */
    public static void goActivityFinish(Activity mInstance, String s){
        Class<?> mClass = null;

        try {
            mClass = Class.forName(s);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(mInstance, mClass);
        mInstance.startActivity(intent);
        mInstance.finish();
        Log.w("App", "" + mClass);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.w("App", "--->onRequestPermissionsResult !!!!"+requestCode+ADManager.getInstance(this).hasAllPermissionsGranted(grantResults));


            isLoadSplans = true;

        // Only request code 10101 with every permission granted retries splashAd; any other result
        // leaves the screen unchanged.
        if(requestCode == 10101 && ADManager.getInstance(this).hasAllPermissionsGranted(grantResults))
        {
            splashAd();

        }
    }
}
