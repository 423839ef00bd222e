// Stand-in for the Facebook Audience Network SDK, which cannot run here: only the members
// that AdmobHelper calls.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    /**
     * The interstitial was displayed.
     */
    void onInterstitialDisplayed(Ad ad);

    /**
     * The interstitial was dismissed.
     */
    void onInterstitialDismissed(Ad ad);
}
