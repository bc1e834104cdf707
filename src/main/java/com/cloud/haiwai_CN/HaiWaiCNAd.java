/*
 * Adapts ADManager to the IAd interface, so the host drives ads and lifecycle events through one
 * object. init must run first: it stores the Activity and ad listener that later calls read
 * through _app and _iAdListeners, then starts ADManager's asynchronous init, which shows the
 * real-name view on success. showAd moves to the UI thread and routes each ad-type string to the
 * interstitial or reward-video helper, and reward outcomes return through _iAdListeners. The
 * banner fields (viewGroup, runnable, handler, isPlayBanner) are shared by showBanner, its reload
 * timer and hideAd.
 */
package com.cloud.haiwai_CN;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.cloud.sdk.ad.IAd;
import com.cloud.sdk.controls.SDKController;
import com.cloud.sdk.listeners.IAdListeners;
import com.cloud.sdk.listeners.IExitListeners;
import com.cloud.sdk.listeners.IInviteListener;
import com.cloud.sdk.listeners.ILoginListeners;
import com.cloud.sdk.listeners.IShareListeners;
import com.renvelix.sdk.ADManager;
import com.renvelix.sdk.interfaces.BannerAdListener;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.renvelix.sdk.interfaces.RewardAdListener;

import org.xutils.x;

public class HaiWaiCNAd implements IAd {

    /**
     * Host Activity set by init; ADManager lookups and UI-thread hops use it, so init must come
     * before them.
     */
    private Activity _app = null;
    private IAdListeners _iAdListeners = null;
    /**
     * Set to 1 as soon as initSDK starts, before ADManager reports success or failure, so 1 means
     * attempted, not succeeded; only the log lines read it.
     */
    private int init =0;
    /**
     * Gate for the banner refresh chain: onBannerAdLoad schedules a reload only while this is
     * true, and hideAd clears it.
     */
    private boolean isPlayBanner = false;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object.
     */
    Handler handler = new Handler();
    /**
     * Banner container from SDKController.bannerView; showBanner replaces it and hideAd releases
     * it.
     */
    FrameLayout viewGroup;
    /**
     * Pending banner reload, kept so hideAd can cancel it.
     */
    Runnable runnable;
    /**
     * Whether the current reward video has appeared; showVideo resets it and onRewardVideoAdShow
     * sets it, and onError reports a failure only when it is true.
     */
    boolean showAd = false;
    Handler handles = new Handler();
    /**
     * Keys matched by showAd's switch; any other string reaches the default branch and does
     * nothing.
     */
    public static final  String Banner = "BANNER";
    public static final  String Interstitial = "INTERSTITIAL";
    public static final  String Video = "VIDEO";

    @Override
    public void init(Context app, IAdListeners iAdListeners, IExitListeners iExitListeners, IInviteListener iInviteListener, ILoginListeners iLoginListeners, IShareListeners iShareListeners) {
        // The cast throws ClassCastException if a non-Activity Context is passed.
        _app = (Activity) app;
        _iAdListeners = iAdListeners;
        initSDK();

    }
    private void initSDK()
    {

        init = 1;
        // Init is asynchronous: showRealNameView runs only in initSuccess, failure is only logged,
        // and no show method checks the outcome.
        ADManager.getInstance(_app).init("YOUR_APP_ID","10000", new InitListener() {
            @Override
            public void initSuccess() {
                Log.w("App", "--->海内SDK init success!!!!");
                ADManager.getInstance(_app).showRealNameView(_app);
            }

            @Override
            public void initFail(String s) {
                Log.w("App", "--->海内SDKinit Fail!!!!"+s);
            }
        });
    }

    @Override
    public void doApplication(Context application){
        // Initialises xUtils, so the argument must be the Application object itself.
        x.Ext.init((Application) application);

    }

    @Override
    public boolean showAd(String adType, String textureName) {
        Log.w("App", "showAd====：" + adType + ",adId:" + textureName);
        // The ad starts later on the UI thread, so this method returns false whatever happens;
        // reward-video results arrive afterwards through _iAdListeners.
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions from the helpers are logged here rather than passed to the caller.
                try {
                    switch (adType) {
                        case Banner:
                            Log.w("App", "调用海内banner：");
                            break;
                        case Interstitial:
                            showInstall(textureName);
                            break;
                        case Video:
                            Log.w("App", "showAd---->Video");
                            showVideo(textureName);
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    Log.e("App", ex.getMessage());
                }
            }
        });
        return false;
    }

    @Override
    public boolean showAd(String adType, String textureName, String position) {
        return false;
    }

    @Override
    public void hideAd(String adType, String position) {
        Log.w("App", "come in hideAd"+viewGroup+runnable);
        // Cleared before the UI-thread hop, so a reload that runs in the meantime sees false and
        // does not call showBanner.
        isPlayBanner =false;
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (runnable != null)
                {

                    // The queued reload is removed before its reference is dropped.
                    handler.removeCallbacks(runnable);
                    handler.removeCallbacksAndMessages(runnable);
                    runnable = null;
                    Log.w("App", "come in hideAd222"+runnable);
                }
                if (viewGroup != null)
                {
                    // The container is hidden, emptied and dropped, so the next showBanner asks
                    // for a new one.
                    viewGroup.setVisibility(View.GONE);
                    viewGroup.removeAllViews();
                    viewGroup.clearAnimation();
                    viewGroup = null;
                }
            }
        });
    }

    @Override
    public void doResume(Context context) {
        Log.w("App", "come in doResume111,ADManager.getInstance(_app).checkPermission():"+ADManager.getInstance((Activity)context).checkPermission()+",init:"+init);
        // Resume, pause, stop and destroy are forwarded to ADManager through _app; the other
        // lifecycle hooks here are empty.
        ADManager.getInstance(_app).onResume();
    }

    @Override
    public void doPause(Context context) {
        ADManager.getInstance(_app).onPause();
    }

    @Override
    public void doStart(Context context) {

    }

    @Override
    public void doStop(Context context) {
        ADManager.getInstance(_app).onStop();
    }

    @Override
    public void doDestroy(Context context) {
        ADManager.getInstance(_app).onDestroy();
    }

    @Override
    public void doAttachBaseContext(Context context) {

    }

    @Override
    public void doRestart(Context context) {

    }

    @Override
    public void doOnTerminate() {

    }

    @Override
    public void doOnConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void doOnTrimMemory() {

    }

    @Override
    public void doOnLowMemory() {

    }

    @Override
    public void doNewIntent(Intent intent) {

    }

    @Override
    public void doActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void doExit() {

    }

    @Override
    public void doRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are only logged; this callback starts neither init nor an ad.
        Log.w("App", "===========:requestCode:"+requestCode+",hasAllPermissionsGranted(grantResults):"+ADManager.getInstance(_app).hasAllPermissionsGranted(grantResults)+",init:"+init);
    }


    @Override
    public void doBackPressed() {

    }

    @Override
    public void login(String s) {

    }

    @Override
    public void loginOut(String s) {

    }

    @Override
    public void share(String s) {

    }

    @Override
    public void invitationFriend(String s) {

    }

    private void showBanner(String textureName){

        Log.w("App","-----海内广告banner！！");
        Log.w("App","-----海内广告banner！！");

        // An existing container is emptied before a new one is requested, so old banner views do
        // not stay in it.
        if(viewGroup != null){
            viewGroup.removeAllViewsInLayout();
            viewGroup.removeAllViews();
            viewGroup.clearAnimation();
        }

        viewGroup = SDKController.bannerView(_app,-2,-2);
        // Without a container the method returns before ADManager is called, so no load and no
        // reload follow.
        if (viewGroup == null)
        {
            Log.w("App","-----海内广告banner容器为null！！");
            return;
        }

        ADManager.getInstance(_app).showBannerAD(_app, viewGroup, new BannerAdListener() {
            @Override
            public void onBannerAdLoad() {

                Log.w("App","海内Banner广告加载成功！！"+isPlayBanner);
                // Each successful load schedules a single reload, which forms a chain: load, wait
                // 8000 ms, showBanner, load again, until isPlayBanner becomes false.
                if (isPlayBanner)
                {
                    if (runnable != null)
                    {
                        runnable = null;

                    }
                    // Refresh the banner after 8 seconds while it is still meant to be shown
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            Log.w("App","-----8s后刷新banner！！"+isPlayBanner);
                            if(isPlayBanner){
                            showBanner("111");
                            }
                        }
                    };
                    handler.postDelayed(runnable, 8000);
                }

            }
            @Override
            public void onNoAD(String s) {
                Log.w("App","海内无Banner信息返回！！");
            }
        });
    }
    private void showVideo(String textureName){
        // Reset on each call so onError can tell a failure during playback from one before the
        // video appeared.
        showAd = false;
        ADManager.getInstance(_app).showRewardVideoAD(_app, new RewardAdListener() {
            @Override
            public void onRewardVideoAdLoad() {
                Log.w("App","-----海内视频广告被加载成功！！");
            }

            @Override
            public void onRewardVerify(boolean b) {
                Log.w("App","-----海内视频广告奖励是否生效回调！！"+b);
                // Reward verification decides what the host hears: true reports completion, false
                // reports failure.
                if(b){
                    _iAdListeners.doComplete("Video");
                }else {
                    if (_iAdListeners != null) {
                        _iAdListeners.doFail("video","error!");
                    }
                }
            }

            @Override
            public void onRewardVideoAdShow() {
                showAd = true;
                Log.w("App","-----海内视频广告被展示成功！！"+showAd);
            }

            @Override
            public void onRewardVideoAdClose() {

                Log.w("App","-----海内视频广告关闭！！");
            }

            @Override
            public void onRewardVideoCached() {
                Log.w("App","-----海内视频广告缓存成功！！");
            }

            @Override
            public void onError(int i, String s) {
                // An error before the show is a load error that ADManager retries, ending in
                // onNoAD once no retries remain; one after the show is a failed play.
                Log.w("App","-----海内视频广告展示错误！！"+i+s+!showAd);
                if (showAd && _iAdListeners != null) {
                    _iAdListeners.doFail("video","error!");
                }
            }

            @Override
            public void onNoAD(int i, String s) {
                //无广告信息时
                Log.w("App","-----无海内视频广告信息返回！！"+i+s);
                // No fill reports the same failure as an unverified reward, so the host sees one
                // failure path.
                if (_iAdListeners != null) {
                    _iAdListeners.doFail("video","error!");
                }
            }
        });
    }
    /**
     * Builds a WebView with JavaScript, wide viewport and built-in zoom turned on, and starts
     * loading a remote script; the view lives only in a local variable and is added to no layout.
     */
    public void initWebView() {
        WebView webView = new WebView(_app);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用JavaScript
        webSettings.setUseWideViewPort(true); // 适应网页屏幕

        webSettings.setBuiltInZoomControls(true);

        // A plain WebViewClient keeps navigation inside this WebView instead of handing it to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://sf3-ttcdn-tos.pstatp.com/obj/union-fe/playable/sdk/playable-5.0.0.min.js");
    }


    private void showInstall(String textureName){

        Log.w("App","=====>showInstall！！！");
        // Every interstitial callback only logs, so the host gets no completion or failure for
        // this ad type.
        ADManager.getInstance(_app).showInterstitialAD(_app, new InteractionAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.w("App","海内Install广告展示Error！！！"+i+s);
            }

            @Override
            public void onInteractionAdLoad() {
                Log.w("App","海内插屏广告加载成功！！！");
            }

            @Override
            public void onInteractionAdClick() {
                Log.w("App","海内插屏广告被点击！！！");
            }

            @Override
            public void onInteractionAdDismiss() {
                Log.w("App","海内插屏广告关闭！！！");
            }

            @Override
            public void onInteractionAdShow() {
                Log.w("App","海内插屏展示成功！！！");
            }

            @Override
            public void onNoAD() {
                Log.w("App","无海内插屏广告信息返回");
            }
        });
    }
}
