/*
 * Stand-in for AdMob's NativeExpressAdView (Google Mobile Ads SDK, not served here).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
