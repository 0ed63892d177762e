/*
 * Each test starts with a fresh Database that is also installed in the singleton, so the
 * activities and the test read the same data. Answers are given through selectAlternative with an
 * index taken from index(...) with true or false. assertGrade builds the result overview screen
 * and compares its points, percentage and verdict labels.
 */
package se.obvodor.trafikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.obvodor.trafikteori.database.Database;
import se.obvodor.trafikteori.database.QuizQuestion;
import se.obvodor.trafikteori.database.TheoryTest;

/**
 * The rules under the full version's jobs: grading, the test clock, the favourite round and the
 * repetition list.
 */
public class TheoryTestRulesTest extends AppTestCase {

    /**
     * Replaced before every test, so favourite and repetition state do not carry over from one
     * test to the next.
     */
    private Database db;

    @Before
    public void database() {
        db = new Database(RuntimeEnvironment.getApplication());
        MySingletonClass.getInstance().setDb(db);
    }

    @Test
    public void gradingCountsNoFakeQuestionAndPassesAt52Of65() {
        // Fake questions are answered right yet must not count, which leaves exactly 65 graded
        // questions.
        MySingletonClass.getInstance().initTheoryTest();
        List<TheoryTest.Question> counted = new ArrayList<>();
        for (TheoryTest.Question q : MySingletonClass.getInstance().getTheoryTest().questions) {
            if (q.isFake()) answer(q, true);
            else counted.add(q);
        }
        assertEquals(65, counted.size());
        // 51 of 65 is about 78.5%, shown as 78%, and fails. One more right answer gives 52 of 65,
        // exactly 80%, which passes.
        for (int i = 0; i < 51; i++) answer(counted.get(i), true);
        assertGrade("51", "78%", R.string.failed);
        answer(counted.get(51), true);
        assertGrade("52", "80%", R.string.approved);
    }

    @Test
    public void aClosedTestsClockStopsAndDoesNotEndTheNextTest() {
        MySingletonClass.getInstance().initTheoryTest();
        ActivityController<TheoryTestActivity> first = Robolectric.buildActivity(TheoryTestActivity.class).setup();
        // Twenty minutes pass on the first test's clock before its activity is destroyed.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(20));
        idle();
        first.pause().stop().destroy();

        MySingletonClass.getInstance().initTheoryTest();
        TheoryTestActivity next = Robolectric.buildActivity(TheoryTestActivity.class).setup().get();
        // If the closed test's clock kept running, a total of 51 minutes would have passed.
        // Remaining time between 18:00 and 19:59, with no timeout, shows only the new test's 31
        // minutes count.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        idle();
        assertFalse(TheoryTest.timeout);
        assertTrue(((TextView) next.findViewById(R.id.testTimeLeft)).getText().toString().matches("1[89]:\\d\\d"));
    }

    @Test
    public void favouriteRoundAsksEachFavouriteUntilRightThenEnds() {
        db.setFavorite(3, true);
        db.setFavorite(7, true);
        db.initFavoriteQuiz();
        Set<Integer> asked = new HashSet<>();
        // Each favourite is answered wrong first, which must not complete it, then right. The
        // completed count should rise by one per round.
        for (int done = 0; done < 2; done++) {
            assertEquals(done, db.favoriteCompletedCount());
            QuizQuestion q = db.next(QuizMode.favorite);
            q.selectAlternative(index(q.getAlternatives(), false), QuizMode.favorite);
            assertEquals(done, db.favoriteCompletedCount());
            q.selectAlternative(index(q.getAlternatives(), true), QuizMode.favorite);
            asked.add(q.getId());
        }
        // The set shows both favourites were asked, and each exactly once.
        assertEquals(Set.of(3, 7), asked);
        assertEquals(2, db.favoriteCompletedCount());
        assertEquals(2, db.favoriteTotalCount());
        // With all favourites done the round has no next question. initFavoriteQuiz resets it so
        // the favourites are asked again.
        assertNull(db.next(QuizMode.favorite));
        db.initFavoriteQuiz();
        assertEquals(0, db.favoriteCompletedCount());
        assertNotNull(db.next(QuizMode.favorite));
    }

    @Test
    public void repetitionKeepsFirstTryMissesAndAsksThemInTurnUntilRightAtFirstTry() {
        List<Integer> missed = new ArrayList<>();
        for (int i = 0; i < Database.DAILY_GOAL; i++) {
            QuizQuestion q = db.next(QuizMode.daily);
            // Only the first two daily questions are missed, twice each, before being answered
            // right. The rest of the daily goal is answered right at first try.
            if (i < 2) {
                missed.add(q.getId());
                q.selectAlternative(index(q.getAlternatives(), false), QuizMode.daily);
                q.selectAlternative(index(q.getAlternatives(), false), QuizMode.daily);
            }
            q.selectAlternative(index(q.getAlternatives(), true), QuizMode.daily);
        }
        // A miss after the daily goal is reached must not join the repetition list, so the total
        // stays at 2.
        QuizQuestion late = db.next(QuizMode.daily);
        late.selectAlternative(index(late.getAlternatives(), false), QuizMode.daily);
        assertEquals(2, db.dailyFailsTotalCount());

        QuizQuestion first = db.next(QuizMode.repeat);
        assertEquals((int) missed.get(0), first.getId());
        // Missed again before being right, the first question is not completed and comes back
        // after the second one.
        first.selectAlternative(index(first.getAlternatives(), false), QuizMode.repeat);
        first.selectAlternative(index(first.getAlternatives(), true), QuizMode.repeat);
        QuizQuestion second = db.next(QuizMode.repeat);
        assertEquals((int) missed.get(1), second.getId());
        second.selectAlternative(index(second.getAlternatives(), true), QuizMode.repeat);
        assertEquals(1, db.dailyFailsCompletedCount());
        QuizQuestion again = db.next(QuizMode.repeat);
        assertEquals((int) missed.get(0), again.getId());
        again.selectAlternative(index(again.getAlternatives(), true), QuizMode.repeat);
        assertEquals(2, db.dailyFailsCompletedCount());
        assertEquals(2, db.dailyFailsTotalCount());
    }

    /**
     * Theory-test questions take only the index, unlike quiz questions, which also take a mode.
     */
    private static void answer(TheoryTest.Question q, boolean right) {
        q.selectAlternative(index(q.getAlternatives(), right));
    }

    /**
     * Builds the result screen fresh so it grades the singleton's current test. The points label
     * is the number followed by the points sub-text string.
     */
    private static void assertGrade(String points, String percent, int verdict) {
        Activity result = Robolectric.buildActivity(TheoryTestResultOverviewActivity.class).setup().get();
        assertEquals(points + " " + result.getString(R.string.result_points_sub_text), text(result, R.id.points_text));
        assertEquals(percent, text(result, R.id.procent_text));
        assertEquals(result.getString(verdict), text(result, R.id.result_text));
    }

}
