// Stand-in for the game host's activity (the cocos2d-x game that loads the cloud SDK plug-ins). It
// does the host's part and no more: creates the plug-ins, calls their doApplication/init with
// listeners that log (tag "AppActivity"), hands its lifecycle on to them, and offers a button per
// ad type that calls showAd.
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cloud.haiwai_CN.HaiWaiCNAd;
import com.cloud.sdk.controls.SDKController;
import com.cloud.sdk.listeners.IAdListeners;
import com.cloud.sdk.listeners.IExitListeners;
import com.cloud.sdk.listeners.IInviteListener;
import com.cloud.sdk.listeners.ILoginListeners;
import com.cloud.sdk.listeners.IShareListeners;
import com.cloud.sdk.statistics.IStatistics;
import com.cloud.sdk.umengstatistics.UMengStatistics;
import com.cloud.trackstatistice.TrackStatisticeSDK;

public class AppActivity extends Activity implements IAdListeners, IExitListeners, IInviteListener, ILoginListeners, IShareListeners {
    private static final String TAG = "AppActivity";
    public final HaiWaiCNAd ad = new HaiWaiCNAd();
    private final IStatistics[] statistics = {new TrackStatisticeSDK(), new UMengStatistics()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        for (String adType : new String[]{HaiWaiCNAd.Video, HaiWaiCNAd.Interstitial, HaiWaiCNAd.Banner}) {
            Button button = new Button(this);
            button.setText(adType);
            button.setOnClickListener(v -> ad.showAd(adType, "game"));
            buttons.addView(button);
        }
        setContentView(buttons);
        // The host's statistics settings: Reyun's app key, a placeholder until the game has its own.
        SDKController.getStatisticsConfig(TrackStatisticeSDK.name).appKey = "YOUR_REYUN_APP_KEY";
        ad.doApplication(getApplication());
        for (IStatistics s : statistics) {
            s.doApplication(getApplication());
            s.init(this);
        }
        ad.init(this, this, this, this, this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ad.doResume(this);
        for (IStatistics s : statistics) {
            s.doResume(this);
        }
    }

    @Override
    protected void onPause() {
        ad.doPause(this);
        for (IStatistics s : statistics) {
            s.doPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        ad.doStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ad.doDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ad.doRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void doComplete(String adType) {
        Log.i(TAG, "doComplete " + adType);
    }

    @Override
    public void doFail(String adType, String message) {
        Log.i(TAG, "doFail " + adType + " " + message);
    }
}
