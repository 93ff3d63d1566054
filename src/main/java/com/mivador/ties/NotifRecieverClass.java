/*
 * On each broadcast, posts a notification that opens StartActivity when tapped; StartActivity
 * schedules this broadcast with an alarm.
 */
package com.mivador.ties;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import java.util.Calendar;

public class NotifRecieverClass extends BroadcastReceiver {

    private NotificationManager nm;
    /**
     * Fixed id, so each new notification replaces the previous one instead of adding another.
     */
    private static final int ID_NUM = 22;

    @Override
    public void onReceive(Context c, Intent intent)
    {
        int i = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // All seven day constants are listed, so this holds for every value DAY_OF_WEEK returns.
        if(Calendar.MONDAY == i || Calendar.TUESDAY == i || Calendar.WEDNESDAY == i || Calendar.THURSDAY == i
                || Calendar.FRIDAY == i || Calendar.SATURDAY == i || Calendar.SUNDAY == i) {
            nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(c);

            Intent notificationIntent = new Intent(c, StartActivity.class);
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0 and this
            // intent, then creates a new one.
            PendingIntent contentIntent = PendingIntent.getActivity(c, 0,
                    notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            Resources resources = c.getResources();

            // With auto-cancel set, the notification is removed when tapped.
            builder.setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(android.R.mipmap.sym_def_app_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, android.R.mipmap.sym_def_app_icon))
                    .setTicker("Betty")
                    .setContentTitle("Beeile dich!")
                    .setContentText("Mädchen warten auf dich.")
                    .setContentIntent(contentIntent);

            nm.notify(ID_NUM, builder.build());
        }
    }
}
