/*
 * Holds one timed theory test made of Question objects and a pointer to the current one. In
 * startNew mode the constructor draws QUESTION_QUANTITY questions from the singleton database,
 * resets the timer and grading state, and marks FAKE_QUANTITY of them as fake. In showLatest mode
 * it reloads the last test saved as JSON by saveTheoryTest and puts it in timed-out grading state.
 * The timer, grading, timeout and timestamp fields are static, so they are shared by every
 * instance and reset whenever a new test is constructed.
 */
package se.obvodor.trafikteori.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import se.obvodor.trafikteori.MySingletonClass;

public class TheoryTest {
    public static final int QUESTION_QUANTITY = 70;
    public static final int APPROVED_LIMIT = 52;
    public static final int FAKE_QUANTITY = 5;
    public static Boolean grading;
    public static long milisecLeft;
    public static long milisecTot;
    public static String timeStamp;
    public static Boolean timeout;
    public ArrayList<Question> questions;
    private int questionPointer;
    private Database db;

    public TheoryTest(Mode mode) {
        if (mode == Mode.startNew) {
            this.db = MySingletonClass.getInstance().getDb();
            questions = db.getTheoryTestQuestions(QUESTION_QUANTITY);
            questionPointer = 0;
            // 50 minutes in milliseconds: 50 * 60 * 1000 = 3,000,000.
            milisecTot = 50 * 60 * 1000;
            milisecLeft = milisecTot;
            timeout = false;
            grading = false;
            timeStamp = "";
            setupFake();
        } else if (mode == Mode.showLatest) {
            db = MySingletonClass.getInstance().getDb();
            // Keeps the saved questions only when the stored JSON is non-empty; the pointer and
            // flags below then open the test at its first question in graded view.
            loadSavedTheoryTest();
            questionPointer = 0; // Prepare to show saved test
            milisecLeft = 0;
            timeout = true;
            grading = true;
        }
    }

    /**
     * Advances but never past the last index: with 70 questions, calling this at index 69 leaves
     * it at 69 and returns 69.
     */
    public int nextQuestion() {
        if (questionPointer < questions.size() - 1)
            questionPointer++;
        return questionPointer;
    }

    public Boolean isLastQuestion() {
        return questionPointer == questions.size() - 1;
    }

    public int getQuestionNumber() {
        return questionPointer;
    }

    /**
     * Values outside 0 to size-1, such as -1 or 70 with 70 questions, are ignored and the pointer
     * stays put.
     */
    public void setQuestionNumber(int number) {
        if (number > -1 && number < questions.size())
            questionPointer = number;
    }

    public int getAnsweredQuestionCount() {
        int answerQuantity = 0;
        for (Question q : questions) {
            if (q.isAnswered())
                answerQuantity++;
        }
        return answerQuantity;
    }

    public int getMarkedQuestionCount() {
        int count = 0;
        for (Question q : questions) {
            if (q.isMarked)
                count++;
        }
        return count;
    }

    /**
     * Marks FAKE_QUANTITY distinct questions as fake, retrying on repeats, drawn from all the
     * questions loaded.
     */
    private void setupFake() {
        // Set up some fake questions
        Random r = new Random();
        int fakeSet = 0;
        // Needs at least FAKE_QUANTITY (5) questions loaded, since the loop only ends after that
        // many distinct picks.
        do {
            // Select a random question and set it to fake
            int fakeQuestion = r.nextInt(questions.size());
            if (!questions.get(fakeQuestion).isFake) {
                // prepare a fake question
                questions.get(fakeQuestion).isFake = true;
                fakeSet++;
            }
        } while (fakeSet < FAKE_QUANTITY);
    }

    /**
     * Serializes the whole list with Gson, including each question's selected alternative, mark
     * and fake flags, so showLatest can restore the answers.
     */
    public void saveTheoryTest() {
        Gson gson = new Gson();
        String questionsString = gson.toJson(questions);
        db.saveTheoryTest(questionsString);
    }

    /**
     * The timestamp is read regardless of whether any JSON was stored.
     */
    private void loadSavedTheoryTest() {
        Gson gson = new Gson();
        String json = db.getSavedTheoryTest();
        timeStamp = db.getSavedTheoryTestTimestamp();
        if (json.length() > 0)
            questions = gson.fromJson(json, new TypeToken<ArrayList<Question>>() {
            }.getType());
    }

    public enum Mode {
        startNew, showLatest
    }

    /**
     * Plain data holder that Gson serializes field by field; selectedAlternative of -1 means
     * unanswered.
     */
    public static class Question {
        int id;
        String text;
        String imageName = "";
        List<Alternative> alternatives;
        int selectedAlternative = -1;
        Boolean isMarked = false;
        Boolean isFake = false;

        public String getText() {
            return text;
        }

        public String getImageName() {
            return imageName;
        }

        public List<Alternative> getAlternatives() {
            return alternatives;
        }

        /**
         * Out-of-range positions are ignored, so an invalid pos leaves the previous answer in
         * place.
         */
        public void selectAlternative(int pos) {
            if (pos > -1 && pos < alternatives.size())
                selectedAlternative = pos;
        }

        public Alternative getSelectedAlternative() {
            if (selectedAlternative > -1)
                return alternatives.get(selectedAlternative);
            else
                return null;
        }

        public Boolean isAnswered() {
            return selectedAlternative > -1;
        }

        /**
         * With no answer, index -1 makes get throw; the exception is caught and the result stays
         * false.
         */
        public Boolean isAnsweredRight() { // If the selected alternative is the right one
            Boolean isRightAnswer = false;
            try {
                isRightAnswer = alternatives.get(selectedAlternative).isCorrect();
            } catch (Exception e) {
            }
            return isRightAnswer;
        }

        public int getId() {
            return id;
        }

        public Boolean isMarked() {
            return isMarked;
        }

        public void set_marked(Boolean value) {
            this.isMarked = value;
        }

        public Boolean isFake() {
            return isFake;
        }

        /**
         * Favorite status lives in the database keyed by id rather than in this object, so it is
         * not part of the saved JSON.
         */
        public Boolean isFavorite() {
            return MySingletonClass.getInstance().getDb().isFavorite(id);
        }

        public void setFavorite(Boolean value) {
            MySingletonClass.getInstance().getDb().setFavorite(id, value);
        }
    }
}
