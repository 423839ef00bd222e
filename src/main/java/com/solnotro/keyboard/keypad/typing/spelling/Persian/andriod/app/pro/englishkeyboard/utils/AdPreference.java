/*
 * Shows a banner ad as a settings preference row. When the row's view is built, it inflates an ad
 * layout, starts the ad networks and passes the layout's banner container to AdmobHelper, which
 * adds a banner once one loads.
 */
package com.solnotro.keyboard.keypad.typing.spelling.Persian.andriod.app.pro.englishkeyboard.utils;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solnotro.keyboard.keypad.typing.spelling.Persian.andriod.app.pro.englishkeyboard.R;

public class AdPreference extends Preference {

    public AdPreference(Context context) {
        super(context, null);
    }

    public AdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        // The view returned by the superclass call is not kept; the row displays only the inflated
        // ad layout.
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.ad_layout, null, true);
        // initAds must run before showBanner, because showBanner reads the preferences that
        // initAds assigns.
        AdmobHelper.initAds(getContext());
        LinearLayout adContainer = v.findViewById(R.id.banner_ad_container);
        AdmobHelper.showBanner(getContext(), adContainer);
        return v;
    }

}
