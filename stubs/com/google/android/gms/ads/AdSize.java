// Stand-in for the Google Mobile Ads SDK, which cannot be had here: only the members that
// AdmobHelper calls.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * The smart banner size.
     */
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
