// Stand-in for the Google Mobile Ads SDK, which cannot run here: only the members that
// AdmobHelper calls.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * Builds the request.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
