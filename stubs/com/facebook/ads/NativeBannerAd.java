// Stand-in for the ad SDK (com.facebook.ads), which is an ad service and is not rebuilt here:
// only what the app calls, enough for its screens to run.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeBannerAd implements Ad {

    /** Set by a test's own call: loadAd then answers onError instead of onAdLoaded. */
    public static boolean failLoads;

    private NativeAdListener listener;
    private boolean destroyed;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper, as the SDK does. */
    public void loadAd() {
        final boolean fail = failLoads;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(NativeBannerAd.this, new AdError());
                } else {
                    listener.onAdLoaded(NativeBannerAd.this);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    /** A destroyed ad is invalid, so a load that answers after destroy is dropped. */
    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }
}
