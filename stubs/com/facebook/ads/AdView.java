// Stand-in for the Facebook Audience Network SDK, which cannot run here: only the members
// that AdmobHelper calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * A banner: a plain view that shows the network's name.
 */
public class AdView extends TextView implements Ad {

    private AdListener listener;
    private boolean destroyed;

    /**
     * Placement id and size are ignored; fill depends only on setHasAds.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Facebook Audience Network");
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the banner. The answer comes on the main looper after this call returns.
     */
    public void loadAd() {
        deliver(() -> {
            if (AudienceNetworkAds.hasAds()) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("No fill"));
            }
        });
    }

    /**
     * Destroys the banner: it delivers nothing more.
     */
    public void destroy() {
        destroyed = true;
    }

    private void deliver(Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) call.run();
        });
    }
}
