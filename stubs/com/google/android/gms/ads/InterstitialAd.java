// Stand-in for the ad service's full-screen ad (Google Mobile Ads): it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Needs no unit ID set first, while the real one throws without it.
     */
    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
