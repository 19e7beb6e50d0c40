/*
 * Stand-in for AppLovin's AppLovinSdk (AppLovin SDK, not served here; AdMob mediation uses it):
 * start-up, logged.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "initializeSdk");
    }
}
