// Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members
// that AdmobHelper calls.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    /**
     * The interstitial was displayed.
     */
    void d(Ad ad);

    /**
     * The interstitial was dismissed.
     */
    void e(Ad ad);
}
