/*
 * Runs the app from its launcher under Robolectric and prints what each stage produced, with no
 * assertions. It finds the launcher activity through the package manager and advances the main
 * looper 1950 ms so the splash hands on its next intent. It then builds CasualActivity with that
 * same intent and reports the WebView's last URL and the saved preference "set". Last, it moves
 * the clock 25,600 seconds, fires the alarms due by then and prints the title and text of
 * notification 22.
 */
package com.mivador.ties;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start (see README): Robolectric plays Android, this class the host, and it prints what each screen did. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException when the launcher class is neither StartActivity
        // nor a subclass, so the run stops here instead of driving some other screen.
        StartActivity start = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(StartActivity.class), launcher).setup().get();
        // Before this wait nothing has been started, getNextStartedActivity would return null, and
        // the print below would throw NullPointerException.
        ShadowLooper.idleMainLooper(1950, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("StartActivity opened " + next.getComponent().getShortClassName() + " with tUrl=" + next.getStringExtra("tUrl"));

        CasualActivity casual = Robolectric.buildActivity(CasualActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("CasualActivity loaded " + shadowOf((WebView) casual.findViewById(R.id.getIt)).getLastLoadedUrl()
                + "; saved set=" + PreferenceManager.getDefaultSharedPreferences(context).getString("set", null));

        long due = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(25_600); // the wall clock once that time has passed
        ShadowLooper.idleMainLooper(25_600, TimeUnit.SECONDS);
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Only alarms at or before due are fired, so the reminder scheduled 25,600,000 ms
            // ahead by the splash qualifies once the clock has advanced.
            if (alarm.getTriggerAtMs() <= due) alarms.fireAlarm(alarm);
        }
        // Lets work posted by the fired alarm's receiver run before the notification is looked up.
        ShadowLooper.idleMainLooper();
        // getNotification returns null when nothing was posted with id 22, and the print below
        // then throws.
        Notification shown = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(22);
        System.out.println("Notification: " + shown.extras.getString(Notification.EXTRA_TITLE) + " " + shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
