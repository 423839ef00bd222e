/*
 * Runs AdmobHelper and the AdPreference banner row under Robolectric, checking which network's
 * banner or interstitial is used, the 2 s load gate kept in shared preferences, the reload after a
 * Facebook interstitial is dismissed, and that nothing loads offline. The SDK classes post their
 * load and show answers to the main looper, so the tests call deliverAnswers before they assert on
 * the results. openGate must run before a call that is meant to load, because a recent or missing
 * stored time keeps the gate shut.
 */
package com.solnotro.keyboard.keypad.typing.spelling.Persian.andriod.app.pro.englishkeyboard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.solnotro.keyboard.keypad.typing.spelling.Persian.andriod.app.pro.englishkeyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdmobHelperTest {

    /**
     * Its default shared preferences hold the Banner_TIME and interstitial_TIME gate times.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AdmobHelper and the SDK switches are static, so each test starts them afresh.
        AudienceNetworkAds.setHasAds(true);
        MobileAds.setHasAds(true);
        // With the ad fields emptied, each test sees only what it loaded itself.
        AdmobHelper.facebookBanner = null;
        AdmobHelper.adMobBanner = null;
        AdmobHelper.facebookInterstitial = null;
        AdmobHelper.adMobInterstitial = null;
    }

    /** Puts the stored time of the last load 3 s back, so the 2 s gate lets the next load through. */
    private void openGate(String key) {
        // commit writes synchronously, so the time is stored before the helper reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(key, System.currentTimeMillis() - 3000).commit();
    }

    private static void deliverAnswers() {
        // Runs the tasks queued on the main looper, which is where the ad SDK classes deliver
        // their answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LinearLayout bannerRow() {
        // getView gets a null convertView, so it builds a fresh row; delivering the answers at
        // once puts the chosen banner in place.
        LinearLayout row = (LinearLayout) new AdPreference(context).getView(null, new FrameLayout(context));
        deliverAnswers();
        return row.findViewById(R.id.banner_ad_container);
    }

    @Test
    public void bannerRowShowsTheFacebookBanner() {
        openGate("Banner_TIME");
        LinearLayout container = bannerRow();
        // Exactly one child, so no AdMob banner was added beside the Facebook one.
        assertEquals(1, container.getChildCount());
        assertSame(AdmobHelper.facebookBanner, container.getChildAt(0));
    }

    @Test
    public void bannerRowShowsTheAdMobBannerWhenFacebookHasNone() {
        // Facebook now fails with no fill, so the helper is expected to fall back to AdMob.
        AudienceNetworkAds.setHasAds(false);
        openGate("Banner_TIME");
        LinearLayout container = bannerRow();
        assertEquals(1, container.getChildCount());
        assertSame(AdmobHelper.adMobBanner, container.getChildAt(0));
    }

    @Test
    public void gateLoadsNoBannerOnTheFirstCallOrWithinTwoSeconds() {
        AdmobHelper.initAds(context);
        LinearLayout layout = new LinearLayout(context);
        // No gate time is stored yet, so this first call is expected to load nothing.
        AdmobHelper.showBanner(context, layout);
        assertNull(AdmobHelper.facebookBanner);
        openGate("Banner_TIME");
        AdmobHelper.showBanner(context, layout);
        com.facebook.ads.AdView loaded = AdmobHelper.facebookBanner;
        assertNotNull(loaded);
        // This call comes within 2 s of the load just made, so the same banner object is expected
        // to stay.
        AdmobHelper.showBanner(context, layout);
        assertSame(loaded, AdmobHelper.facebookBanner);
    }

    @Test
    public void showsTheFacebookInterstitialAndRequestsTheNextOnceDismissed() {
        AdmobHelper.initAds(context);
        openGate("interstitial_TIME");
        AdmobHelper.showInterstitial(context);
        deliverAnswers();
        com.facebook.ads.InterstitialAd shown = AdmobHelper.facebookInterstitial;
        assertTrue(shown.isAdLoaded());
        // show clears loaded at once and posts displayed, then dismissed, which deliverAnswers
        // runs later.
        AdmobHelper.showAd(context);
        assertFalse(shown.isAdLoaded());
        // Reopened before the dismissal is delivered, so the reload the helper makes on dismissal
        // gets through the gate.
        openGate("interstitial_TIME");
        deliverAnswers();
        // On dismissal the shown interstitial is expected to be destroyed and replaced by a newly
        // loaded one.
        assertTrue(shown.isAdInvalidated());
        assertNotSame(shown, AdmobHelper.facebookInterstitial);
        assertTrue(AdmobHelper.facebookInterstitial.isAdLoaded());
    }

    @Test
    public void showsTheAdMobInterstitialWhenFacebookHasNone() {
        AudienceNetworkAds.setHasAds(false);
        AdmobHelper.initAds(context);
        openGate("interstitial_TIME");
        AdmobHelper.showInterstitial(context);
        deliverAnswers();
        InterstitialAd shown = AdmobHelper.adMobInterstitial;
        assertTrue(shown.isLoaded());
        AdmobHelper.showAd(context);
        assertFalse(shown.isLoaded());
        deliverAnswers();
        // Unlike the Facebook path, closing the AdMob ad is expected to leave no interstitial in
        // the field.
        assertNull(AdmobHelper.adMobInterstitial);
    }

    @Test
    public void loadsNothingWithoutANetwork() {
        // A null active network means the device is offline, so both gates are opened to show that
        // the network check alone blocks loading.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        openGate("Banner_TIME");
        openGate("interstitial_TIME");
        AdmobHelper.initAds(context);
        LinearLayout layout = new LinearLayout(context);
        AdmobHelper.showBanner(context, layout);
        AdmobHelper.showInterstitial(context);
        deliverAnswers();
        assertEquals(0, layout.getChildCount());
        assertNull(AdmobHelper.facebookBanner);
        assertNull(AdmobHelper.facebookInterstitial);
    }

}
