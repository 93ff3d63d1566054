/*
 * Tests StartActivity's splash hand-off, its read of the Firestore collection, and the reminder
 * alarm it schedules. afterSplash proves that nothing starts before the looper advances 1950 ms,
 * and that afterwards CasualActivity is started and the splash is finishing. The tUrl extra
 * carries the casual field from the data file, or is absent when the read fails. The alarm test
 * fires the scheduled alarm directly and inspects notification 22.
 */
package com.mivador.ties;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void clear() {
        Fixtures.clear();
    }

    private static Intent afterSplash(StartActivity activity) {
        // Checking for null first shows the hand-off waits for the delay and does not happen
        // during setup.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1950, MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CasualActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void launchHandsTheStoredLinkToTheWebViewAfterTheSplash() throws Exception {
        // The collection power holds one document, a, and its casual field becomes the tUrl extra.
        Fixtures.data("{\"firestore\": {\"power\": {\"a\": {\"casual\": \"https://x.test/go/\"}}}}");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("https://x.test/go/", afterSplash(activity).getStringExtra("tUrl"));
    }

    @Test
    public void failedReadIsLoggedAndNoLinkHandedOn() {
        // The path does not exist, so the read fails and the failure listener runs instead of the
        // success one.
        System.setProperty("firebase.data", "no-such-file.json");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first log entry under tag Oh must be the failure message.
        assertEquals("Mama mia", ShadowLog.getLogsForTag("Oh").get(0).msg);
        assertNull(afterSplash(activity).getStringExtra("tUrl"));
    }

    @Test
    public void reminderAlarmShowsNotification22() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger should be 25,600,000 ms (25,600 s) from now, with 1000 ms of slack for the
        // time setup takes.
        assertEquals(25_600_000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 1000);
        // The PendingIntent's request code must match this exact value.
        assertEquals(234324243, shadowOf(alarm.operation).getRequestCode());

        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        Notification shown = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(22);
        assertEquals("Betty", shown.tickerText);
        assertEquals("Beeile dich!", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Mädchen warten auf dich.", shown.extras.getString(Notification.EXTRA_TEXT));
        // Only the auto-cancel bit is compared, so other flags may also be set.
        assertEquals(Notification.FLAG_AUTO_CANCEL, shown.flags & Notification.FLAG_AUTO_CANCEL);
        // Tapping the notification reopens StartActivity.
        assertEquals(StartActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
