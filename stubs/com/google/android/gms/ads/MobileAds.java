// Stand-in for the Google Mobile Ads SDK, which cannot run here: only the members that
// AdmobHelper calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * The SDK's start and its one switch: whether the network has an ad to serve.
 */
public final class MobileAds {

    private static boolean hasAds = true;

    private MobileAds() {
    }

    /**
     * Starts the SDK. The stand-in has nothing to start.
     */
    public static void initialize(Context context, String applicationId) {
    }

    /**
     * On by default; a test turns it off to make every load fail with no fill.
     */
    public static void setHasAds(boolean value) {
        hasAds = value;
    }

    static boolean hasAds() {
        return hasAds;
    }
}
