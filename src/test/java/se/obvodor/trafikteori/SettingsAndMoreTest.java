/*
 * Robolectric tests of the settings, more and contact screens: restarting in a chosen language,
 * the notification on/off label and its settings link, the outgoing intents for store, mail and
 * web pages, the premium purchase path when billing is unavailable, bottom navigation, and a
 * hidden ten-tap toggle. Screens are reached by clicking through MainActivity and then building
 * whatever activity that click started, so each step checks the intent the previous screen
 * actually sent. The private helpers at the end cover the language choice, waiting out the
 * AsyncTask serial executor, registering fake handler apps with the shadow package manager, and
 * reading the intent a contact row starts.
 */
package se.obvodor.trafikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import se.obvodor.trafikteori.database.SharedPrefs;

public class SettingsAndMoreTest extends AppTestCase {

    /**
     * Compares the text of question 1 across languages. This shows the question bank, and not only
     * the UI strings, switches with the language and switches back again.
     */
    @Test
    public void languageChoiceRestartsAppWithUiAndQuestionsInThatLanguage() {
        // With no saved choice the device language decides: Robolectric runs in en_US.
        MainActivity english = startMain();
        String questionEn = db().get(1).getText();

        MainActivity swedish = chooseLanguage(english, R.id.radioButton_Swedish);
        // "Starta" only appears if the restarted app loaded Swedish string resources.
        assertEquals("Starta", text(swedish, R.id.btnStart));
        String questionSv = db().get(1).getText();
        assertNotEquals(questionEn, questionSv);

        MainActivity back = chooseLanguage(swedish, R.id.radioButton_English);
        assertEquals("Start", text(back, R.id.btnStart));
        assertEquals(questionEn, db().get(1).getText());
    }

    @Test
    public void settingsShowNotificationStateAndOpenTheAppsNotificationSettings() {
        MainActivity main = startMain();
        click(main, R.id.navigation_more);
        click(main, R.id.settings);
        // The settings screen is built from the exact intent the More tab's settings row started.
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("On", text(settings.get(), R.id.settings_notification_onoff));

        // The label should follow the system notification state, re-read when the screen resumes.
        shadowOf(main.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        settings.pause().resume();
        assertEquals("Off", text(settings.get(), R.id.settings_notification_onoff));

        click(settings.get(), R.id.notification_button_change);
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        // The change button must open the system's per-app notification settings, naming this
        // package in the extra.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(main.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void contactUsRowsOpenStoreWithHttpsFallbackMailAndFacebook() {
        Application app = RuntimeEnvironment.getApplication();
        // With checks on, starting an activity that nothing resolves throws
        // ActivityNotFoundException. That lets the store row's fallback to https be observed.
        shadowOf(app).checkActivities(true);
        // Fake handlers for https and mailto, so those intents resolve while market: still does
        // not.
        handle("browser", Intent.ACTION_VIEW, "https");
        handle("mail", Intent.ACTION_SENDTO, "mailto");
        MainActivity main = startMain();
        click(main, R.id.navigation_more);
        click(main, R.id.contact_us);
        ContactUsActivity contact = startNext(main, ContactUsActivity.class);
        String store = "details?id=" + app.getPackageName();

        // No app takes market: links, so the store page opens over https.
        assertEquals("https://play.google.com/store/apps/" + store, opened(contact, R.id.contact_us_recension).getDataString());
        handle("store", Intent.ACTION_VIEW, "market");
        // Once a market handler exists, the same row opens the market link instead.
        assertEquals("market://" + store, opened(contact, R.id.contact_us_recension).getDataString());

        Intent mail = opened(contact, R.id.contact_us_feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String page = opened(contact, R.id.contact_us_our_fb_page).getDataString();
        String group = opened(contact, R.id.contact_us_our_fb_group).getDataString();
        assertTrue(page.startsWith("https://www.facebook.com/"));
        assertTrue(group.startsWith("https://www.facebook.com/groups/"));
        // The page row and the group row must lead to different addresses.
        assertNotEquals(page, group);
    }

    @Test
    public void premiumOpensFromUnlockAndMoreShowsStoredPriceAndBuyStaysFreeWithoutPlay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Pre-stores a formatted price so the buy screen can show it without asking the billing
        // service.
        new SharedPrefs(app).setString("FORMATED_PRICE", "49,00 kr");
        MainActivity main = startMain();
        // Switches to Swedish before the buy screen opens, which is why the price label below
        // starts with "Pris:".
        MySingletonClass.getInstance().setLanguage(Language.Swedish);
        // Ten answers today puts the home panel into its waiting state, and that state carries the
        // unlock button.
        db().setNumberOfQuestionsCompletedToday(10);

        click(main, R.id.navigation_more);
        click(main, R.id.premium);
        // The first route to the purchase screen is the More tab's premium row. The second is the
        // unlock button on home.
        startNext(main, BuyPremiumActivity.class);
        click(main, R.id.navigation_home);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_wait).getVisibility());
        click(main, R.id.btn_unlock);
        BuyPremiumActivity buy = startNext(main, BuyPremiumActivity.class);
        assertEquals("Pris: 49,00 kr", text(buy, R.id.buy_premium_pris));

        // Play billing is absent: the purchase started by Buy ends in BILLING_UNAVAILABLE.
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE);
        // Earlier background billing work is drained and counted first. Only log lines written
        // after the click are searched.
        drainSerialExecutor();
        int billingLogs = ShadowLog.getLogsForTag("BillingClient").size();
        click(buy, R.id.btn_buy);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BillingClient");
        assertTrue(logs.subList(billingLogs, logs.size()).stream()
                .anyMatch(log -> log.msg.equals("Billing service unavailable on device.")));
        // A failed purchase must leave the stored flag off and the app in the free version, and
        // must keep the buy screen open.
        assertFalse(new SharedPrefs(app).getBoolean("premium"));
        assertFalse(MySingletonClass.getInstance().isFullVersion());
        assertFalse(buy.isFinishing());
    }

    @Test
    public void bottomNavigationSwitchesPanelsAndVmqRowOpensItsStorePage() {
        MainActivity main = startMain();

        click(main, R.id.navigation_more);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_container_more).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_start).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_circle_views).getVisibility());

        click(main, R.id.vmq);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The vmq row opens a web store page rather than a market: link.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        click(main, R.id.navigation_home);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_start).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_container_more).getVisibility());
    }

    @Test
    public void tenTapsOnMoreTitleGivePurchasedUserTheFreeVersionAndItsPremiumRow() {
        // Starts as a purchased user so the More tab hides the premium row.
        setPurchased(true);
        MainActivity main = startMain();
        click(main, R.id.navigation_more);
        assertTrue(MySingletonClass.getInstance().isFullVersion());
        assertEquals(View.GONE, main.findViewById(R.id.premium).getVisibility());

        // Exactly ten taps on the toolbar title switch the full version off. The change shows
        // after moving to home and back to More.
        for (int i = 0; i < 10; i++) {
            click(main, R.id.toolbar_title);
        }
        click(main, R.id.navigation_home);
        assertFalse(MySingletonClass.getInstance().isFullVersion());
        click(main, R.id.navigation_more);
        assertEquals(View.VISIBLE, main.findViewById(R.id.premium).getVisibility());
    }

    /** More > settings, picks a language there and starts the app again from its restart intent. */
    private static MainActivity chooseLanguage(MainActivity main, int radioButton) {
        click(main, R.id.navigation_more);
        click(main, R.id.settings);
        SettingsActivity settings = startNext(main, SettingsActivity.class);
        // The radio button must start unchecked, so the click is a real language change.
        assertFalse(((RadioButton) settings.findViewById(radioButton)).isChecked());
        click(settings, radioButton);
        // Picking a language finishes settings and starts MainActivity again, which startNext then
        // builds.
        assertTrue(settings.isFinishing());
        return startNext(settings, MainActivity.class);
    }

    /** Waits until the app's earlier background work (billing checks, log posts) has run. */
    private static void drainSerialExecutor() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in submission order. When this task counts
        // down, everything submitted before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The 30-second limit makes a stuck executor fail the test instead of hanging it.
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    /** Installs an app whose activity handles the given action and scheme. */
    private static void handle(String name, String action, String scheme) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Each call makes a distinct fake package from the name, so browser, mail and store
        // handlers do not replace one another.
        ComponentName component = new ComponentName("com.example." + name, "com.example." + name + ".Open");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        // startActivity treats implicit intents as carrying CATEGORY_DEFAULT, so the filter needs
        // it to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(component, filter);
    }

    /**
     * Clicks a contact row and returns the intent it started, or null if it started none.
     */
    private static Intent opened(ContactUsActivity contact, int row) {
        click(contact, row);
        return shadowOf(contact).getNextStartedActivity();
    }

}
