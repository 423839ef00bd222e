// Stand-in for the Google Mobile Ads SDK, which cannot run here: only the members that
// AdmobHelper calls.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * The smart banner size.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
