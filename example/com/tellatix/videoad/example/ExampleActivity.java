// The library example's host: an app screen that makes a YtRewardedVideoAd (ad mode), loads the
// reward video of slot r100 and plays it, printing each callback.
package com.tellatix.videoad.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellatix.videoad.YtRewardVideoListener;
import com.tellatix.videoad.YtRewardedVideoAd;
import com.tellatix.videoad.YtSdkItListener;

/**
 * The buttons start disabled and are unlocked by callbacks. Load is enabled after SDK init
 * succeeds and play after a load succeeds. Play disables itself when tapped, so each successful
 * load allows one play.
 */
public class ExampleActivity extends Activity {
    /**
     * DEVELOPER_ID and APP_ID go to the YtRewardedVideoAd constructor, and REWARD_SLOT goes to
     * both adsRequest and playAd, so loading and playing always address the same slot.
     */
    static final String DEVELOPER_ID = "dev100";
    static final String APP_ID = "7001";
    static final String REWARD_SLOT = "r100";

    /**
     * These fields are package-private because ExampleRun reads load, play and rewarded directly.
     */
    YtRewardedVideoAd ad;
    TextView status;
    Button load;
    Button play;
    /**
     * Set only in onVideoAdCp and never cleared, so after one completed view every later close
     * also reports the reward.
     */
    boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setTextSize(18);
        load = new Button(this);
        load.setText("加载激励视频");
        load.setEnabled(false);
        play = new Button(this);
        play.setText("看视频领奖励");
        play.setEnabled(false);
        layout.addView(status);
        layout.addView(load);
        layout.addView(play);
        setContentView(layout);

        ad = new YtRewardedVideoAd(this, DEVELOPER_ID, APP_ID);
        ad.setYtSdkItListener(new YtSdkItListener() {
            @Override
            public void onVideoAdItSuccess() {
                show("onVideoAdItSuccess", "");
                // Loading is only possible after init success; on failure the button stays
                // disabled.
                load.setEnabled(true);
            }

            @Override
            public void onVideoAdItFailure() {
                show("onVideoAdItFailure", "");
            }
        });
        ad.setOnYtRewardInitListener(new YtRewardVideoListener() {
            @Override
            public void onVideoAdPreLoadSuccess(String adid) {
                show("onVideoAdPreLoadSuccess", adid);
            }

            @Override
            public void onVideoAdPreLoadFail(String adid) {
                show("onVideoAdPreLoadFail", adid);
            }

            @Override
            public void onVideoAdLoadSuccess(String adid) {
                show("onVideoAdLoadSuccess", adid);
                play.setEnabled(true);
            }

            @Override
            public void onVideoAdPlayStart(String adid) {
                show("onVideoAdPlayStart", adid);
            }

            @Override
            public void onVideoAdPlayEnd(String adid) {
                show("onVideoAdPlayEnd", adid);
            }

            @Override
            public void onVideoAdClick(String adid) {
                show("onVideoAdClick", adid);
            }

            @Override
            public void onVideoAdCp(String adid) {
                show("onVideoAdCp", adid);
                // Only this callback marks the reward as earned; the message itself is written
                // when the ad closes.
                rewarded = true;
            }

            @Override
            public void onVideoAdClose(String adid) {
                show("onVideoAdClose", adid);
                // A close without an earlier onVideoAdCp grants nothing.
                if (rewarded) {
                    status.append("奖励已发放: 100 金币\n");
                }
            }
        });
        load.setOnClickListener(v -> ad.adsRequest(REWARD_SLOT));
        play.setOnClickListener(v -> {
            // Disabled before playAd so that a second tap cannot replay the slot before another
            // load enables the button again.
            play.setEnabled(false);
            ad.playAd(REWARD_SLOT);
        });
    }

    /**
     * Writes each callback to both stdout and the status view. adid is empty for the init
     * callbacks.
     */
    private void show(String callback, String adid) {
        System.out.println("callback: " + callback + " " + adid);
        status.append(callback + " " + adid + "\n");
    }
}
