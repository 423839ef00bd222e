// Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members
// that AdmobHelper calls.
package com.facebook.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /**
     * The error message.
     */
    public String b() {
        return message;
    }
}
