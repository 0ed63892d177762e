/*
 * Schedules the next reminder job for every broadcast it receives, whatever the intent's action.
 */
package se.obvodor.trafikteori.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Scheduler.scheduleNext(context);
    }
}
