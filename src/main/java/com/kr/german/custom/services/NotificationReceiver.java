/*
 * Builds a notification that opens TodayWordActivity when tapped and posts it only when the
 * broadcast's action matches APP_STRING_ID. Any other action still builds the notification but
 * never shows it.
 */
package com.kr.german.custom.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.kr.german.R;
import com.kr.german.TodayWordActivity;

import static com.kr.german.custom.Constants.APP_STRING_ID;
import static com.kr.german.custom.Constants.NOTIFICATION_ID;

public class NotificationReceiver extends BroadcastReceiver {
    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        Intent todayIntent = new Intent(context, TodayWordActivity.class);
        // CLEAR_TOP removes activities above an existing TodayWordActivity and reuses it, so
        // repeated taps do not stack copies.
        todayIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent across broadcasts and
        // updates its intent instead of creating another.
        PendingIntent pIntent = PendingIntent.getActivity(context, 100, todayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // On Android 8 and later the notification appears only if a channel with the id "Default"
        // already exists. setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Default")
                .setContentIntent(pIntent)
                .setSmallIcon(android.R.drawable.star_on)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.today_word_notification))
                .setAutoCancel(true);
        // Only the "com.kr.german" action posts a notification. The fixed NOTIFICATION_ID replaces
        // any earlier notification rather than adding another.
        if (intent.getAction().equals(APP_STRING_ID))
            notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
