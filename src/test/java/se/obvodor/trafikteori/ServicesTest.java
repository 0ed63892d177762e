/*
 * Robolectric tests of the app's background work: the daily reminder job and its notification, the
 * usage-log post made when the main screen starts, the review request after a completed goal
 * streak, and emulator detection. Each test drives MainActivity through the inherited startMain()
 * or an ActivityController, then calls idle() so queued main-looper work runs before anything is
 * asserted. The reminder test reads the scheduler's pending jobs through onlyJob. The log test
 * captures the request body on a loopback server and parses it with formValue.
 */
package se.obvodor.trafikteori;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import se.obvodor.trafikteori.async.Logg;
import se.obvodor.trafikteori.database.Database;
import se.obvodor.trafikteori.database.MyCrypto;
import se.obvodor.trafikteori.notifications.NotificationService;

public class ServicesTest extends AppTestCase {

    /**
     * Covers three stages that must each leave exactly one pending job: the first start, the
     * service's own run, and a device boot.
     */
    @Test
    public void reminderIsScheduledFor8PostedByTheServiceAndRescheduledAfterBoot() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        startMain();

        JobInfo job = onlyJob(jobs);
        assertEquals(new ComponentName(app, NotificationService.class), job.getService());
        assertTrue(job.isPersisted());
        // The due time is rebuilt from now plus the job's minimum latency. A job scheduled at
        // 15:30 with about 16.5 hours of latency lands at 08:00.
        LocalDateTime due = LocalDateTime.now().plus(Duration.ofMillis(job.getMinLatencyMillis()));
        assertEquals(8, due.getHour());
        // Minute 0 or 1 allows for the time that passes between scheduling and this check.
        assertTrue(due.getMinute() <= 1);

        // Clearing the scheduler first means any job found afterwards must have been scheduled by
        // onStartJob itself.
        jobs.cancelAll();
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Calls the job body directly instead of waiting for the scheduler to run it.
        service.onStartJob(null);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals(app.getString(R.string.notification_chanel_name),
                notifications.getNotificationChannel(reminder.getChannelId()).getName());
        assertEquals(R.drawable.ic_baseline_directions_car_24, reminder.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        onlyJob(jobs);

        jobs.cancelAll();
        // The boot broadcast is only delivered when the looper runs, so idle() must come before
        // the job count is checked.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        onlyJob(jobs);
    }

    @Test
    public void startPostsItsLanguageToTheUsageLogOffTheMainThread() throws Exception {
        BlockingQueue<String> received = new ArrayBlockingQueue<>(10);
        // Port 0 lets the system pick a free port, which is then read back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only posts to the path that Logg.send names arrive here.
        server.createContext("/vmquiz/logg_kk_fragor_2024.php", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Logg's fixed https server cannot be reached here: https goes to the loopback server.
        System.setProperty("loopback.port", String.valueOf(server.getAddress().getPort()));
        // setProperty returns the previous value, so the factory is installed only the first time
        // in this JVM. URL.setURLStreamHandlerFactory throws if it is called a second time.
        if (System.setProperty("loopback.https", "set") == null) {
            // Returning null for every protocol other than https keeps the default handlers for
            // them.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // The port is read from the system property at connection time, so a factory
                    // installed by an earlier run still reaches this run's server. getFile keeps
                    // the path and query, so the request still matches the server's context path.
                    return new URL("http", "127.0.0.1", Integer.getInteger("loopback.port"), url.getFile()).openConnection();
                }
            });
        }
        try {
            startMain();
            // The main thread waits here, so the post runs in the background.
            String str = formValue(received.poll(30, TimeUnit.SECONDS), "str");
            // The form value is decrypted with key 1 and then URL-decoded, which should give the
            // device language code.
            assertEquals("en", MyCrypto.myUrlDecode(MyCrypto.dekryptera(str, 1)));
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    /**
     * Seeds two earlier goal days straight into SQLite, then puts today at 10 answers, so resuming
     * the main screen should show a three-day streak and trigger the review request.
     */
    @Test
    public void goalCompletedOnAStreakOfThreeAsksForReviewAndMainScreenGoesOn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Database db = db();
        String path = main.get().getDatabasePath("dbWriteable").getPath();
        // Opens the app's own database file with a separate connection. try-with-resources closes
        // that connection before the app continues.
        try (SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)) {
            // Inserts today-2 and today-1: if today is 19700, the rows are 19698 and 19699.
            // Together with today's 10 answers, that makes the streak of 3 asserted below.
            for (long day = db.today() - 2; day < db.today(); day++) {
                raw.execSQL("INSERT INTO DailyResult (daysSince1970, numberOfQuestionsAnswered, reachedGoal) VALUES (?, 10, 1)",
                        new Object[]{day});
            }
        }
        // What QuestionActivity leaves after the tenth answer, before the main screen resumes.
        db.setNumberOfQuestionsCompletedToday(10);
        MySingletonClass.getInstance().setDailyGoalJustCompleeted(true);
        // Pause then resume, so the main screen runs its resume path again with the state just
        // set.
        main.pause().resume();
        idle();

        assertEquals(View.VISIBLE, main.get().findViewById(R.id.main_completed_daily_goal).getVisibility());
        assertEquals("3", ((TextView) main.get().findViewById(R.id.text_number)).getText().toString());
        // Play is absent: the review request fails and is only logged.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (ShadowLog.getLogsForTag("REVIEW TASK FAILED").isEmpty() && System.nanoTime() < deadline) {
            Thread.sleep(100);
            idle();
        }
        // Exactly one log entry shows the request is made once, not on every resume or idle.
        assertEquals(1, ShadowLog.getLogsForTag("REVIEW TASK FAILED").size());
    }

    @Test
    public void emulatorDetectionAnswersFromTheBuildProperties() {
        // Robolectric's default build properties must not be taken for an emulator. Changing only
        // the fingerprint is then enough to flip the answer.
        assertFalse(new EmulatorDetection().isEmulator());
        ShadowBuild.setFingerprint("generic/sdk_gphone64_arm64/emu64a:14/UE1A.230829.036/10954405:userdebug/dev-keys");
        assertTrue(new EmulatorDetection().isEmulator());
    }

    /**
     * Fails on zero or on more than one job, so a duplicate schedule is caught as well as a
     * missing one.
     */
    private static JobInfo onlyJob(JobScheduler jobs) {
        List<JobInfo> pending = jobs.getAllPendingJobs();
        assertEquals(1, pending.size());
        return pending.get(0);
    }

    /**
     * Expects the body to be one name=value pair. Splitting with limit 2 keeps any '=' inside the
     * value, and decoding then turns "str=a%3Db" into "a=b".
     */
    private static String formValue(String pair, String name) throws Exception {
        String[] parts = pair.split("=", 2);
        assertEquals(name, parts[0]);
        return URLDecoder.decode(parts[1], "UTF-8");
    }
}
