// Stand-in for the Google Mobile Ads SDK, which cannot run here: only the members that
// AdmobHelper calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial. Answers come on the main looper after the call that asks for them returns.
 */
public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Drops the id; unlike the real class, loadAd here never throws without one.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        deliver(() -> {
            if (MobileAds.hasAds()) {
                loaded = true;
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    /**
     * Whether an ad is loaded and not yet shown.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad, which reports opened and then closed, as if closed at once.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        deliver(() -> listener.onAdOpened());
        deliver(() -> listener.onAdClosed());
    }

    private void deliver(Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) call.run();
        });
    }
}
