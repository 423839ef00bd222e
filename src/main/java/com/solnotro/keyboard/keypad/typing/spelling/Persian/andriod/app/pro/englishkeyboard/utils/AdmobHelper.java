/*
 * Loads and shows banner and interstitial ads from two networks, trying Facebook Audience Network
 * first and AdMob when a Facebook load reports an error. All state is static: the current ad
 * objects, loaded flags and a SharedPreferences handle that initAds assigns and showBanner and
 * showInterstitial read, so initAds has to be called first. showBanner and showInterstitial only
 * start loads, at most once per 2000 ms per ad type, while showAd displays an interstitial that is
 * already ready. Ad callbacks call back into these methods, so a failure, dismissal or close
 * starts the next load.
 */
package com.solnotro.keyboard.keypad.typing.spelling.Persian.andriod.app.pro.englishkeyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.solnotro.keyboard.keypad.typing.spelling.Persian.andriod.app.pro.englishkeyboard.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdmobHelper {

    /**
     * Each load replaces these fields, and listeners read the fields rather than the ad that
     * fired, so a callback acts on whichever ad is current.
     */
    public static InterstitialAd adMobInterstitial;
    public static com.facebook.ads.InterstitialAd facebookInterstitial;

    public static AdView adMobBanner;
    public static com.facebook.ads.AdView facebookBanner;

    private static boolean bannerLoaded;
    /**
     * Set by either network's load callback, so it reflects the most recent interstitial callback
     * from either one; the show methods display an ad only while it is true.
     */
    private static boolean interstitialLoaded;

    private static SharedPreferences prefs;

    /**
     * prefs is assigned before the connectivity check, so it is set even when offline; the SDKs
     * are initialised only if a network is connected at this moment.
     */
    public static void initAds(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (isNetworkAvailable(context)) {
            initFacebook(context);
            initAdMob(context);
        }
    }

    public static void showBanner(Context context, LinearLayout adLayout) {
        if (isNetworkAvailable(context)) {
            long currentTime = System.currentTimeMillis();
            // The first call only records a timestamp: the stored time equals currentTime, the
            // difference is 0 and no load starts. Example: a first call at t stores t; a call at
            // t+1500 is under 2000 and only clears bannerLoaded; a call at t+2500 loads and stores
            // t+2500.
            if (!prefs.contains("Banner_TIME"))
                prefs.edit().putLong("Banner_TIME", currentTime).apply();
            if (currentTime - prefs.getLong("Banner_TIME", currentTime) >= 2000L) {
                // Despite the method name, a Facebook banner is loaded here; its listener adds it
                // to adLayout when it arrives and falls back to AdMob on error.
                loadFacebookBanner(context, adLayout);
                prefs.edit().putLong("Banner_TIME", currentTime).apply();
            } else {
                bannerLoaded = false;
            }
        }
    }

    public static void showInterstitial(Context context) {
        if (isNetworkAvailable(context)) {
            long currentTime = System.currentTimeMillis();
            if (!prefs.contains("interstitial_TIME"))
                prefs.edit().putLong("interstitial_TIME", currentTime).apply();

            // Uses the same 2000 ms rule as showBanner under its own key, so banner and
            // interstitial loads are timed independently. Nothing is displayed here; showAd does
            // the displaying.
            if (currentTime - prefs.getLong("interstitial_TIME", currentTime) >= 2000L) {
                loadFacebookInterstitial(context);
                prefs.edit().putLong("interstitial_TIME", currentTime).apply();
            } else {
                interstitialLoaded = false;
            }
        }
    }

    public static void showAd(Context context) {
        AdmobHelper.showPreferredInterstitial(context);
    }

    private static void loadAdMobBanner(Context context, LinearLayout adLayout) {
        // The previous AdMob banner view is destroyed before a new one is built, so only the
        // newest view gets the listener below.
        destroyAdMobBanner();
        adMobBanner = new AdView(context);
        adMobBanner.setAdSize(AdSize.SMART_BANNER);
        adMobBanner.setAdUnitId(context.getResources().getString(R.string.admob_app_id));
        try {
            adMobBanner.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        adMobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                bannerLoaded = false;
                // Goes back through showBanner, which starts a new Facebook load only if 2000 ms
                // have passed since the last stamp; otherwise the retry chain ends here.
                showBanner(context, adLayout);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                try {
                    if (adMobBanner != null) {
                        bannerLoaded = true;
                        // ViewGroup.addView throws if the view already has a parent; the catch
                        // absorbs that.
                        adLayout.addView(adMobBanner);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onAdLoaded();
            }
        });

    }

    private static void destroyAdMobBanner() {
        try {
            if (adMobBanner != null) adMobBanner.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null active network means no connection. The result is a boxed Boolean that callers unbox
     * in their conditions.
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private static void destroyFacebookBanner() {
        try {
            if (facebookBanner != null) {
                facebookBanner.destroy();
                facebookBanner = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadFacebookBanner(Context context, LinearLayout adLayout) {
        // Destroying and nulling the earlier Facebook banner first makes the listener's null check
        // refer to the new view.
        destroyFacebookBanner();
        com.facebook.ads.AudienceNetworkAds.isInitialized(context);
        facebookBanner = new com.facebook.ads.AdView(context, context.getResources().getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        facebookBanner.loadAd();
        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                bannerLoaded = false;
                // A Facebook banner error goes straight to AdMob without passing through the
                // showBanner time check.
                loadAdMobBanner(context, adLayout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    if (facebookBanner != null) {
                        bannerLoaded = true;
                        adLayout.addView(facebookBanner);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    static void clearFacebookInterstitial() {
        destroyFacebookInterstitial();
    }

    /**
     * Only drops the reference, so a later showAdMobInterstitial sees null and takes the load
     * path.
     */
    private static void clearAdMobInterstitial() {
        try {
            if (adMobInterstitial != null) {
                adMobInterstitial = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void destroyFacebookInterstitial() {
        try {
            if (facebookInterstitial != null) {
                facebookInterstitial.destroy();
                facebookInterstitial = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initAdMob(Context context) {
        MobileAds.initialize(context, context.getResources().getString(R.string.admob_app_id));
    }

    private static void initFacebook(Context context) {
        com.facebook.ads.AudienceNetworkAds.initialize(context);
    }

    /**
     * Called only from the Facebook interstitial's onError, making AdMob the fallback network.
     */
    private static void loadAdMobInterstitial(final Context context) {
        clearAdMobInterstitial();
        adMobInterstitial = new InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                interstitialLoaded = false;
                // Retries through the time-checked showInterstitial, which begins with Facebook
                // again.
                showInterstitial(context);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                interstitialLoaded = true;
            }

            @Override
            public void onAdOpened() {
                // Clearing on open makes showAdMobInterstitial find null afterwards, so the same
                // ad is not shown twice.
                clearAdMobInterstitial();
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                // After the ad closes, the flag is reset and a time-checked reload is requested.
                interstitialLoaded = false;
                clearAdMobInterstitial();
                showInterstitial(context);
            }

        });

    }

    /**
     * Replaces any earlier Facebook interstitial. The listener is attached before
     * facebookInterstitial.loadAd(), so no callback from that call is missed.
     */
    private static void loadFacebookInterstitial(final Context context) {
        com.facebook.ads.AudienceNetworkAds.isInitialized(context);
        destroyFacebookInterstitial();
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.facebook_interstitial));
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Hands off to AdMob immediately, without the showInterstitial time check.
                interstitialLoaded = false;
                loadAdMobInterstitial(context);
                Log.e("ADDDDDS", "Interstitial ad failed to load: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal destroys the Facebook ad and requests a time-checked reload for the
                // next showAd.
                clearFacebookInterstitial();
                showInterstitial(context);
            }
        });
        facebookInterstitial.loadAd();
    }

    /**
     * Facebook is preferred: a loaded, valid Facebook ad is shown only while interstitialLoaded is
     * true, and an invalidated ad or no loaded Facebook ad defers to AdMob. A loaded, valid ad
     * with the flag false shows nothing and requests no load.
     */
    private static void showPreferredInterstitial(Context context) {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            if (facebookInterstitial.isAdInvalidated()) {
                showAdMobInterstitial(context);
            } else if (interstitialLoaded) {
                try {
                    if (facebookInterstitial != null) {
                        facebookInterstitial.show();
                        // Right after showing, a reload is requested so a later showAd can find an
                        // ad ready.
                        showInterstitial(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showAdMobInterstitial(context);
        }
    }

    private static void showAdMobInterstitial(Context context) {
        // With no AdMob interstitial, or when isLoaded() returns false, nothing is shown and only a
        // new load is requested.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            // A loaded AdMob ad is still not shown while interstitialLoaded is false, for example
            // after a time-checked showInterstitial call has cleared it.
            if (interstitialLoaded) {
                try {
                    if (adMobInterstitial != null) {
                        adMobInterstitial.show();
                        showInterstitial(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showInterstitial(context);
        }
    }

}
