/*
 * Stand-in for AdGeneration's ad view ADG (not served by any registry), with only the members this
 * project calls: it takes its frame size on screen and, once started, "loads" (its listener hears
 * it received an ad, posted on the main looper) unless its location id is empty.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

public class ADG extends RelativeLayout {
    private static final String TAG = "ADG";

    /** Ad frame sizes in dp. */
    public enum AdFrameSize {
        SP(320, 50), RECT(300, 250);

        final int width;
        final int height;

        AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String locationId;
    private AdFrameSize adFrameSize = AdFrameSize.SP;
    private ADGListener listener;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        Log.i(TAG, "setLocationId(" + locationId + ")");
        this.locationId = locationId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setAdFrameSize(AdFrameSize adFrameSize) {
        Log.i(TAG, "setAdFrameSize(" + adFrameSize + ")");
        this.adFrameSize = adFrameSize;
        requestLayout();
    }

    public void setAdListener(ADGListener listener) {
        Log.i(TAG, "setAdListener()");
        this.listener = listener;
    }

    public void start() {
        Log.i(TAG, "start(" + locationId + ")");
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(locationId)) {
                    listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
                } else {
                    listener.onReceiveAd();
                }
            }
        });
    }

    /** Stops loading; a load not yet delivered is dropped. */
    public void stop() {
        Log.i(TAG, "stop(" + locationId + ")");
        handler.removeCallbacksAndMessages(null);
    }

    public void destroyAdView() {
        Log.i(TAG, "destroyAdView(" + locationId + ")");
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adFrameSize.width * density), (int) (adFrameSize.height * density));
    }
}
