/*
 * Turns a local push alarm into a notification. The title is the app name, the text is the alarm's
 * message extra, and a tap opens MainActivity with the from-message extra set. On Android O and
 * later it first registers the channel that the builder needs.
 */
package jp.co.welrovan.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import jp.co.welrovan.otome.games.desperatesituationauctionforeign.R;

/**
 * Receives a local push alarm and shows its message as a notification that opens the game.
 */
public class LocalPushReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "local_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so running this on every
            // alarm is harmless.
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(context, MainActivity.class);
        // Needed because a receiver's context has no task of its own to start the activity in.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra(MainActivity.onLaunchFromMessage, true);
        // Every push uses request code 0 and an open intent with no distinct data, so under
        // FLAG_UPDATE_CURRENT the latest push's extras replace those held by the earlier pending
        // open intent.
        builder.setSmallIcon(R.drawable.push_icon)
                .setContentTitle(title)
                .setContentText(intent.getStringExtra(LocalPushManager.EXTRA_MESSAGE))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, LocalPushManager.flags()))
                .setAutoCancel(true);
        // Tagged with the push id, so each id shows at most one notification.
        manager.notify(intent.getStringExtra(LocalPushManager.EXTRA_ID), 0, builder.build());
    }
}
