// Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members
// that AdmobHelper calls.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    /**
     * The ad has loaded.
     */
    void a(Ad ad);

    /**
     * The ad was clicked.
     */
    void b(Ad ad);

    /**
     * The ad logged an impression.
     */
    void c(Ad ad);
}
