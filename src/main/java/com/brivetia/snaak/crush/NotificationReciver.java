/*
 * Broadcast receiver that starts NotificationIntentService with a new intent carrying none of the
 * broadcast's extras, then calls completeWakefulIntent on the received intent; any exception from
 * either step is ignored.
 */
package com.brivetia.snaak.crush;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Starts {@link NotificationIntentService} when the broadcast is received.
 */
public class NotificationReciver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Intent service = new Intent(context, NotificationIntentService.class);
            context.startService(service);

            completeWakefulIntent(intent);
        } catch (Exception ex) {
        }

    }

}
