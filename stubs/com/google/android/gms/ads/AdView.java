// Stand-in for the Google Mobile Ads SDK, which cannot run here: only the members that
// AdmobHelper calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * A banner: a plain view that shows the network's name.
 */
public class AdView extends TextView {

    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setText("AdMob");
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the banner. The answer comes on the main looper after this call returns.
     *
     * @throws IllegalStateException if the ad size or the ad unit id is not set.
     */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit id must be set before loadAd");
        }
        // The request and unit id are ignored; fill depends only on MobileAds.setHasAds.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (MobileAds.hasAds()) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    /**
     * Destroys the banner: it delivers nothing more.
     */
    public void destroy() {
        destroyed = true;
    }
}
