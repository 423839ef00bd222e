// Stand-in for the Facebook Audience Network SDK, which cannot run here: only the members
// that AdmobHelper calls.
package com.facebook.ads;

public final class AdSize {

    /**
     * A banner 50 dp high.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
