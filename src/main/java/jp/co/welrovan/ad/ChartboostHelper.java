/*
 * Tracks Chartboost cache state per location in a map fed by the delegate callbacks. Each call is
 * routed to the rewarded-video or the interstitial API by comparing its location with the
 * reward-movie location read from resources. cacheAd marks a location LOADING, the cache callbacks
 * mark it READY or FAILED, show marks it SHOWING, and a dismiss removes the entry, which getState
 * then reports as FAILED. The static methods pass the activity lifecycle to Chartboost. init must
 * run before the others so that the delegate, the listener and the movie location are set.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashMap;
import java.util.Map;

import jp.co.welrovan.otome.games.desperatesituationauctionforeign.R;

/**
 * Chartboost ads by location: the reward-movie location uses Chartboost's rewarded video, every
 * other location its interstitial. A location with nothing cached or coming (never cached, failed,
 * or its ad already shown) is in STATE_FAILED, so the caller caches it again.
 */
public class ChartboostHelper extends BaseHelper {
    private static final String TAG = "ChartboostHelper";
    private final Map<String, Integer> states = new HashMap<String, Integer>();
    private String movieLocation;
    private MovieAdFinishListener listener;
    private int requestCode;
    /**
     * Set by the completion callback and read by the dismiss callback to tell a finished movie
     * from one cut short; show clears it.
     */
    private boolean rewarded;

    private final ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public void didCacheRewardedVideo(String location) {
            states.put(location, STATE_READY);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBImpressionError error) {
            failed(location, error);
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            rewarded = true;
            // The reward is reported here, before the dismiss, which then reports only the end
            // card closing. A watched movie therefore gives onAdFinished(true) followed by
            // onCloseEndCard, the order ChartboostTest expects.
            listener.onAdFinished(true, requestCode);
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            // After the reward the end card is what closes; before it, the movie was cut short.
            states.remove(location);
            if (rewarded) {
                listener.onCloseEndCard();
            } else {
                listener.onAdFinished(false, requestCode);
            }
        }

        @Override
        public void didCacheInterstitial(String location) {
            states.put(location, STATE_READY);
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBImpressionError error) {
            failed(location, error);
        }

        @Override
        public void didDismissInterstitial(String location) {
            states.remove(location);
        }
    };

    public void init(Activity activity, MovieAdFinishListener listener) {
        this.listener = listener;
        // Comes from a resource string; any location equal to it goes through the rewarded-video
        // API, and every other location goes through the interstitial API.
        movieLocation = activity.getString(R.string.chartboost_location_reward_movie);
        Chartboost.startWithAppId(activity, activity.getString(R.string.chartboost_app_id),
                activity.getString(R.string.chartboost_app_signature));
        Chartboost.setDelegate(delegate);
        Chartboost.onCreate(activity);
    }

    public int getState(String location) {
        Integer state = states.get(location);
        // A location that was never cached, or was removed by a dismiss, counts as FAILED, which
        // tells the caller to cache it again.
        return state == null ? STATE_FAILED : state;
    }

    public boolean isReady(String location) {
        // Asks Chartboost directly rather than the map, so the answer can differ from getState
        // while a callback is still pending.
        return location.equals(movieLocation) ? Chartboost.hasRewardedVideo(location)
                : Chartboost.hasInterstitial(location);
    }

    public void cacheAd(String location) {
        states.put(location, STATE_LOADING);
        if (location.equals(movieLocation)) {
            Chartboost.cacheRewardedVideo(location);
        } else {
            Chartboost.cacheInterstitial(location);
        }
    }

    /** requestCode is handed back with the rewarded movie's result. */
    public void show(String location, int requestCode) {
        // Marked SHOWING before the SDK call and kept that way until the dismiss callback removes
        // the entry.
        states.put(location, STATE_SHOWING);
        if (location.equals(movieLocation)) {
            this.requestCode = requestCode;
            rewarded = false;
            Chartboost.showRewardedVideo(location);
        } else {
            Chartboost.showInterstitial(location);
        }
    }

    private void failed(String location, CBImpressionError error) {
        Log.w(TAG, "failed to cache " + location + ": " + error);
        states.put(location, STATE_FAILED);
    }

    public static void start(Activity activity) {
        Chartboost.onStart(activity);
    }

    public static void resume(Activity activity) {
        Chartboost.onResume(activity);
    }

    public static void pause(Activity activity) {
        Chartboost.onPause(activity);
    }

    public static void stop(Activity activity) {
        Chartboost.onStop(activity);
    }

    public static void destroy(Activity activity) {
        Chartboost.onDestroy(activity);
    }
}
