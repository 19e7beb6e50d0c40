/*
 * Drives AdMob rewarded video through the listener callbacks, which keep state current. load sets
 * LOADING, the load callback sets READY or FAILED, opening sets SHOWING, and closing reports to
 * the listener and loads again. A failure arms a delayed retry on the main looper unless stop has
 * run, and start arms it again if the last load failed in the meantime. rewarded and requestCode
 * carry one show's result from show through onRewarded to onRewardedVideoAdClosed. init must run
 * before any other call.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * AdMob rewarded video: keeps one ad loaded, tries again retryTimerExpires seconds after a failed
 * load (not while stopped), and tells the listener how each show ended.
 */
public class AdmobRewardVideoHelper implements RewardedVideoAdListener {
    /**
     * Bound to the main looper, so the retry load runs on the UI thread whichever thread posted
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };
    private Activity activity;
    private String unitId;
    /**
     * Held in seconds; retryLater turns it into milliseconds, so 30 gives a 30000 ms delay.
     */
    private int retryTimerExpires;
    private MovieAdFinishListener listener;
    private RewardedVideoAd rewardedVideoAd;
    private int state;
    private boolean stopped;
    private boolean rewarded;
    private int requestCode;

    public void init(String unitId, int retryTimerExpires, Activity activity, MovieAdFinishListener listener) {
        this.unitId = unitId;
        this.retryTimerExpires = retryTimerExpires;
        this.activity = activity;
        this.listener = listener;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        load();
    }

    /** One of BaseHelper's STATE_* values. */
    public int getState() {
        return state;
    }

    public boolean isReady() {
        return rewardedVideoAd.isLoaded();
    }

    /** Plays the loaded ad; with none loaded the listener hears (false, requestCode) at once. */
    public void show(int requestCode) {
        if (!rewardedVideoAd.isLoaded()) {
            listener.onAdFinished(false, requestCode);
            return;
        }
        this.requestCode = requestCode;
        // Cleared on each show, so a reward from an earlier show can't carry into this one's
        // result.
        rewarded = false;
        rewardedVideoAd.show();
    }

    /** Arms the retry again if a load failed while stopped. */
    public void start() {
        stopped = false;
        if (state == BaseHelper.STATE_FAILED) {
            retryLater();
        }
    }

    public void resume() {
        rewardedVideoAd.resume(activity);
    }

    public void pause() {
        rewardedVideoAd.pause(activity);
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(retry);
    }

    public void destroy() {
        stop();
        rewardedVideoAd.destroy(activity);
    }

    private void load() {
        state = BaseHelper.STATE_LOADING;
        rewardedVideoAd.loadAd(unitId, new AdRequest.Builder().build());
    }

    private void retryLater() {
        // Removing any pending retry first keeps at most one queued, so a failure followed by
        // start cannot schedule two loads.
        handler.removeCallbacks(retry);
        handler.postDelayed(retry, retryTimerExpires * 1000L);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        state = BaseHelper.STATE_READY;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        state = BaseHelper.STATE_FAILED;
        // While stopped, the failure is only recorded; start later sees STATE_FAILED and schedules
        // the retry then.
        if (!stopped) {
            retryLater();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        state = BaseHelper.STATE_SHOWING;
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewarded(RewardItem reward) {
        rewarded = true;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reported before reloading, with the requestCode stored by show; the reload keeps an ad
        // ready for the next show.
        listener.onAdFinished(rewarded, requestCode);
        load();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }
}
