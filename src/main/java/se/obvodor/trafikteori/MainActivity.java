/*
 * Runs the app's home screen. On creation it sets up the language, purchase state, logging, the
 * shared database, view lookups, click handlers, a countdown timer and notifications; on every
 * resume it refreshes the weekday circles, the streak labels and which panel MainViews shows. Most
 * state is shared through the MySingletonClass instance (database, full-version flag,
 * daily-goal-just-completed flag, theory test), so checkFullVersion runs before branches that read
 * isFullVersion. selectView is the central decision point, reached from onResume, the toolbar
 * close icon, the bottom navigation, the timer callback and the continue button. streak and
 * resultsThisWeek both pass epoch-day numbers to the database's completedDailyGoal.
 */
package se.obvodor.trafikteori;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;

import se.obvodor.trafikteori.async.Logg;
import se.obvodor.trafikteori.database.Database;
import se.obvodor.trafikteori.database.SharedPrefs;
import se.obvodor.trafikteori.database.TheoryTest;
import se.obvodor.trafikteori.google.AppState;
import se.obvodor.trafikteori.google.GoogleDelegate;
import se.obvodor.trafikteori.notifications.Notification;

public class MainActivity extends AppCompatActivity implements GoogleDelegate
{
    static
    {
        // Runs once when the class is loaded, before any instance of the activity exists.
        System.loadLibrary("native-lib.cpp");
    }

    /**
     * Created only after setContentView, because its constructor looks up the layout's views.
     */
    private MainViews mainViews;
    private Timer timer;
    /**
     * Callbacks handed to the Timer. The field must be built by initWaitView before Timer.create,
     * or the timer would receive null.
     */
    private WaitView waitView;
    private Button btn2Unlock;
    /**
     * Toolbar title that doubles as a hidden tap counter which forces the free version.
     */
    private TextView btnTest;
    private Button btnContinue;
    private Button btnStart;
    private Button btnUnlock;
    private RelativeLayout btnFavoriter;
    private RelativeLayout btnKunskapsprovet;
    private RelativeLayout btnKunskapsprovetReview;
    private RelativeLayout btnSettings;
    private RelativeLayout btnPremium;
    private RelativeLayout btnContactUs;
    private RelativeLayout btnMoreVmQuizLink;

    /**
     * Per-instance and not stored anywhere, so the forced free mode lasts only while this activity
     * object lives. checkFullVersion applies it after reading the purchase state.
     */
    private boolean forceFreeVersion = false;
    /**
     * Reset to 0 in every selectView, so the ten taps must happen without a view change in
     * between.
     */
    private int testClickCount;

    /**
     * Opened with ACTION_VIEW from the "more" panel link.
     */
    private static final String vmQuizUrl = "https://play.google.com/store/apps/details?id=se.piusdata.vmquiz";

    private Toolbar close_icon;

    // Dots
    private TextView[] circleView;

    // Theory test
    public static final int TT_REQUEST_CODE = 10;
    /**
     * Static, so once the review prompt has been requested it stays set for new instances of this
     * activity in the same process.
     */
    private static boolean reviewJustCalled = false;

    private BottomNavigationView navView;
    /**
     * True only while the bottom navigation's "more" item is selected; selectView checks it before
     * any daily-goal state.
     */
    private boolean moreContainerSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // Select circleViews
        circleView = new TextView[7];

        // Lang String to logger
        Resources res = getResources();
        // The language helper must be initialised before getLanguage is read on the next line.
        MySingletonClass.getInstance().initLanguageHelper(res);
        // Anything other than English is logged as "sv".
        String langStr = MySingletonClass.getInstance().getLanguage() == Language.English  ? "en" : "sv";

        AppState appState = new AppState(this);
        appState.checkGoogleInfo(this);
        appState.checkGooglePrice();

        // Check if user has bought full version!
        checkFullVersion();

        // Log open this app by language and full version
        if (MySingletonClass.getInstance().isFullVersion())
            langStr += "_pre";

        Logg logg = new Logg();
        logg.send(langStr);

        // Detect if app is running in emulator(bluestack)
        try {
            // Any exception from detection or from the warning log is swallowed, and startup
            // continues.
            EmulatorDetection emulatorDetection = new EmulatorDetection();
            if (emulatorDetection.isEmulator())
            {
                logg.send_text("WARNING: EMULATOR DETECTED", new SharedPrefs(this).getString("GUID_ID"));
            }
        } catch (Exception e)
        {

        }

        setContentView(R.layout.activity_main);
        // Database must be set in the singleton here, because onResume right after onCreate calls
        // getDb through updateItems, setupCircleViews and streak.
        this.mainViews = new MainViews(this);
        // Init our Database singleton object
        MySingletonClass.getInstance().setDb(new Database(this));

        // Get the layout items.
        findItems();
        // findItems must run first, since the listeners attach to the fields it fills, including
        // the seven circle views.
        setupListeners();

        initWaitView();

        // Start update timer
        timer = Timer.create(waitView);
        // Cancelled in onDestroy.
        timer.start();

        // Create notification
        initNotifications();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The calls below run on every return to this screen, so they pick up results saved by
        // quiz or test activities.
        updateItems();
        setupCircleViews();
        setupStreakLabel();
        // Runs last, after labels and circles are updated, to choose which panel is visible.
        selectView();
    }

    @Override
    protected void onDestroy() {
        // Stop update timer
        timer.cancel();
        super.onDestroy();
    }


    @Override
    public void premiumVerified() {
        // The next checkFullVersion call overwrites this value with AppState's answer and the
        // forced-free flag.
        MySingletonClass.getInstance().setFullVersion(true);
    }

    /**
     * Picks one panel in priority order: the "more" tab, then a just-completed daily goal, then
     * today done on the free version (wait), then today done on the full version (start with
     * full-version text), then today not done (start).
     */
    private void selectView()
    {
        // Check if user has bought full version!
        checkFullVersion();

        // Uses the database's own today() day number, the same one streak counts from.
        boolean hasLearnedThisDay = MySingletonClass.getInstance().getDb().completedDailyGoal(MySingletonClass.getInstance().getDb().today());
        testClickCount = 0;

        if (moreContainerSelected)
        {
            mainViews.selectView(MainViews.State.more);

            // Hide buy btn when user has full version
            if (MySingletonClass.getInstance().isFullVersion())
                btnPremium.setVisibility(View.GONE);
            else
                btnPremium.setVisibility(View.VISIBLE);
        }
        else if (MySingletonClass.getInstance().isDailyGoalJustCompleeted())
        {
            // Prompts only when streak is 3 or a multiple of 7, and at most once while
            // reviewJustCalled stays set.
            if (MySingletonClass.getInstance().isDailyGoalJustCompleeted() && shouldPromptReview() && !reviewJustCalled)
            {
                reviewJustCalled = true;
                ReviewPrompt.request(this);
            }

            // Daily goal completed visual update!!
            int numberOfDays = streak();
            TextView txtNumber = findViewById(R.id.text_number);
            txtNumber.setText(Integer.toString(numberOfDays));

            TextView txtEnd = findViewById(R.id.text_end);
            // The plural form is chosen from numberOfDays, and the same number fills the format.
            txtEnd.setText(getResources().getQuantityString(R.plurals.days_in_a_row_format, numberOfDays, numberOfDays));

            mainViews.selectView(MainViews.State.completed_daily_goal);
        }
        else if (hasLearnedThisDay && !MySingletonClass.getInstance().isFullVersion())
        {
            // All dialy question is done, show some activity
            mainViews.selectView(MainViews.State.wait);
        }
        // User has buyed full version and has completed todays test
        else if (hasLearnedThisDay && MySingletonClass.getInstance().isFullVersion())
        {
            TextView txtStart = findViewById(R.id.startText);
            txtStart.setText(R.string.start_full_version_quiz);

            mainViews.selectView(MainViews.State.start);
        }
        else if (!hasLearnedThisDay)
        {
            mainViews.selectView(MainViews.State.start);
        }
    }

    /**
     * Must run after setContentView; every lookup here reads the inflated activity_main layout.
     */
    private void findItems()
    {
        this.btnStart = findViewById(R.id.btnStart);
        this.btnContinue = findViewById(R.id.btnContinue);
        this.btnUnlock = findViewById(R.id.btn_unlock);
        this.btn2Unlock = findViewById(R.id.btn2_unlock);
        this.close_icon = findViewById(R.id.quiz_toolbar);
        this.navView = findViewById(R.id.main_nav_view);

        this.btnFavoriter = findViewById(R.id.favorites);
        this.btnKunskapsprovet = findViewById(R.id.exam_quiz);
        this.btnKunskapsprovetReview = findViewById(R.id.exam_quiz_show_latest);
        this.btnSettings = findViewById(R.id.settings);

        this.btnPremium = findViewById(R.id.premium);
        this.btnContactUs = findViewById(R.id.contact_us);
        this.btnMoreVmQuizLink = findViewById(R.id.vmq);

        this.btnTest = findViewById(R.id.toolbar_title);

        // Inits CircleView
        int[] circleViewIDs = {
            R.id.monday,
            R.id.tuesday,
            R.id.wednesday,
            R.id.thursday,
            R.id.friday,
            R.id.saturday,
            R.id.sunday
        };

        // Fills index 0 with Monday through index 6 with Sunday, the same order resultsThisWeek
        // and handleCircleViewClick use.
        for (int i=0; i<circleView.length; i++)
        {
            circleView[i] = findViewById(circleViewIDs[i]);
        }
    }

    /**
     * Called from onResume, so a test saved while away shows the review button on return.
     */
    private void updateItems()
    {
        // Show or hide button show latest theory test when
        // we have existing test in database
        if (MySingletonClass.getInstance().getDb().savedTheoryTestExist())
            btnKunskapsprovetReview.setVisibility(View.VISIBLE);
        else
            btnKunskapsprovetReview.setVisibility(View.GONE);
    }

    private void setupListeners()
    {
        // Adds onclick listeners to log-icon views
        for (int i=0; i<circleView.length; i++)
        {
            // Every circle shares one handler, which finds the clicked day by matching the view.
            circleView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleCircleViewClick(view);
                }
            });
        }

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startQuestionActivity(QuizMode.daily);
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Done
                MySingletonClass.getInstance().setDailyGoalJustCompleeted(false);
                if (MySingletonClass.getInstance().isFullVersion())
                {
                    // Check if user want to repeat the last dailygoal
                    int repeatDailyFailsCount = MySingletonClass.getInstance().getDb().dailyFailsTotalCount();
                    // With no stored daily failures the next daily quiz starts at once; otherwise
                    // MyAlert offers to repeat them.
                    if (repeatDailyFailsCount < 1)
                    {
                        startQuestionActivity(QuizMode.daily);
                    }
                    else
                    {
                        // Show alert box text with repeat fails or click ok for next category!
                        Intent myAlert = new Intent(MySingletonClass.getInstance().getAppContext(), MyAlert.class);
                        myAlert.putExtra("alert", MyAlert.Alert.repeat_daily_failures);
                        startActivity(myAlert);
                    }
                }
                else
                {
                    // You have exhausted question for this category, go back!!
                    selectView();
                }
            }
        });

        btnUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyFullVersion();
            }
        });

        btn2Unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyFullVersion();
            }
        });

        close_icon.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The close icon leaves any panel by recomputing it from current state.
                selectView();
            }
        });

        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Reselecting the item that is already checked does nothing. Returning true marks
                // the new item as selected, false leaves the selection unchanged.
                if (!item.isChecked()) {
                    // Any item other than navigation_more returns to the daily panels.
                    moreContainerSelected = item.getItemId() == R.id.navigation_more;
                    selectView();
                    return true;
                }

                return false;

            }
        });


        btnMoreVmQuizLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(vmQuizUrl));
                startActivity(intent);
            }
        });

        btnKunskapsprovet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // You still buy premium????
                if (!MySingletonClass.getInstance().isFullVersion())
                {
                    alertTheoryTestBuyFullversion();
                }
                else
                {
                    Logg logg = new Logg();
                    logg.send("teoriprovet");

                    // Logged before starting, so the log entry is sent even if the test is left
                    // early.
                    startTheoryTest();
                }
            }
        });

        btnKunskapsprovetReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // You still buy premium????
                if (!MySingletonClass.getInstance().isFullVersion())
                {
                    alertTheoryTestBuyFullversion();
                }
                else
                {
                    Logg logg = new Logg();
                    logg.send("teoriprovet - Review");

                    startReviewTheoryTest();
                }
            }
        });

        btnFavoriter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Read before the purchase check, so it is fetched for free users as well.
                int favoriteCount = MySingletonClass.getInstance().getDb().favoriteTotalCount();

                // You still buy premium????
                if (!MySingletonClass.getInstance().isFullVersion())
                {
                    alertFavoriteBuyFullversion();
                }


                else
                {
                    // With no favorites, a plain dialog explains this and no quiz is started.
                    if (favoriteCount < 1)
                    {
                        showAlert(getString(R.string.no_favorites_heading), getString(R.string.no_favorites_text), null);
                    }
                    else
                    {
                        Logg logg = new Logg();
                        logg.send("favoriter");

                        // The favorite quiz is prepared in the database before QuestionActivity
                        // starts in favorite mode.
                        MySingletonClass.getInstance().getDb().initFavoriteQuiz();
                        startQuestionActivity(QuizMode.favorite);
                    }
                }

            }
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSettings();
            }
        });

        btnPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyFullVersion();
            }
        });

        btnContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startContactUs();
            }
        });

        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ten taps on the toolbar title force the free version
                testClickCount++;
                // Example: the tenth tap sets the flag and resets the count, so an eleventh tap
                // begins a new count from 1.
                if (testClickCount >= 10)
                {
                    testClickCount = 0;
                    // Takes effect at the next checkFullVersion, which runs in selectView.
                    forceFreeVersion = true;
                    Toast.makeText(getApplicationContext(), "Du har nu gratis versionen!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void startTheoryTest()
    {
        // The singleton's theory test is reset before launch, so onActivityResult reads the test
        // from this run.
        MySingletonClass.getInstance().initTheoryTest();

        Intent intent = new Intent(this, TheoryTestActivity.class);
        // The request code lets onActivityResult recognise the return from this activity.
        startActivityForResult(intent, TT_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; only the request code decides what happens.
        switch(requestCode) {
            // Theory test activity
            case TT_REQUEST_CODE:

                try {
                    TheoryTest tt = MySingletonClass.getInstance().getTheoryTest();
                    // The overview opens only when the singleton test's grading flag is set. Any
                    // exception in this block leaves the user on this screen.
                    if (tt.grading)
                    {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, TheoryTestResultOverviewActivity.class));
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    private void startReviewTheoryTest()
    {
        // The saved test is loaded into the singleton first, and the overview screen then shows
        // it.
        MySingletonClass.getInstance().reviewTheoryTest();
        // Show the overview of the saved theory test
        startActivity(new Intent(this, TheoryTestResultOverviewActivity.class));
    }

    private void startSettings()
    {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void startContactUs()
    {
        startActivity(new Intent(this, ContactUsActivity.class));
    }

    private void initWaitView()
    {
        // Kept as a field so the Timer created in onCreate can push remaining-time text and ask
        // for the start view again.
        waitView = new WaitView() {
            @Override
            public void updateTimeLeft(String value)
            {
                TextView time_left = findViewById(R.id.time_left);
                time_left.setText(value);
            }

            @Override
            public void showStartView() {

                // Recomputes the panel instead of forcing start, so the purchase state and daily
                // progress still decide.
                selectView();
            }
        };
    }

    private void alertTheoryTestBuyFullversion()
    {
        Intent myAlert = new Intent(this, MyAlert.class);
        myAlert.putExtra("alert", MyAlert.Alert.theory_test_buy_fullversion);
        startActivity(myAlert);
    }

    private void alertFavoriteBuyFullversion()
    {
        Intent myAlert = new Intent(this, MyAlert.class);
        myAlert.putExtra("alert", MyAlert.Alert.favorites_buy_fullversion);
        startActivity(myAlert);
    }

    /**
     * The icon is optional; passing null leaves the dialog without one.
     */
    private void showAlert(String title, String message, Drawable icon){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        if (icon != null)
            builder.setIcon(icon);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK only closes the dialog; nothing else runs.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void startQuestionActivity(QuizMode quizMode)
    {
        Intent intent = new Intent(this, QuestionActivity.class);
        // QuestionActivity reads the mode from the "quizMode" extra.
        intent.putExtra("quizMode", quizMode);
        startActivity(intent);
    }

    private void setupCircleViews()
    {
        // Mark completed weekdays green
        for (int i=0; i<circleView.length; i++)
        {
            // resultsThisWeek queries all seven days on each pass of the loop.
            boolean completedDay = resultsThisWeek()[i];
            // Only completed days are restyled; other circles keep whatever styling they already
            // have.
            if (completedDay)
            {
                circleView[i].setTextColor(green());
                circleView[i].setBackgroundResource(R.drawable.circle_view_bg_green);
            }
        }
    }

    private void handleCircleViewClick(View item)
    {
        // idx: monday = 0 to sunday = 6
        int idx = 0;
        // Walks all seven circles and compares view identity to find which weekday was tapped.
        while (idx < circleView.length)
        {
            // Hittade rtt day
            if (item == circleView[idx])
            {
                boolean completedDay = resultsThisWeek()[idx];
                if (completedDay) {
                    Logg logg = new Logg();
                    logg.send("daily_click");

                    // Show correct answers activity
                    Intent intent = new Intent(this, Q10ResultListActivity.class);
                    // Converts to a 1-based day: Monday is 1, Sunday is 7.
                    intent.putExtra("weekDayNo", idx + 1);
                    startActivity(intent);
                }
            }
            idx++;
        }
    }

    protected int green() {
        return ContextCompat.getColor(this, R.color.colorPrimary);
    }

    /**
     * Returns seven flags, Monday first, for the current week. Example: on a Thursday, monday is
     * that week's Monday, and index 3 is that Thursday's epoch day.
     */
    public boolean[] resultsThisWeek()
    {
        LocalDateTime now = LocalDateTime.now();
        // with(DayOfWeek.MONDAY) stays in the same Monday-to-Sunday week, so on a Sunday it moves
        // back six days and on a Monday it returns the same day.
        LocalDate monday = now.toLocalDate().with(DayOfWeek.MONDAY);
        long dayNoMonday = monday.toEpochDay();

        boolean[] results = new boolean[7];
        for (int i=0; i<7; i++) {
            // Each flag comes from the database's completedDailyGoal for that epoch day.
            results[i] = MySingletonClass.getInstance().getDb().completedDailyGoal(dayNoMonday + i);
        }
        return results;
    }

    public static Long unixDayNo()
    {
        // Days counted from the epoch, returned boxed as Long, in the device's default time zone.
        return LocalDate.now().toEpochDay();
    }

    private void setupStreakLabel()
    {
        TextView streak_label_main = findViewById(R.id.streak_label_main);
        TextView streak_label_wait = findViewById(R.id.streak_label_wait);


        // Both labels show the same count; they turn green only when it is above 0 and are not
        // reset to another colour otherwise.
        int s = streak();
        if (s > 0)
        {
            streak_label_main.setTextColor(green());
            streak_label_wait.setTextColor(green());
        }
        streak_label_main.setText(Integer.toString(s));
        streak_label_wait.setText(Integer.toString(s));
    }

    /**
     * Counts consecutive completed days backwards from the database's today. Example: today not
     * done, the two days before done, the third day back not done: today adds nothing and does not
     * stop the loop, the next two add 1 each, and the third day back stops it, giving 2.
     */
    public int streak()
    {
        long toDay = MySingletonClass.getInstance().getDb().today();
        int streak = 0;
        long dayNo = toDay;
        boolean cleared = false;

        // Count streak days; a not yet completed today does not break the streak
        while ( true )
        {
            cleared = MySingletonClass.getInstance().getDb().completedDailyGoal(dayNo);
            if ( cleared ) {
                streak += 1;
            }
            else if (dayNo < toDay) {
                break;
            }
            dayNo -= 1;
        }
        return streak;
    }

    private boolean shouldPromptReview()
    {
        int streak = streak();
        // Example: a streak of 3, 7 or 14 returns true, 5 returns false. A streak of 0 also
        // passes, since 0 % 7 is 0.
        if (streak == 3 || ((streak % 7) == 0))
        {
            return true;
        }
        return false;
    }

    public void checkFullVersion()
    {
        // Check if user has bought full version!
        AppState appState = new AppState(this);
        // The singleton flag is rewritten from AppState on each call, replacing any earlier value,
        // including one set by premiumVerified.
        MySingletonClass.getInstance().setFullVersion(appState.isFullVersion(this));

        // Force free version!
        if (forceFreeVersion)
            MySingletonClass.getInstance().setFullVersion(false);

        appState.isFullVersion(this);
    }

    public void buyFullVersion()
    {
        startActivity( new Intent(this, BuyPremiumActivity.class));
    }

    private void initNotifications()
    {
        // Create notification
        Notification notification = new Notification(this);

        // Starts the notification only when it is not already active, so repeated onCreate calls
        // do not start it again.
        if (!notification.isActive())
        {
            notification.start();
        }
    }
}
