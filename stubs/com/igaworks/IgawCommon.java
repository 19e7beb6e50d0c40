/*
 * Stand-in for IGAW's IgawCommon (IGAWorks SDK, served by no registry): sessions and the user id,
 * each call logged.
 */
package com.igaworks;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class IgawCommon {

    public static void autoSessionTracking(Application application) {
        Log.i("IGAW", "autoSessionTracking");
    }

    public static void setUserId(Context context, String userId) {
        Log.i("IGAW", "setUserId " + userId);
    }

    public static void startSession(Context context) {
        Log.i("IGAW", "startSession");
    }

    public static void endSession() {
        Log.i("IGAW", "endSession");
    }
}
