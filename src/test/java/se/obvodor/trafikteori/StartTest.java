/*
 * Checks the first launch of a fresh install. The main screen shows the start panel, circle views
 * and navigation but not the wait panel, with a streak of 0 and no day this week completed. The
 * bundled bank holds 80 questions, and the first daily question has readable text, at least two
 * non-empty alternatives and exactly one correct one.
 */
package se.obvodor.trafikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import se.obvodor.trafikteori.database.Alternative;
import se.obvodor.trafikteori.database.Database;
import se.obvodor.trafikteori.database.QuizQuestion;

public class StartTest extends AppTestCase {

    @Test
    public void freshInstallShowsStartPanelAndTodaysFirstQuestionReads() {
        MainActivity main = startMain();

        assertEquals(View.VISIBLE, main.findViewById(R.id.main_start).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_circle_views).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_nav_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_wait).getVisibility());
        assertEquals("0", ((TextView) main.findViewById(R.id.streak_label_main)).getText().toString());
        for (boolean completed : main.resultsThisWeek()) {
            assertFalse(completed);
        }
        // Monday's text colour must differ from the primary colour when no day has been completed.
        assertNotEquals(main.getColor(R.color.colorPrimary), ((TextView) main.findViewById(R.id.monday)).getCurrentTextColor());

        Database db = db();
        assertEquals(80, db.getTotalNumberOfQuestions());
        QuizQuestion first = db.next(QuizMode.daily);
        // Allows only letters, digits, spaces and the listed punctuation, and uses the text itself
        // as the failure message.
        assertTrue(first.getText(), first.getText().matches("[\\p{L}\\p{N} ,.:!?()/%'-]+"));
        assertTrue(first.getAlternatives().size() >= 2);
        int correct = 0;
        for (Alternative alternative : first.getAlternatives()) {
            assertFalse(alternative.getText().isEmpty());
            if (alternative.isCorrect()) correct++;
        }
        // Counting every correct flag catches questions with none as well as questions with
        // several.
        assertEquals(1, correct);
    }
}
