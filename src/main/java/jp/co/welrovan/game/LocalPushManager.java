package jp.co.welrovan.game;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Schedules local pushes: one AlarmManager alarm per id, which wakes LocalPushReceiver at the
 * given wall-clock time with the id and the message.
 */
public class LocalPushManager {
    static final String EXTRA_ID = "id";
    static final String EXTRA_MESSAGE = "message";

    private static LocalPushManager instance;
    private Context context;

    /** The one instance, working through the application of the latest caller's context. */
    public static synchronized LocalPushManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalPushManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Schedules the push; an earlier push with the same id is replaced. */
    public void setLocalPush(String id, String message, long timeMillis) {
        Intent intent = new Intent(context, LocalPushReceiver.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_MESSAGE, message);
        alarmManager().set(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent(intent, id));
    }

    /** Cancels the push with this id. */
    public void resetLocalPush(String id) {
        alarmManager().cancel(pendingIntent(new Intent(context, LocalPushReceiver.class), id));
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent pendingIntent(Intent intent, String id) {
        // The id in the data makes the PendingIntent, and so the alarm, one per id.
        intent.setData(Uri.fromParts("localpush", id, null));
        return PendingIntent.getBroadcast(context, 0, intent, flags());
    }

    /** FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE where the platform has it. */
    static int flags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
