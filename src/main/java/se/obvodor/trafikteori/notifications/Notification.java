/*
 * Keeps the daily reminder setting, stored in SharedPrefs under REMIND, in step with the Scheduler
 * job. start and stop write the flag and schedule or cancel the job. isActive reads the flag and
 * also schedules or cancels the job when the two disagree. NotificationService reads the static
 * title and text, and Scheduler reads the hour. areNotificationsEnabled reports whether the system
 * would show the reminders at all.
 */
package se.obvodor.trafikteori.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

import se.obvodor.trafikteori.database.SharedPrefs;

public class Notification {

    /**
     * Local hour of day, 0 to 23, at which Scheduler aims the reminder; 8 means minute 480 of the
     * day.
     */
    public static int NOTIFICATION_HOUR = 8;
    public static String NOTIFICATION_TITLE = "KÖRKORTSFRÅGOR - Nya frågor";
    public static String NOTIFICATION_TEXT = "Svara på fler frågor för att nå dagens mål!";

    private static final String REMIND_KEY = "REMIND";

    private SharedPrefs prefs;
    private Context context;

    public Notification(Context context) {
        this.context = context;
        this.prefs = new SharedPrefs(context);
    }

    public void start() {
        prefs.setBoolean(REMIND_KEY, true);
        Scheduler.scheduleNext(context);
    }

    public void stop() {
        prefs.setBoolean(REMIND_KEY, false);
        Scheduler.clear(context);
    }

    public boolean isActive() {
        boolean status = prefs.getBoolean(REMIND_KEY);
        // Calling isActive has a side effect: it schedules or cancels the job when that differs
        // from the stored flag.
        verify(status);
        return status;
    }

    /**
     * Schedules when the flag is on and no job is pending, cancels when the flag is off and a job
     * is pending, and does nothing when they agree.
     */
    private void verify(boolean status) {
        boolean scheduled = Scheduler.isScheduled(context);
        if (status == true && scheduled == false) {
            Scheduler.scheduleNext(context);
        } else if (status == false && scheduled == true) {
            Scheduler.clear(context);
        }
    }

    public boolean areNotificationsEnabled(){
        boolean enabled = true;
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns false if notifications are turned off for the whole app.
        if(!notificationManager.areNotificationsEnabled()){
            enabled = false;
        } else {
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                // Any channel set to IMPORTANCE_NONE makes the result false, including a channel
                // other than the reminder channel.
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    enabled = false;
                    break;
                }
            }
        }
        return enabled;
    }

}
