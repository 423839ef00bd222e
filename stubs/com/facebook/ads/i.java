// Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members
// that AdmobHelper calls.
package com.facebook.ads;

import android.content.Context;

/**
 * The SDK's start and its one switch: whether the network has an ad to serve.
 */
public final class i {

    private static boolean initialized;
    private static boolean hasAds = true;

    private i() {
    }

    /**
     * Initialises the SDK.
     */
    public static void a(Context context) {
        initialized = true;
    }

    /**
     * Whether the SDK has been initialised.
     */
    public static boolean b(Context context) {
        return initialized;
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
