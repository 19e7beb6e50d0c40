/*
 * Adds one medium-rectangle native express ad to the root layout at init, already hidden and
 * loading, so show and hide only switch its visibility and never send a new request. resume and
 * pause pass the activity lifecycle on to the view. Every method after init uses adView, so init
 * must run first.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * One AdMob native express ad (medium rectangle) in a root layout, loaded hidden and shown on demand.
 */
public class AdmobNativeHelper {
    private final Activity activity;
    private NativeExpressAdView adView;

    public AdmobNativeHelper(Activity activity) {
        this.activity = activity;
    }

    public void init(String unitId, LinearLayout root) {
        adView = new NativeExpressAdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(unitId);
        adView.setVisibility(View.GONE);
        root.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void show() {
        adView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        adView.setVisibility(View.GONE);
    }

    public void resume() {
        adView.resume();
    }

    public void pause() {
        adView.pause();
    }
}
