/*
 * Stand-in for AdMob's banner AdView (Google Mobile Ads SDK, not served here).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
