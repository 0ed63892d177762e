/*
 * Runs the daily quiz through MainActivity, QuestionActivity and the week result screens with
 * Robolectric. The tests check the progress bar, answer feedback, the streak, the week circles,
 * the choice of questions from dq_list, the first-try misses kept for repetition and the midnight
 * countdown. Each test starts from the fresh state that AppTestCase sets up. The helpers at the
 * end reach the daily-goal SQLite database through reflection to write or delete DailyResult rows
 * and to cut dq_list directly.
 */
package se.obvodor.trafikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.obvodor.trafikteori.database.Database;
import se.obvodor.trafikteori.database.QuizQuestion;

public class DailyQuizTest extends AppTestCase {

    @Test
    public void dailyQuizReachesTheGoalThenWaitsOrGoesOn() throws Exception {
        ActivityController<MainActivity> mc = main();
        MainActivity main = mc.get();
        Database db = db();
        // Today's ten questions: getValue runs from 1 for Monday to 7 for Sunday.
        QuizQuestion[] todays = db.getQ10ResultQuestions(LocalDate.now().getDayOfWeek().getValue());

        // Full version, nine done: the tenth completes the goal, Continue leads to more questions.
        setPurchased(true);
        // Nine done means the bar opens at 90, at ten per question.
        db.setNumberOfQuestionsCompletedToday(9);
        click(main, R.id.btnStart);
        QuestionActivity qa = startNext(main, QuestionActivity.class);
        assertEquals(90, progress(qa).getProgress());
        // The tenth right answer fills the bar to 100.
        pickRight(qa, 100);
        // Once the goal is reached, answering starts no next QuestionActivity; the screen finishes
        // back to main.
        assertNull(shadowOf(qa).getNextStartedActivity());
        resume(mc);
        assertEquals(View.VISIBLE, visibility(main, R.id.main_completed_daily_goal));
        // Today is the only day with a result, so the streak is 1.
        assertEquals("1", text(main, R.id.text_number));
        assertEquals(main.getResources().getQuantityString(R.plurals.days_in_a_row_format, 1, 1), text(main, R.id.text_end));
        click(main, R.id.btnContinue);
        qa = startNext(main, QuestionActivity.class);
        // Questions beyond the goal hide the bar, so pickRight gets -1 and skips the bar check.
        assertEquals(View.INVISIBLE, visibility(qa, R.id.progress));
        pickRight(qa, -1);
        // Beyond the goal, each answer starts another QuestionActivity.
        startNext(qa, QuestionActivity.class);
        resume(mc);
        assertEquals(View.VISIBLE, visibility(main, R.id.main_start));
        assertEquals(main.getString(R.string.start_full_version_quiz), text(main, R.id.startText));
        assertEquals(View.VISIBLE, visibility(main, R.id.main_premium_text));

        // A new day, a free user: today's ten questions, the first with a wrong pick and Try again.
        newDay();
        setPurchased(false);
        resume(mc);
        click(main, R.id.btnStart);
        qa = startNext(main, QuestionActivity.class);
        for (int n = 0; n < 10; n++) {
            QuizQuestion q = shown(qa);
            // The questions come in the order of today's stored result, and the bar shows the
            // count answered before the pick, n × 10.
            assertEquals(todays[n].getId(), q.getId());
            assertEquals(n * 10, progress(qa).getProgress());
            // On the first question, a wrong pick turns red, shows that alternative's explanation
            // and hides the right alternative until Try again is tapped.
            if (n == 0) {
                ViewGroup list = qa.findViewById(R.id.alternatives_list);
                View wrong = list.getChildAt(index(q.getAlternatives(), false));
                View right = list.getChildAt(index(q.getAlternatives(), true));
                assertTrue(wrong.performClick());
                idle();
                assertEquals(Color.RED, ((ColorDrawable) wrong.getBackground()).getColor());
                assertEquals(q.getAlternatives().get(index(q.getAlternatives(), false)).getExplanation(), text(qa, R.id.explanation));
                assertEquals(qa.getString(R.string.try_again), text(qa, R.id.button));
                assertEquals(View.GONE, right.getVisibility());
                click(qa, R.id.button);
                assertEquals(View.VISIBLE, right.getVisibility());
                assertTrue(right.isClickable());
                assertEquals(View.GONE, visibility(qa, R.id.explanation));
            }
            pickRight(qa, (n + 1) * 10);
            // Nine more screens are started; after the tenth answer nothing follows.
            if (n < 9) qa = startNext(qa, QuestionActivity.class);
        }
        assertNull(shadowOf(qa).getNextStartedActivity());
        resume(mc);
        assertEquals(View.VISIBLE, visibility(main, R.id.main_completed_daily_goal));
        // For a free user, Continue after the goal shows the wait panel instead of more questions.
        click(main, R.id.btnContinue);
        assertEquals(View.VISIBLE, visibility(main, R.id.main_wait));
        // The time left reads hh:mm:ss, with hours from 00 to 24.
        assertTrue(text(main, R.id.time_left).matches("([01]\\d|2[0-4]):[0-5]\\d:[0-5]\\d"));

        // Midnight: the new day has no result yet and the countdown ends in the start panel.
        newDay();
        ((Timer) field(main, "timer")).onFinish();
        assertEquals(View.VISIBLE, visibility(main, R.id.main_start));
    }

    @Test
    public void greenDayOpensItsQuestionsAndTheUsersPicks() throws Exception {
        ActivityController<MainActivity> mc = main();
        MainActivity main = mc.get();
        Database db = db();
        // The circle for today is at index getValue() − 1, so Monday is 0.
        TextView circle = main.findViewById(CIRCLES[LocalDate.now().getDayOfWeek().getValue() - 1]);
        // Before any result, today's circle is not in the primary colour.
        assertNotEquals(main.getColor(R.color.colorPrimary), circle.getCurrentTextColor());
        // All ten right; the third only after every wrong alternative but the last.
        QuizQuestion missed = null;
        Set<Integer> picked = new HashSet<>();
        for (int n = 0; n < 10; n++) {
            // The questions are answered through the model, without the question screens.
            QuizQuestion q = db.next(QuizMode.daily);
            // Only the third question (n == 2) gets wrong picks first, taken from the front until
            // one fewer than the wrong alternatives have been picked. With four alternatives and
            // one right, two wrong ones are picked and one is never touched.
            for (int i = 0; n == 2 && picked.size() < q.getAlternatives().size() - 2; i++) {
                if (!q.getAlternatives().get(i).isCorrect()) {
                    q.selectAlternative(i, QuizMode.daily);
                    picked.add(i);
                    missed = q;
                }
            }
            q.selectAlternative(index(q.getAlternatives(), true), QuizMode.daily);
        }
        // Resuming makes main draw the week again, now with today's result.
        resume(mc);
        assertEquals(main.getColor(R.color.colorPrimary), circle.getCurrentTextColor());

        assertTrue(circle.performClick());
        Q10ResultListActivity list = startNext(main, Q10ResultListActivity.class);
        ListView listView = list.findViewById(R.id.q10_listview);
        assertEquals(10, listView.getAdapter().getCount());
        for (int n = 0; n < 10; n++) {
            TextView number = listView.getAdapter().getView(n, null, listView).findViewById(R.id.q10_nr);
            assertEquals(Integer.toString(n + 1), number.getText().toString());
            // In the list, only the third question's number is red; the nine answered right at
            // once are dark green.
            assertEquals(list.getColor(n == 2 ? R.color.btn_red : R.color.google_darkgreen), number.getCurrentTextColor());
        }
        // Position 2 opens the third question, the one with wrong picks.
        assertTrue(listView.performItemClick(null, 2, 2));
        Q10ResultActivity result = startNext(list, Q10ResultActivity.class);
        // The header counts the wrong picks, here picked.size().
        assertEquals(result.getResources().getQuantityString(R.plurals.weekday_result_header_wrong_answers_format,
                picked.size(), picked.size()), text(result, R.id.panel));
        ViewGroup rows = result.findViewById(R.id.alternatives_list);
        assertEquals(missed.getAlternatives().size(), rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            boolean correct = missed.getAlternatives().get(i).isCorrect();
            // An alternative counts as chosen if it is the right one or was picked wrongly. Chosen
            // ones show a checked radio button and a check or a cross; the rest hide their mark.
            boolean chosen = correct || picked.contains(i);
            assertEquals(chosen, ((RadioButton) rows.getChildAt(i).findViewById(R.id.tt_alternative_radio_button)).isChecked());
            ImageView mark = rows.getChildAt(i).findViewById(R.id.tt_alternative_imageview);
            assertEquals(chosen ? View.VISIBLE : View.INVISIBLE, mark.getVisibility());
            if (chosen) assertEquals(result.getDrawable(correct ? R.drawable.right_check : R.drawable.wrong_cross)
                    .getConstantState(), mark.getDrawable().getConstantState());
        }
    }

    @Test
    public void streakAndWeekCirclesFollowTheDailyResults() throws Exception {
        startMain();
        Database db = db();
        long today = db.today();
        // Yesterday has 10 and the day before 12 answers, both at or above the goal. Day three has
        // only 5, which breaks the streak, so day four's 10 is not counted.
        result(today - 1, 10);
        result(today - 2, 12);
        result(today - 3, 5);
        result(today - 4, 10);
        // A second MainActivity is started so that its setup reads the rows just written.
        MainActivity main = startMain();
        // Today has no result yet, and that does not break the streak of 2.
        assertEquals(2, main.streak());
        assertEquals("2", text(main, R.id.streak_label_main));
        // monday is the epoch day of this week's Monday, so slot i is the day monday + i. Days
        // from last week fall outside the seven slots.
        long monday = LocalDate.now().with(DayOfWeek.MONDAY).toEpochDay();
        Set<Long> done = Set.of(today - 1, today - 2, today - 4);
        for (int i = 0; i < 7; i++) {
            boolean expected = done.contains(monday + i);
            assertEquals(expected, main.resultsThisWeek()[i]);
            TextView circle = main.findViewById(CIRCLES[i]);
            assertEquals(expected, circle.getCurrentTextColor() == main.getColor(R.color.colorPrimary));
        }
        // With today's ten done, the streak becomes 3, and today's slot, today − monday (0 to 6),
        // turns true.
        db.setNumberOfQuestionsCompletedToday(10);
        assertEquals(3, main.streak());
        assertTrue(main.resultsThisWeek()[(int) (today - monday)]);
    }

    @Test
    public void dailyPicksMissesAndCountdown() throws Exception {
        startMain();
        Database db = db();
        List<Integer> rows = new ArrayList<>();
        // The question ids of dq_list in idx order.
        try (Cursor c = sql().rawQuery("select question_id from fData.dq_list order by idx", null)) {
            while (c.moveToNext()) rows.add(c.getInt(0));
        }
        // weeklyAnswers keeps picks by question id, so a week's picks must be different questions.
        Set<Integer> listed = new HashSet<>(rows);
        // No question id may appear twice in dq_list.
        assertEquals(rows.size(), listed.size());
        // Ten distinct questions from dq_list, the same after the Database is rebuilt.
        List<Integer> picks = todaysPicks(db);
        assertTrue(listed.containsAll(picks) && new HashSet<>(picks).size() == 10);
        // A new Database instance must give the same ten picks, so the choice holds for the whole
        // day.
        assertEquals(picks, todaysPicks(new Database(RuntimeEnvironment.getApplication())));
        // A result of 0 reads the last row, so ten rows give today's ten picks, each once.
        sql().execSQL("delete from fData.dq_list where idx > 10");
        // With only ten rows left, the picks are exactly the first ten ids, in some order.
        assertEquals(new HashSet<>(rows.subList(0, 10)), new HashSet<>(todaysPicks(new Database(RuntimeEnvironment.getApplication()))));

        // First-try misses are kept for repetition; later tries and misses after the goal are not.
        db.setNumberOfQuestionsCompletedToday(0);
        // The first question gets two wrong picks, both the first wrong alternative, then the
        // right one. It is recorded as a single miss.
        QuizQuestion missed = db.next(QuizMode.daily);
        missed.selectAlternative(index(missed.getAlternatives(), false), QuizMode.daily);
        missed.selectAlternative(index(missed.getAlternatives(), false), QuizMode.daily);
        missed.selectAlternative(index(missed.getAlternatives(), true), QuizMode.daily);
        QuizQuestion q = db.next(QuizMode.daily);
        // A right answer at the first try is not kept.
        q.selectAlternative(index(q.getAlternatives(), true), QuizMode.daily);
        // After the goal, a wrong pick is not kept either, so the count stays at 1.
        db.setNumberOfQuestionsCompletedToday(10);
        q = db.next(QuizMode.daily);
        q.selectAlternative(index(q.getAlternatives(), false), QuizMode.daily);
        assertEquals(1, db.dailyFailsTotalCount());
        assertEquals(missed.getId(), db.next(QuizMode.repeat).getId());

        // The countdown runs to the next midnight, then shows the start view.
        List<String> shown = new ArrayList<>();
        WaitView view = new WaitView() {
            @Override public void updateTimeLeft(String text) { shown.add(text); }
            @Override public void showStartView() { shown.add("start"); }
        };
        // From 22:58:55 the next midnight is 1 h 1 min 5 s away, so the first tick with the full
        // time shows "01:01:05".
        Timer timer = Timer.create(view, LocalDateTime.of(2025, 3, 1, 22, 58, 55));
        timer.onTick(timer.millisInFuture);
        // At 23:59:58 two seconds are left; the two idles of two seconds let the ticks and then
        // onFinish run.
        Timer.create(view, LocalDate.now().atTime(23, 59, 58)).start();
        idle();
        idle();
        assertEquals(List.of("01:01:05", "00:00:02", "00:00:01", "start"), shown);
    }

    /** Picks the right alternative, checks the feedback and the bar, then taps Continue. */
    private static void pickRight(QuestionActivity qa, int progress) throws Exception {
        QuizQuestion q = shown(qa);
        pick(qa, true);
        assertEquals(qa.getString(R.string.continue_text), text(qa, R.id.button));
        assertEquals(q.getAlternatives().get(index(q.getAlternatives(), true)).getExplanation(), text(qa, R.id.explanation));
        if (progress >= 0) assertEquals(progress, progress(qa).getProgress());
        click(qa, R.id.button);
        assertTrue(qa.isFinishing());
    }

    private static ProgressBar progress(Activity a) {
        return a.findViewById(R.id.progress);
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The day turns: today has no result yet. */
    private static void newDay() throws Exception {
        // Deletes only today's row, keyed by epoch day.
        sql().execSQL("delete from DailyResult where daysSince1970 = " + LocalDate.now().toEpochDay());
    }

    private static void result(long day, int answered) throws Exception {
        // Insert or replace keeps one row per day. The third value is 1 when answered is at least
        // 10, so 12 gives 1 and 5 gives 0.
        sql().execSQL("insert or replace into DailyResult values (?, ?, ?)", new Object[]{day, answered, answered >= 10 ? 1 : 0});
    }

    /** Today's ten daily picks in order, each read with a right alternative to pick. */
    private static List<Integer> todaysPicks(Database db) {
        List<Integer> picks = new ArrayList<>();
        for (int n = 0; n < 10; n++) {
            db.setNumberOfQuestionsCompletedToday(n);
            QuizQuestion q = db.next(QuizMode.daily);
            index(q.getAlternatives(), true);
            picks.add(q.getId());
        }
        return picks;
    }

    private static SQLiteDatabase sql() throws Exception {
        // Reads Database's dailyGoalDatabase field and then that object's db field.
        return (SQLiteDatabase) field(field(db(), "dailyGoalDatabase"), "db");
    }
}
