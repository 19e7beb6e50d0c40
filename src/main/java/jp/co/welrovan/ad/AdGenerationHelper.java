package jp.co.welrovan.ad;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

/**
 * AdGeneration ad views kept by the caller's tag, one per container. A container is shown only
 * while its tag is shown, and only shown ads run.
 */
public class AdGenerationHelper {
    private static final String TAG = "AdGenerationHelper";
    private final Activity activity;
    private final SparseArray<ADG> ads = new SparseArray<ADG>();

    public AdGenerationHelper(Activity activity) {
        this.activity = activity;
    }

    public void initRectangle(String locationId, RelativeLayout container, int tag) {
        create(locationId, container, tag, ADG.AdFrameSize.RECT);
    }

    public void initBannerHeader(String locationId, RelativeLayout container, int tag) {
        create(locationId, container, tag, ADG.AdFrameSize.SP);
    }

    public void initBannerFooter(String locationId, RelativeLayout container, int tag) {
        create(locationId, container, tag, ADG.AdFrameSize.SP);
    }

    /** Creates the tag's ad in the container (replacing the tag's earlier one) and starts loading it. */
    private void create(final String locationId, RelativeLayout container, int tag, ADG.AdFrameSize size) {
        ADG old = ads.get(tag);
        if (old != null) {
            release(old);
        }
        ADG adg = new ADG(activity);
        adg.setLocationId(locationId);
        adg.setAdFrameSize(size);
        adg.setAdListener(new ADGListener() {
            @Override
            public void onReceiveAd() {
                Log.i(TAG, "received ad " + locationId);
            }

            @Override
            public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
                Log.w(TAG, "failed to receive ad " + locationId + ": " + code);
            }
        });
        // Index 0 keeps views the layout already holds, such as a close button, on top.
        container.addView(adg, 0);
        ads.put(tag, adg);
        adg.start();
    }

    /** Shows or hides the tag's container and starts or stops its ad; nothing before its init. */
    public void showRectangle(boolean isShow, String locationId, int tag) {
        ADG adg = ads.get(tag);
        if (adg == null) {
            return;
        }
        ((View) adg.getParent()).setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            adg.start();
        } else {
            adg.stop();
        }
    }

    public void resume() {
        for (int i = 0; i < ads.size(); i++) {
            if (isShown(ads.valueAt(i))) {
                ads.valueAt(i).start();
            }
        }
    }

    public void pause() {
        for (int i = 0; i < ads.size(); i++) {
            if (isShown(ads.valueAt(i))) {
                ads.valueAt(i).stop();
            }
        }
    }

    public void clean() {
        for (int i = 0; i < ads.size(); i++) {
            release(ads.valueAt(i));
        }
        ads.clear();
    }

    private static boolean isShown(ADG adg) {
        return ((View) adg.getParent()).getVisibility() == View.VISIBLE;
    }

    private static void release(ADG adg) {
        adg.stop();
        adg.destroyAdView();
        ((RelativeLayout) adg.getParent()).removeView(adg);
    }
}
