/*
 * Stand-in for AdMob's RewardedVideoAd (Google Mobile Ads SDK, not served here): a load is answered
 * on the main looper (failed with ERROR_CODE_INVALID_REQUEST when the unit id is empty); show plays
 * a loaded ad through at once: opened, started, rewarded, closed. After destroy nothing is heard.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String adUnitId, AdRequest request) {
        Log.i("Ads", "RewardedVideoAd loadAd " + adUnitId);
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("Ads", "RewardedVideoAd show");
        if (loaded) {
            loaded = false;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem() {
            });
            listener.onRewardedVideoAdClosed();
        }
    }

    public void resume(Context context) {
        Log.i("Ads", "RewardedVideoAd resume");
    }

    public void pause(Context context) {
        Log.i("Ads", "RewardedVideoAd pause");
    }

    public void destroy(Context context) {
        Log.i("Ads", "RewardedVideoAd destroy");
        listener = null;
        loaded = false;
    }
}
