/*
 * Stand-in for AdMob's MobileAds (Google Mobile Ads SDK, not served here): start-up and the
 * rewarded video ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("Ads", "initialize " + applicationCode);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        Log.i("Ads", "getRewardedVideoAdInstance");
        return new RewardedVideoAd();
    }
}
