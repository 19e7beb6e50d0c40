/*
 * Stand-in for AdMob's common ad view (Google Mobile Ads SDK, not served here): holds the size
 * and unit id; a load, pause and resume are logged, with no content drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", getClass().getSimpleName() + " loadAd " + adUnitId + " " + adSize);
    }

    public void pause() {
        Log.i("Ads", getClass().getSimpleName() + " pause " + adUnitId);
    }

    public void resume() {
        Log.i("Ads", getClass().getSimpleName() + " resume " + adUnitId);
    }
}
