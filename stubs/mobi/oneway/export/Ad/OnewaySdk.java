// Stand-in for the OneWay ad SDK's set-up: keeps the publish id the interstitials load for.
package mobi.oneway.export.Ad;

import android.content.Context;

public class OnewaySdk {
    static String publishId;

    public static void configure(Context context, String publishId) {
        OnewaySdk.publishId = publishId;
    }
}
