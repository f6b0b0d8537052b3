// Stand-in for the ad SDK (com.facebook.ads), which is an ad service and is not rebuilt here:
// only what the app calls, enough for its screens to run.
package com.facebook.ads;

public class AdError {
}
