/*
 * Prepares each Robolectric test with a fresh ad server, cleared SDK state, mounted external
 * storage and time-outs of 100 ms. It then builds an activity whose content is an empty
 * FrameLayout and gets the ADManager bound to that activity. Subclasses use ad to build list
 * entries and the recorder to capture listener events.
 */
package com.renvelix.sdk;

import android.app.Activity;
import android.os.Environment;
import android.widget.FrameLayout;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;

import adserver.AdServer;

/** An activity, the SDK on it, the stand-in ad server and short time-outs. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected AdServer server;
    protected Activity activity;
    protected FrameLayout container;
    protected ADManager manager;
    protected final AdTestSupport.Recorder recorder = new AdTestSupport.Recorder();

    @Before
    public void startSdk() throws IOException {
        server = AdServer.start();
        // The reset runs before the fields below are set, so static AdConfig values left by an
        // earlier test cannot override them; stopSdk resets again afterwards.
        AdTestSupport.resetSdk();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AdConfig.loadTimeOut = 100;
        AdConfig.reloadDelay = 100;
        // Subclasses may lower this retry budget, as the reward time-out test does by setting it
        // to 2.
        AdConfig.adCount = 5;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        manager = ADManager.getInstance(activity);
    }

    @After
    public void stopSdk() {
        AdTestSupport.resetSdk();
    }

    /** An entry of an ad list: platform, type and placement id (as code id and pos id). */
    static AdInfo ad(int platform, int type, String placement, double probability) {
        AdInfo adInfo = new AdInfo();
        adInfo.setAdType(platform);
        adInfo.setType(type);
        // Code id and pos id both get the placement, so a lookup by either field finds the entry
        // whatever its platform.
        adInfo.setCodeId(placement);
        adInfo.setPosId(placement);
        adInfo.setAppId("5001001");
        adInfo.setProbability(probability);
        return adInfo;
    }
}
