// Stand-in for the cloud game SDK host's controller: the statistics settings per plug-in name and
// the banner container it adds to the game's activity.
package com.cloud.sdk.controls;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.cloud.configs.StatisticsConfig;

import java.util.HashMap;
import java.util.Map;

public class SDKController {
    private static final Map<String, StatisticsConfig> STATISTICS_CONFIGS = new HashMap<>();

    /** The host's settings for the named statistics plug-in (made empty on first use). */
    public static synchronized StatisticsConfig getStatisticsConfig(String name) {
        return STATISTICS_CONFIGS.computeIfAbsent(name, n -> new StatisticsConfig());
    }

    /** Adds a container of the asked size at the bottom of the activity and returns it. */
    public static FrameLayout bannerView(Activity activity, int width, int height) {
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        activity.addContentView(container, params);
        return container;
    }
}
