/*
 * Keeps one persisted JobScheduler job under a fixed id that starts NotificationService at the
 * next NOTIFICATION_HOUR:00 local time, with up to an hour of slack. Scheduling again with the
 * same id replaces the pending job, so there is at most one. isScheduled checks the pending jobs
 * for that id, and clear cancels it.
 */
package se.obvodor.trafikteori.notifications;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import java.util.Calendar;
import java.util.List;

public class Scheduler {

    private static final int JOB_ID = 74839201;

    public static void scheduleNext(Context context) {
        long delayMs = Scheduler.getDelayMs();

        ComponentName componentName = new ComponentName(context, NotificationService.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, componentName);
        // Keeps the job across reboots; JobScheduler allows this only if the app holds the
        // boot-completed permission.
        builder.setPersisted(true);
        builder.setMinimumLatency(delayMs);
        // The deadline is one hour after the earliest start, so with hour 8 the job runs between
        // about 8:00 and 9:00.
        builder.setOverrideDeadline(delayMs + 1000 * 60 * 60);

        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        jobScheduler.schedule(builder.build());
    }

    public static boolean isScheduled(Context context) {
        boolean result = false;
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobInfos = scheduler.getAllPendingJobs();
        for (JobInfo info : jobInfos) {
            if (info.getId() == JOB_ID) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static void clear(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(JOB_ID);
    }

    /**
     * Minutes from now until the reminder minute, wrapped into the next day. Examples: at 07:30 it
     * gives 480 - 450 = 30 min; at 20:15 it gives 480 - 1215 = -735, plus 1440 = 705 min. Seconds
     * are ignored, so at 07:30:45 the job fires at about 08:00:45.
     */
    private static long getDelayMs() {
        int notifyMinuteOfDay = 60 * Notification.NOTIFICATION_HOUR;
        Calendar now = Calendar.getInstance();
        int minNow = 60 * now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE);
        int minDiff = notifyMinuteOfDay - minNow;
        // Within the reminder minute itself, wait for the next day
        if (minDiff <= 0) minDiff += 60 * 24;
        // At most 1440 minutes, or 86,400,000 ms, which fits in an int before widening to long.
        return minDiff * 1000 * 60;
    }

}
