/*
 * Shows a notification when its broadcast arrives, inviting the user to report the taxi named in
 * the intent. Tapping it opens ReportActivity flagged as coming from a notification. The activity
 * is placed above the parent stack of MainActivity, so Back leads there instead of leaving the
 * app.
 */
package com.alrodor.android.taxifarecalculator.consultataxi.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.alrodor.android.taxifarecalculator.MainActivity;
import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.consultataxi.ReportActivity;

public class NotificationTimeAlarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The intent must carry a carId extra, because toString is called on it directly.
        String carId = intent.getExtras().get("carId").toString();

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, ReportActivity.class);
        notificationIntent.putExtra("fromNotification", true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any earlier pending intent of the same
        // shape and updates its extras.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // From API 21 the time-to-leave white icon is used, and older versions get the other
        // drawable.
        boolean isLollipop = Build.VERSION.SDK_INT >= 21;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(isLollipop ? R.drawable.ic_time_to_leave_white_24dp :
                R.drawable.ic_twitter_icon);
        notificationBuilder.setContentTitle(context.getString(R.string.notification_content_title, carId));
        notificationBuilder.setContentText(context.getString(R.string.notification_content_text));
        notificationBuilder.setContentIntent(resultPendingIntent);
        notificationBuilder.setAutoCancel(true);

        Notification timeToReportEventNotification = notificationBuilder.build();
        // DEFAULT_ALL adds the default sound, vibration and lights on top of what the builder set.
        timeToReportEventNotification.defaults |= Notification.DEFAULT_ALL;
        timeToReportEventNotification.flags |= Notification.FLAG_SHOW_LIGHTS;

        // The fixed id 1 makes each new alarm replace the previous notification rather than add a
        // second one.
        notificationManager.notify(1, timeToReportEventNotification);
    }
}
