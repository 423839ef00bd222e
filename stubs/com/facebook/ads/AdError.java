// Stand-in for the Facebook Audience Network SDK, which cannot run here: only the members
// that AdmobHelper calls.
package com.facebook.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
