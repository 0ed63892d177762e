/*
 * Runs when the Scheduler job fires. It makes sure the notification channel exists, posts the
 * reminder, which opens MainActivity when tapped, and schedules the next day's job. Because each
 * run schedules the next one, reminders repeat daily until Scheduler.clear cancels the job.
 */
package se.obvodor.trafikteori.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import se.obvodor.trafikteori.MainActivity;
import se.obvodor.trafikteori.R;

public class NotificationService extends JobService {

    /**
     * The channel id must stay the same: a different id makes a new channel, and the user's
     * settings on the old one do not carry over.
     */
    private static final String CHANNEL_ID = "A5GJasTr375";
    /**
     * A fixed id means each new reminder replaces one still showing instead of stacking.
     */
    private static final int NOTIFICATION_ID = 10293847;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Creating an existing channel again only updates its name and description, so doing this
        // on every run keeps the user's importance setting.
        createNotificationChannel();
        createNotification();
        Scheduler.scheduleNext(getApplicationContext());
        return true;
    }

    private void createNotificationChannel() {
        CharSequence name = getString(R.string.notification_chanel_name);
        String description = getString(R.string.notification_chanel_description);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
        channel.setDescription(description);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    private void createNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_baseline_directions_car_24)
                .setContentTitle(Notification.NOTIFICATION_TITLE)
                .setContentText(Notification.NOTIFICATION_TEXT)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(Notification.NOTIFICATION_TEXT))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // Create an explicit intent for an Activity in your app
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions;
        // FLAG_UPDATE_CURRENT reuses the one pending intent for request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks JobScheduler to reschedule the job if it is stopped before it
        // finishes.
        return true;
    }

}
