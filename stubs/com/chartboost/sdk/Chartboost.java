/*
 * Stand-in for Chartboost's SDK (not served by any registry), with only the members this project
 * calls: a location caches (the delegate hears it, posted on the main looper) unless it is empty,
 * and a shown ad plays through at once.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final String TAG = "Chartboost";
    /** The reward a finished rewarded video grants (set per app on Chartboost's dashboard). */
    private static final int REWARD = 1;
    private static ChartboostDelegate delegate;
    private static final Set<String> videos = new HashSet<String>();
    private static final Set<String> interstitials = new HashSet<String>();

    /**
     * Only logs here, while the real SDK starts its session with these credentials.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.i(TAG, "startWithAppId(" + appId + ")");
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        Log.i(TAG, "setDelegate()");
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate()");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart()");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume()");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause()");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop()");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy()");
    }

    public static void cacheRewardedVideo(String location) {
        Log.i(TAG, "cacheRewardedVideo(" + location + ")");
        cache(videos, location);
    }

    public static boolean hasRewardedVideo(String location) {
        Log.i(TAG, "hasRewardedVideo(" + location + ")");
        return videos.contains(location);
    }

    /** Plays the video to its end, then its end card is closed. */
    public static void showRewardedVideo(String location) {
        Log.i(TAG, "showRewardedVideo(" + location + ")");
        // Unlike the real SDK, which shows the video and reports later, this calls the completion
        // and dismissal callbacks at once on the caller's thread with a fixed reward.
        if (videos.remove(location)) {
            delegate.didCompleteRewardedVideo(location, REWARD);
            delegate.didDismissRewardedVideo(location);
        }
    }

    public static void cacheInterstitial(String location) {
        Log.i(TAG, "cacheInterstitial(" + location + ")");
        cache(interstitials, location);
    }

    public static boolean hasInterstitial(String location) {
        Log.i(TAG, "hasInterstitial(" + location + ")");
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        Log.i(TAG, "showInterstitial(" + location + ")");
        if (interstitials.remove(location)) {
            delegate.didDismissInterstitial(location);
        }
    }

    private static void cache(final Set<String> cached, final String location) {
        // Every non-empty location caches without any network fetch and is reported on a later
        // main-looper pass; in the real SDK a load can fail for other reasons.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean video = cached == videos;
                if (TextUtils.isEmpty(location)) {
                    if (video) {
                        delegate.didFailToLoadRewardedVideo(location, CBImpressionError.NO_AD_FOUND);
                    } else {
                        delegate.didFailToLoadInterstitial(location, CBImpressionError.NO_AD_FOUND);
                    }
                    return;
                }
                cached.add(location);
                if (video) {
                    delegate.didCacheRewardedVideo(location);
                } else {
                    delegate.didCacheInterstitial(location);
                }
            }
        });
    }
}
