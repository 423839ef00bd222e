// Stand-in for the Google Mobile Ads SDK, which cannot be had here: only the members that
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
    public void a() {
    }

    /**
     * The ad was opened.
     */
    public void b() {
    }

    /**
     * The ad was closed.
     */
    public void c() {
    }
}
