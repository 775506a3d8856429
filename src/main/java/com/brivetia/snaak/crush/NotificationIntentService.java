/*
 * Background service that, on any start intent, posts one notification with a fixed title and text
 * and opens HomeActivity when tapped. onHandleIntent runs on the IntentService worker thread and
 * ignores the contents of the intent. sendNotification builds the notification with the platform
 * builder and a channel on Android O and later, and with NotificationCompat below that. Both paths
 * post under id 100, so each new post replaces the previous one.
 */
package com.brivetia.snaak.crush;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationIntentService extends IntentService {

    private static final int NOTIFICATION_ID = 3;

    public NotificationIntentService() {
        // The name labels the worker thread.
        super("MyNewIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Fixed strings written as Unicode escapes; the title is never null here, so the app_name
        // fallback is not taken on this path.
        String title = "\u062a\u0639\u0627\u0644 \u0648\u0627\u062d\u0635\u0644 \u0639\u0644\u0649 \u0642\u0637\u0639 \u0630\u0647\u0628\u064a\u0647";
        String
                description = "\u064a\u0645\u0643\u0646\u0643 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u0639\u062c\u0644\u0647 \u0627\u0644\u062d\u0638 \u0627\u0644\u0627\u0646";

        sendNotification(title, description);
    }

    private void sendNotification(String title, String description) {
        String barTitle = title;
        if (title == null) {
            barTitle = getApplicationContext().getResources().getString(R.string.app_name);
        }

        // This intent is fired when notification is clicked
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);

        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        int notificationColor = getResources().getColor(R.color.colorPrimary);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Built but not attached to any notification
        new NotificationCompat.MessagingStyle(barTitle)
                .addMessage(new NotificationCompat.MessagingStyle.Message(description, System.currentTimeMillis(),
                        barTitle));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            NotificationChannel mChannel = null;

            // On O and later, sound and lights belong to the channel and are set below, before it
            // is registered; once channel "1" exists, later registrations do not change those
            // settings.
            mChannel = new NotificationChannel("1", "General", NotificationManager.IMPORTANCE_HIGH);

            Notification.Builder notificationBuilder2 = new Notification.Builder(getApplicationContext(), mChannel.getId());

            notificationBuilder2.setContentTitle(barTitle)
                    .setContentText(description)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setChannelId("1")
                    .setContentIntent(pendingIntent)
                    .setColor(notificationColor)
                    .setAutoCancel(true);

            Notification notification = notificationBuilder2.build();

            mChannel.setSound(uri, null);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // The channel has to be registered before notify, or a notification posted on it is
            // not shown.
            notificationManager.createNotificationChannel(mChannel);
            notificationManager.notify(100, notification);

        } else {
            // Below O the channel id is ignored, so the sound is set on the notification itself.
            NotificationCompat.Builder notificationBuilder1 = new NotificationCompat.Builder(this, "1");

            notificationBuilder1.setContentTitle(barTitle)
                    .setContentText(description)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColor(notificationColor)
                    .setSound(uri)
                    .setContentIntent(pendingIntent);

            notificationManager.notify(100, notificationBuilder1.build());
        }

    }

}
