/*
 * Stand-in for AdMob's RewardItem (Google Mobile Ads SDK, not served here): the reward earned.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
