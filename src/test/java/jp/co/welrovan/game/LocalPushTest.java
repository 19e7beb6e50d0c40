/*
 * Checks local pushes through MainActivity's static calls against Robolectric's shadow alarm and
 * notification managers. A request schedules one alarm, and firing that alarm posts a notification
 * whose tap reopens MainActivity marked as launched from a message. Cancelling a push by id
 * removes its alarm, and requesting it again under the same id replaces it.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class LocalPushTest extends GameTestBase {

    @Test
    public void requestedPushShowsWhenAlarmFiresAndCancelledOneIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The expected time is taken before the request, so the check allows 1000 ms of slack;
        // 3600 s is 3,600,000 ms.
        long hour = System.currentTimeMillis() + 3600 * 1000L;
        MainActivity.RequestLocalPush(3600, "msg", "a");
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(hour, alarm.getTriggerAtMs(), 1000);

        // Sending the alarm's PendingIntent stands in for the alarm firing, and idle() is called
        // so the posted work can finish before the notification is read.
        alarm.operation.send();
        idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("msg", shadowOf(notification).getContentText());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(MainActivity.onLaunchFromMessage, false));

        MainActivity.CancelLocalPush("a");
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Thirty days: the interval in milliseconds is past the int range.
        MainActivity.RequestLocalPush(30 * 86400, "later", "b");
        // 30 × 86400 × 1000 = 2,592,000,000 ms, which is above 2,147,483,647; the 1000L keeps the
        // expected value in long arithmetic.
        assertEquals(System.currentTimeMillis() + 30 * 86400 * 1000L,
                alarms.peekNextScheduledAlarm().getTriggerAtMs(), 1000);
    }

    @Test
    public void secondPushWithSameIdReplacesFirstAndOtherIdsStay() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
        MainActivity.RequestLocalPush(60, "first", "a");
        MainActivity.RequestLocalPush(120, "second", "a");
        MainActivity.RequestLocalPush(60, "other", "b");
        // There are two alarms, not three, because the second request with id "a" took the place
        // of the first.
        assertEquals(2, alarms.getScheduledAlarms().size());
        MainActivity.CancelLocalPush("b");
        // After "b" is cancelled only id "a"'s alarm is left, and it carries the later message.
        Intent left = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("second", left.getStringExtra(LocalPushManager.EXTRA_MESSAGE));
    }
}
