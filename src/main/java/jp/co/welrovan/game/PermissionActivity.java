package jp.co.welrovan.game;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps the context that MainActivity hands over when it is created.
 */
public class PermissionActivity extends Activity {
    private static Context context;

    public static void setContext(Context c) {
        context = c;
    }
}
