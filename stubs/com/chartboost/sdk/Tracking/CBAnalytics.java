/*
 * Stand-in for Chartboost's CBAnalytics (not served by any registry): logs the purchase it is
 * handed.
 */
package com.chartboost.sdk.Tracking;

import android.util.Log;

public class CBAnalytics {
    public static void trackInAppGooglePlayPurchaseEvent(String title, String description, String price,
            String currency, String productID, String purchaseData, String purchaseSignature) {
        Log.i("Chartboost", "trackInAppGooglePlayPurchaseEvent(" + title + ", " + description + ", "
                + price + ", " + currency + ", " + productID + ", " + purchaseData + ", "
                + purchaseSignature + ")");
    }
}
