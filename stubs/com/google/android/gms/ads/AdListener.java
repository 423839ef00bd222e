// Stand-in for the Google Mobile Ads SDK, which cannot run here: only the members that
// AdmobHelper calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Error code 3 means the network had no ad to serve.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    /**
     * The ad has loaded.
     */
    public void onAdLoaded() {
    }

    /**
     * The ad was opened.
     */
    public void onAdOpened() {
    }

    /**
     * The ad was closed.
     */
    public void onAdClosed() {
    }
}
