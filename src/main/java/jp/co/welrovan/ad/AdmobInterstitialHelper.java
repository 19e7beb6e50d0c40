/*
 * Keeps one AdMob interstitial loaded. init sets the unit id and a listener that loads again on
 * close, then starts the first load, so each show is followed by a fetch of the next ad. Every
 * other method uses interstitialAd, so init must come first.
 */
package jp.co.welrovan.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One AdMob interstitial: loaded at init, shown when loaded, and loaded again once it closes.
 */
public class AdmobInterstitialHelper {
    private final Activity activity;
    private InterstitialAd interstitialAd;

    public AdmobInterstitialHelper(Activity activity) {
        this.activity = activity;
    }

    public void initAdmobInterstatial(String unitId) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                load();
            }
        });
        load();
    }

    public boolean isReadyAdmobInterstatial() {
        return interstitialAd.isLoaded();
    }

    public void forceReloadAdmobInterstatial() {
        load();
    }

    public void showAdmobInterstatial() {
        // With no ad loaded yet, the call is dropped rather than queued until the load finishes.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void load() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
