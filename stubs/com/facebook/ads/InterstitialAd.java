// Stand-in for the Facebook Audience Network SDK, which cannot run here: only the members
// that AdmobHelper calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial. Answers come on the main looper after the call that asks for them returns.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    /**
     * The placement id is ignored; fill depends only on AudienceNetworkAds.setHasAds.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the interstitial.
     */
    public void loadAd() {
        deliver(() -> {
            if (AudienceNetworkAds.hasAds()) {
                loaded = true;
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("No fill"));
            }
        });
    }

    /**
     * Whether the interstitial can no longer be shown because it was destroyed.
     */
    public boolean isAdInvalidated() {
        return destroyed;
    }

    /**
     * Destroys the interstitial: it delivers nothing more.
     */
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    /**
     * Whether an ad is loaded and not yet shown.
     */
    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad, which reports displayed and then dismissed, as if closed at once.
     *
     * @return false when no ad is loaded.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        deliver(() -> listener.onInterstitialDisplayed(this));
        deliver(() -> listener.onInterstitialDismissed(this));
        return true;
    }

    private void deliver(Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) call.run();
        });
    }
}
