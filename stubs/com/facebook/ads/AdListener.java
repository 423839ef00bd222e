// Stand-in for the Facebook Audience Network SDK, which cannot run here: only the members
// that AdmobHelper calls.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    /**
     * The ad has loaded.
     */
    void onAdLoaded(Ad ad);

    /**
     * The ad was clicked.
     */
    void onAdClicked(Ad ad);

    /**
     * The ad logged an impression.
     */
    void onLoggingImpression(Ad ad);
}
