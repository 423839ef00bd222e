// Stand-in for the Facebook Audience Network SDK, which cannot run here: only the members
// that AdmobHelper calls.
package com.facebook.ads;

import android.content.Context;

/**
 * The SDK's start and its one switch: whether the network has an ad to serve.
 */
public final class AudienceNetworkAds {

    private static boolean initialized;
    private static boolean hasAds = true;

    private AudienceNetworkAds() {
    }

    /**
     * Initialises the SDK.
     */
    public static void initialize(Context context) {
        // Synchronous here; the real SDK initialises in the background.
        initialized = true;
    }

    /**
     * Whether the SDK has been initialised.
     */
    public static boolean isInitialized(Context context) {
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
