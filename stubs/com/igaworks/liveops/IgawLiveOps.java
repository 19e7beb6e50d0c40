/*
 * Stand-in for IGAW's IgawLiveOps (IGAWorks SDK, served by no registry): each call logged.
 */
package com.igaworks.liveops;

import android.content.Context;
import android.util.Log;

public class IgawLiveOps {

    public static void initialize(Context context) {
        Log.i("IGAW", "LiveOps initialize");
    }

    public static void setNotificationIconStyle(Context context, String smallIcon, String largeIcon, int color) {
        Log.i("IGAW", "LiveOps setNotificationIconStyle " + smallIcon + " " + largeIcon);
    }

    public static void resume(Context context) {
        Log.i("IGAW", "LiveOps resume");
    }
}
