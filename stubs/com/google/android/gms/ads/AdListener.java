/*
 * Stand-in for AdMob's AdListener (Google Mobile Ads SDK, not served here): the callbacks the
 * interstitial stand-in makes; all do nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
