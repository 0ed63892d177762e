/*
 * Drives the paid features through the screens with Robolectric: the buy alerts a free user meets,
 * starring questions into a favourite quiz, repeating the day's first-try misses, a whole theory
 * test with overview, grading, time-out and quitting, and reopening the saved latest test.
 * setPurchased(true) comes before main(), so the activities start in the full version. tap clicks
 * only views the user can see, so a hidden row fails with its resource name. back hands a finished
 * screen's result to the screen that started it, in the way the platform would.
 */
package se.obvodor.trafikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.obvodor.trafikteori.database.Database;
import se.obvodor.trafikteori.database.QuizQuestion;
import se.obvodor.trafikteori.database.TheoryTest;

/** Favourites, repetition, the theory test, the latest test and the purchase check. */
public class FullVersionTest extends AppTestCase {

    @Test
    public void freeUserMeetsBuyAlertForTheoryTestLatestTestAndFavourites() {
        ActivityController<MainActivity> c = main();
        MainActivity main = c.get();
        // An empty saved test is enough to show the latest-test row, which stays hidden when no
        // test is saved.
        db().saveTheoryTest("[]");
        resume(c);
        tap(main, R.id.navigation_more);

        // Rows and expected alerts are paired by index: both test rows lead to the theory test
        // alert.
        int[] rows = {R.id.exam_quiz, R.id.exam_quiz_show_latest, R.id.favorites};
        MyAlert.Alert[] alerts = {MyAlert.Alert.theory_test_buy_fullversion,
                MyAlert.Alert.theory_test_buy_fullversion, MyAlert.Alert.favorites_buy_fullversion};
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            MyAlert alert = startNext(main, MyAlert.class);
            assertEquals(alerts[i], alert.getIntent().getSerializableExtra("alert"));
            assertTrue(alert.findViewById(R.id.button).isShown());
        }
        // The free user's taps must not create a theory test.
        assertNull(MySingletonClass.getInstance().getTheoryTest());
    }

    @Test
    public void starsInQuizWeekResultAndTestResultMakeTheFavouriteQuiz() throws Exception {
        setPurchased(true);
        ActivityController<MainActivity> c = main();
        MainActivity main = c.get();
        Database db = db();
        tap(main, R.id.navigation_more);
        tap(main, R.id.favorites);
        // With no favourites, a dialog shows the no-favourites text and no activity starts.
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(none.isShowing());
        assertEquals(main.getString(R.string.no_favorites_text), shadowOf(none).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        press(none, DialogInterface.BUTTON_POSITIVE);

        // Today's goal is done and a test saved, so the week view and the latest test show questions.
        for (int i = 0; i < Database.DAILY_GOAL; i++) {
            QuizQuestion q = db.next(QuizMode.daily);
            q.selectAlternative(index(q.getAlternatives(), true), QuizMode.daily);
        }
        MySingletonClass.getInstance().initTheoryTest();
        // A saved test makes the latest-test row appear, and the result overview can open its
        // questions.
        MySingletonClass.getInstance().getTheoryTest().saveTheoryTest();
        resume(c);
        Set<Integer> stars = new HashSet<>();

        tap(main, R.id.navigation_home);
        tap(main, R.id.btnStart);
        QuestionActivity quiz = startNext(main, QuestionActivity.class);
        pick(quiz, true);
        int id = shown(quiz).getId();
        // Each tap toggles the favourite in the database and swaps the star drawable; the third
        // tap leaves it starred.
        tap(quiz, R.id.image_star);
        assertTrue(db.isFavorite(id));
        assertEquals(R.drawable.star_selected, star(quiz));
        tap(quiz, R.id.image_star);
        assertFalse(db.isFavorite(id));
        assertEquals(R.drawable.star_unselected, star(quiz));
        tap(quiz, R.id.image_star);
        stars.add(id);

        main.findViewById(CIRCLES[LocalDate.now().getDayOfWeek().getValue() - 1]).performClick();
        Q10ResultListActivity list = startNext(main, Q10ResultListActivity.class);
        shadowOf((ListView) list.findViewById(R.id.q10_listview)).performItemClick(0);
        Q10ResultActivity q10 = startNext(list, Q10ResultActivity.class);
        tap(q10, R.id.image_star);
        // The question id arrives as a string extra.
        stars.add(Integer.valueOf(q10.getIntent().getStringExtra("question_id")));

        tap(main, R.id.navigation_more);
        tap(main, R.id.exam_quiz_show_latest);
        TheoryTestResultOverviewActivity overview = startNext(main, TheoryTestResultOverviewActivity.class);
        // The test draws at random, so the first question not starred yet is opened.
        List<TheoryTest.Question> test = MySingletonClass.getInstance().getTheoryTest().questions;
        int k = 0;
        while (stars.contains(test.get(k).getId())) k++;
        // Overview buttons are numbered from 1, so index k is button k + 1.
        tapNumber(overview, Integer.toString(k + 1));
        TheoryTestResultActivity result = startNext(overview, TheoryTestResultActivity.class);
        tap(result, R.id.image_star);
        stars.add(test.get(k).getId());
        // The favourite count must match the distinct starred ids.
        assertEquals(stars.size(), db.favoriteTotalCount());

        tap(main, R.id.favorites);
        Activity from = main;
        Set<Integer> asked = new HashSet<>();
        // Each favourite is asked once, each on its own QuestionActivity started by the one
        // before; after the last, the completed alert follows.
        for (int i = 0; i < stars.size(); i++) {
            QuestionActivity favourite = startNext(from, QuestionActivity.class);
            asked.add(shown(favourite).getId());
            pick(favourite, true);
            tap(favourite, R.id.button);
            from = favourite;
        }
        assertEquals(stars, asked);
        MyAlert done = startNext(from, MyAlert.class);
        assertEquals(MyAlert.Alert.favorites_completed, done.getIntent().getSerializableExtra("alert"));
    }

    @Test
    public void firstTryMissesOfTheDayAreRepeatedUntilRightAtFirstTry() throws Exception {
        setPurchased(true);
        ActivityController<MainActivity> c = main();
        MainActivity main = c.get();
        Database db = db();
        // The loop starts at 1, so one question of the goal is left for the screen.
        for (int i = 1; i < Database.DAILY_GOAL; i++) {
            QuizQuestion q = db.next(QuizMode.daily);
            q.selectAlternative(index(q.getAlternatives(), true), QuizMode.daily);
        }
        tap(main, R.id.btnStart);
        QuestionActivity last = startNext(main, QuestionActivity.class);
        int missed = shown(last).getId();
        // The miss comes first; the right pick follows only after Try again.
        pick(last, false);
        tap(last, R.id.button);
        pick(last, true);
        tap(last, R.id.button);
        assertTrue(last.isFinishing());
        resume(c);
        // After the goal, Continue offers the repetition of the day's misses to a full user.
        tap(main, R.id.btnContinue);

        MyAlert offer = startNext(main, MyAlert.class);
        assertEquals(MyAlert.Alert.repeat_daily_failures, offer.getIntent().getSerializableExtra("alert"));
        tap(offer, R.id.button);
        QuestionActivity repeat = startNext(offer, QuestionActivity.class);
        assertEquals(missed, shown(repeat).getId());
        // A miss during repetition brings the question back after it is finally answered right.
        pick(repeat, false);
        tap(repeat, R.id.button);
        pick(repeat, true);
        tap(repeat, R.id.button);
        repeat = startNext(repeat, QuestionActivity.class);
        assertEquals(missed, shown(repeat).getId());
        // Right at the first try ends the repetition; the done alert counts one question.
        pick(repeat, true);
        tap(repeat, R.id.button);

        MyAlert done = startNext(repeat, MyAlert.class);
        assertEquals(MyAlert.Alert.repeat_completed, done.getIntent().getSerializableExtra("alert"));
        assertEquals(done.getResources().getQuantityString(R.plurals.repetition_quiz_finished_text_format, 1, 1),
                text(done, R.id.text));
        tap(done, R.id.button);
        // Closing the done alert leaves no misses stored.
        assertEquals(0, db.dailyFailsTotalCount());
    }

    @Test
    public void theoryTestRunsIsGradedAndShowsItsResult() throws Exception {
        setPurchased(true);
        MainActivity main = main().get();
        tap(main, R.id.navigation_more);

        TheoryTestActivity test = startTest(main);
        // Kept so the test's result can later be handed back to main as the answer to this intent.
        Intent started = test.getIntent();
        TheoryTest tt = MySingletonClass.getInstance().getTheoryTest();
        assertEquals(70, tt.questions.size());
        // The clock starts just under 50 minutes, as 49:5x.
        assertTrue(text(test, R.id.testTimeLeft).matches("49:5\\d"));
        assertEquals(100, ((QuestionProgressBar) test.findViewById(R.id.progress)).getProgress());
        assertTrue(text(test, R.id.question_text).startsWith("1. "));
        // The Continue button shows only after an alternative is picked.
        assertFalse(test.findViewById(R.id.button).isShown());
        // Row 1 is the second alternative, which becomes question 1's selected answer.
        row(test, 1).performClick();
        idle();
        assertEquals(tt.questions.get(0).getAlternatives().get(1), tt.questions.get(0).getSelectedAlternative());
        tap(test, R.id.marked);
        assertTrue(tt.questions.get(0).isMarked());
        tap(test, R.id.button);
        test = startNext(test, TheoryTestActivity.class);
        assertTrue(text(test, R.id.question_text).startsWith("2. "));

        tap(test, R.id.overviewIcon);
        TheoryTestOverviewActivity overview = startNext(test, TheoryTestOverviewActivity.class);
        List<String> all = new ArrayList<>();
        for (int i = 1; i <= 70; i++) all.add(Integer.toString(i));
        assertEquals(all, numbers(overview));
        // Button 6 finishes the overview; handing its result back makes the test screen start a
        // new screen at question 6.
        tapNumber(overview, "6");
        test = back(overview, test, TheoryTestActivity.class);
        assertTrue(text(test, R.id.question_text).startsWith("6. "));

        // Most answers through the model: the first three counted questions from 11 on wrong, the
        // fourth unanswered, the rest right.
        List<String> wrong = new ArrayList<>();
        for (int i = 0; i < 70; i++) {
            TheoryTest.Question q = tt.questions.get(i);
            // A question counts as missed only from index 10 on, if it is not fake, and while
            // fewer than four are listed. The fourth listed question (wrong.size() becomes 4) gets
            // no answer. Every other question, fakes and question 1 included, gets its right
            // alternative.
            boolean miss = i >= 10 && !q.isFake() && wrong.size() < 4;
            if (miss) wrong.add(Integer.toString(i + 1));
            if (!miss || wrong.size() < 4) q.selectAlternative(index(q.getAlternatives(), !miss));
        }
        tap(test, R.id.overviewIcon);
        overview = startNext(test, TheoryTestOverviewActivity.class);
        tap(overview, R.id.result);
        // The result button asks for confirmation; the positive button grades the test.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // With null as the next class, the result is only handed back, which makes the test screen
        // finish.
        back(overview, test, null);
        assertTrue(test.isFinishing());
        assertTrue(db().savedTheoryTestExist());

        // main opens the result overview even though the test answers with RESULT_CANCELED.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        TheoryTestResultOverviewActivity result = startNext(main, TheoryTestResultOverviewActivity.class);
        // With the four counted misses, the expected result is 61 points and 93%, a pass.
        assertEquals("61 " + main.getString(R.string.result_points_sub_text), text(result, R.id.points_text));
        assertEquals("93%", text(result, R.id.procent_text));
        assertEquals(main.getString(R.string.approved), text(result, R.id.result_text));
        tap(result, R.id.info_panel);
        startNext(result, TheoryTestInfoActivity.class);

        // Only question 1 was marked, so the marked filter shows just "1".
        tap(result, R.id.rb_marked);
        assertEquals(List.of("1"), numbers(result));
        tap(result, R.id.rb_all);
        assertEquals(all, numbers(result));
        // The wrong filter also lists the unanswered fourth question.
        tap(result, R.id.rb_wrong_answer);
        assertEquals(wrong, numbers(result));
        tapNumber(result, wrong.get(1));
        TheoryTestResultActivity one = startNext(result, TheoryTestResultActivity.class);
        assertEquals(wrong.get(1), text(one, R.id.number));
        tap(one, R.id.previous);
        assertEquals(wrong.get(0), text(one, R.id.number));
        // Previous stops at the first listed miss, and next stops at the last, so four taps from
        // the first end at the fourth.
        tap(one, R.id.previous);
        assertEquals(wrong.get(0), text(one, R.id.number));
        for (int i = 0; i < 4; i++) tap(one, R.id.next);
        assertEquals(wrong.get(3), text(one, R.id.number));
        assertEquals(main.getString(R.string.no_answer), text(one, R.id.panel));
        Intent past = new Intent(main, TheoryTestResultActivity.class).putExtra("questionNo", "70");
        // An intent with questionNo "70" makes the result screen finish during create.
        assertTrue(Robolectric.buildActivity(TheoryTestResultActivity.class, past).create().get().isFinishing());

        // Quitting asks first; a test that runs out of time ends in the time-out dialog, which grades it.
        db().deleteSavedTheoryTest();
        test = startTest(main);
        test.onBackPressed();
        // The negative button of the quit dialog keeps the test running.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(test.isFinishing());
        // Moving the clock past 50 minutes lets the next interaction show the time-out dialog.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(50));
        idle();
        row(test, 0).performClick();
        idle();
        AlertDialog timeOut = dialog();
        assertEquals(main.getString(R.string.time_out_text), shadowOf(timeOut).getMessage().toString());
        // The time-out dialog cannot be cancelled; its button finishes, grades and saves the test.
        assertFalse(shadowOf(timeOut).isCancelable());
        press(timeOut, DialogInterface.BUTTON_POSITIVE);
        assertTrue(test.isFinishing());
        assertTrue(TheoryTest.grading);
        assertTrue(db().savedTheoryTestExist());

        // Quitting grades nothing: no result overview opens.
        db().deleteSavedTheoryTest();
        test = startTest(main);
        test.onBackPressed();
        // Confirming the quit finishes the test without grading it, so main opens nothing and
        // nothing is saved.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(test.isFinishing());
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(db().savedTheoryTestExist());
    }

    @Test
    public void latestTestRowOpensTheSavedTestWithItsTimeStamp() {
        setPurchased(true);
        ActivityController<MainActivity> c = main();
        MainActivity main = c.get();
        tap(main, R.id.navigation_more);
        // With no saved test, the latest-test row is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.exam_quiz_show_latest).getVisibility());

        MySingletonClass.getInstance().initTheoryTest();
        TheoryTest saved = MySingletonClass.getInstance().getTheoryTest();
        int right = 0;
        for (TheoryTest.Question q : saved.questions) {
            // The post-increment runs only for non-fake questions, because && stops early, so
            // exactly the first three counted questions are answered right.
            if (!q.isFake() && right++ < 3) q.selectAlternative(index(q.getAlternatives(), true));
        }
        saved.saveTheoryTest();
        // A fresh in-memory test replaces the saved one, so the 3 points shown below come from the
        // saved test.
        MySingletonClass.getInstance().initTheoryTest();
        resume(c);

        tap(main, R.id.exam_quiz_show_latest);
        TheoryTestResultOverviewActivity latest = startNext(main, TheoryTestResultOverviewActivity.class);
        String stamp = db().getSavedTheoryTestTimestamp();
        // The timestamp reads year-month-day hour:minute.
        assertTrue(stamp, stamp.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(stamp, text(latest, R.id.theory_test_overview_time_stamp));
        assertEquals("3 " + main.getString(R.string.result_points_sub_text), text(latest, R.id.points_text));
    }

    private static TheoryTestActivity startTest(MainActivity main) {
        tap(main, R.id.exam_quiz);
        return startNext(main, TheoryTestActivity.class);
    }

    /** Clicks a view the user can see. */
    private static void tap(Activity activity, int id) {
        // The resource name becomes the failure message when the view is hidden.
        assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        click(activity, id);
    }

    private static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        assertTrue(dialog.getButton(button).performClick());
        idle();
    }

    private static int star(Activity activity) {
        // The resource id the star's drawable was created from, to compare with star_selected or
        // star_unselected.
        return shadowOf(((ImageView) activity.findViewById(R.id.image_star)).getDrawable()).getCreatedFromResId();
    }

    private static View row(TheoryTestActivity test, int i) {
        return ((ViewGroup) test.findViewById(R.id.alternatives_list)).getChildAt(i);
    }

    /** Hands the finished overview's result to the test screen and starts the screen it asks for. */
    private static <T extends Activity> T back(Activity overview, Activity test, Class<T> next) {
        // Hands the overview's result code and intent to the test screen as the answer to the
        // overview's start intent.
        shadowOf(test).receiveResult(overview.getIntent(), shadowOf(overview).getResultCode(), shadowOf(overview).getResultIntent());
        return next == null ? null : startNext(test, next);
    }

    /** The numbers on the visible question buttons, in order. */
    private static List<String> numbers(Activity activity) {
        List<String> numbers = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), numbers, null);
        return numbers;
    }

    private static void tapNumber(Activity activity, String number) {
        List<String> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found, number);
        idle();
        // Exactly one shown button with that number must have accepted the click; a missing or
        // duplicated number fails.
        assertEquals(1, found.size());
    }

    /**
     * Walks the view tree depth first and looks only at shown Buttons whose text is all digits.
     * With click null it collects every number in tree order; otherwise it clicks the buttons
     * matching click and records those whose performClick returned true.
     */
    private static void collect(View view, List<String> numbers, String click) {
        if (view instanceof Button && view.isShown() && ((Button) view).getText().toString().matches("\\d+")) {
            String number = ((Button) view).getText().toString();
            if (click == null) numbers.add(number);
            else if (click.equals(number) && view.performClick()) numbers.add(number);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), numbers, click);
            }
        }
    }
}
