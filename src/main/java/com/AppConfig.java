package com;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * App-wide settings of the ad SDK.
 */
public class AppConfig {

    /** Reset to 0 by each image screen when it opens. */
    public static int count;

    /** Starts the ad SDK when ads are on. */
    public static void init(boolean ads, Context context) {
        if (ads) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
