/*
 * Reads questions and answer alternatives from the attached fData schema and keeps per-question
 * state in ttResult, all on one SQLiteDatabase supplied by the caller. fetchNext picks an id,
 * either from the fixed daily list or by lowest svars_bitar with random ties, and fetch turns it
 * into a QuestionItem in the current language. A favorite round uses tmp_flag: initFavoriteQuiz
 * sets it on every favorite, updateSvarsbitar clears it, and favorite-mode nextId picks only
 * flagged favorites until none remain. Stored text is decoded on the fetch path; theory test
 * questions come back as stored.
 */
package se.obvodor.trafikteori.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import se.obvodor.trafikteori.Language;
import se.obvodor.trafikteori.MySingletonClass;
import se.obvodor.trafikteori.QuizMode;

class QuestionDatabase {

    /**
     * Must have fData attached, since most queries here name fData tables.
     */
    private final SQLiteDatabase db;

    QuestionDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Fetches the next question using the given QuizMode. Check 'History' class.
     *
     * @param quizMode             What kind of quiz should be generated.
     * @param questionsAnsweredCount The number of questions that have been answered.
     */
    QuestionItem fetchNext(QuizMode quizMode, Integer questionsAnsweredCount) {
        int questionID = -1;

        // In daily mode the first DAILY_GOAL questions come from the fixed daily list; once that
        // many are answered, daily mode falls back to score order like the other modes.
        if (questionsAnsweredCount < Database.DAILY_GOAL && quizMode == QuizMode.daily) {
            questionID = nextCommonId();
        } else {
            questionID = nextId(quizMode);
        }

        // -1 means nothing is left to ask and becomes null, e.g. a favorite round where every
        // flagged favorite is done.
        if (questionID > -1) {
            return fetch(questionID);
        }
        return null;
    }

    QuestionItem fetchById(int questionId) {
        return fetch(questionId);
    }

    /**
     * Returns the Id of the next question, ordered by answer score and then at random.
     * In favorite mode only favorites not yet done in the current round are considered.
     */
    private int nextId(QuizMode quizMode) {
        String andFilter = "";
        // Filtering on r columns drops questions without a ttResult row, so in this mode the outer
        // join acts as an inner one.
        if (quizMode == QuizMode.favorite) { andFilter = "where (r.favorit = 1) and (r.tmp_flag = 1) "; }

        String query = ""
                + "select q.question_id from fData.Questions q left outer join ttResult r on (q.question_id = r.QuestionsRef) "
                + andFilter
                + "order by r.svars_bitar, random() ";

        Cursor cursor = db.rawQuery(query, null);

        int questionID;
        if (cursor.moveToFirst()) {
            questionID = cursor.getInt(0);
        } else {
            questionID = -1;
        }
        cursor.close();

        return questionID;
    }

    private int nextCommonId() {
        int dailyGoalNumberOfQuestionsCompletedToday = MySingletonClass.getInstance().getDb().getNumberOfQuestionsCompletedToday();
        // The number done today indexes the fixed list, so the list needs at least DAILY_GOAL
        // entries for the guard in fetchNext to keep the index in range.
        return DailyGoalDatabase.dailyGoalQuestionsID[dailyGoalNumberOfQuestionsCompletedToday];
    }

    /**
     * Fetches a question based on its Id.
     */
    QuestionItem fetch(int questionId) {
        String query = "";
        // Swedish reads the question column; every other language reads question_en, while
        // image_name is shared.
        if (MySingletonClass.getInstance().getLanguage() == Language.Swedish) {
            query = ""
                    + "select q.question_id, q.question, q.image_name from fData.Questions q "
                    + "where (q.question_id = ?)";
        } else {
            query = ""
                    + "select q.question_id, q.question_en, q.image_name from fData.Questions q "
                    + "where (q.question_id = ?)";
        }
        try (Cursor cursor = db.rawQuery(query, new String[]{Integer.toString(questionId)})) {
            if (cursor.moveToFirst()) {
                QuestionItem question = new QuestionItem();
                question.id = cursor.getInt(0);
                // Text is decoded before use; imageName is read as is and becomes an empty string
                // when NULL.
                question.text = decode(cursor.getString(1));
                question.imageName = "";
                if (!cursor.isNull(2)) {
                    question.imageName = cursor.getString(2);
                }
                question.alternatives = fetchAlternatives(questionId, true);
                return question;
            }
            return null;
        }
    }

    private List<Alternative> fetchAlternatives(int questionId, Boolean decodeText) {
        String query = "";
        if (MySingletonClass.getInstance().getLanguage() == Language.Swedish) {
            query = ""
                    + "select alternative, explanation, correct, alternative_id "
                    + "from fData.Alternatives "
                    + "where (question_id = ?) "
                    + "order by sort_order, RANDOM() ";
        } else {
            query = ""
                    + "select alternative_en, explanation_en, correct, alternative_id "
                    + "from fData.Alternatives "
                    + "where (question_id = ?) "
                    + "order by sort_order, RANDOM() ";
        }
        List<Alternative> alternatives = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(query, new String[]{Integer.toString(questionId)})) {
            if (cursor.moveToFirst()) {
                do {
                    String text = cursor.getString(0);
                    String explanation = cursor.getString(1);
                    // False leaves text and explanation in their stored, encoded form, as
                    // getTheoryTestQuestions asks.
                    if (decodeText) {
                        text = decode(text);
                        explanation = decode(explanation);
                    }
                    // Only the value 1 counts as correct; any other integer counts as wrong.
                    boolean correct = (cursor.getInt(2) == 1) ? true : false;
                    int alternativeId = cursor.getInt(3);
                    alternatives.add(new Alternative(text, explanation, correct, questionId, alternativeId));
                } while (cursor.moveToNext());
            }
        }
        return alternatives;
    }

    ArrayList<TheoryTest.Question> getTheoryTestQuestions(int numberOfQuestions) {
        ArrayList<TheoryTest.Question> questions = new ArrayList<>();

        String query = "";
        if (MySingletonClass.getInstance().getLanguage() == Language.Swedish) {
            query = ""
                    + "select q.question_id, q.question, q.image_name from fData.Questions q "
                    + "order by RANDOM() LIMIT ?;";
        } else {
            query = ""
                    + "select q.question_id, q.question_en, q.image_name from fData.Questions q "
                    + "order by RANDOM() LIMIT ?;";
        }

        try (Cursor cursor = db.rawQuery(query, new String[]{Integer.toString(numberOfQuestions)})) {
            if (cursor.moveToFirst()) {
                do {
                    TheoryTest.Question question = new TheoryTest.Question();
                    question.id = cursor.getInt(0);
                    // Unlike fetch, the text stays encoded and imageName stays null when the
                    // column is NULL.
                    question.text = cursor.getString(1);
                    if (!cursor.isNull(2)) {
                        question.imageName = cursor.getString(2);
                    }
                    question.alternatives = fetchAlternatives(question.id, false);
                    questions.add(question);
                } while (cursor.moveToNext());
            }
        }
        return questions;
    }

    /**
     * Returns the total number of questions in the database.
     */
    int totalNumberOfQuestions() {
        String query = ""
                + "select count(*) from fData.questions";

        try (Cursor cursor = db.rawQuery(query, null)) {
            // count(*) always yields exactly one row, so moveToFirst always succeeds here.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /**
     * Gets the current score for a specific question as reported by the svars_bitar column in the ttResult table.
     */
    int getSvarsbitar(int questionID) {
        String resultSQL = "select svars_bitar from ttResult where QuestionsRef = ?";
        try (Cursor resultCursor = db.rawQuery(resultSQL, new String[]{Integer.toString(questionID)})) {
            int resultBits;
            if (resultCursor.moveToFirst()) {
                resultBits = resultCursor.getInt(0);
            } else {
                // A missing row reads as 0, the same as a question with no right answers.
                resultBits = 0;
            }
            return resultBits;
        }
    }

    /**
     * Updates the svars_bits column in the ttResult table given the specified question.
     */
    void updateSvarsbitar(int questionID, int resultBits) {
        // besvarad is set to 1 rather than incremented, and clearing tmp_flag marks a favorite as
        // done in the current round, so nextId skips it.
        String updateSQL = "UPDATE ttResult SET svars_bitar = " + Integer.toString(resultBits) + ", besvarad = 1, tmp_flag = 0 WHERE QuestionsRef = " + Integer.toString(questionID);
        db.execSQL(updateSQL);
    }

    boolean isFavorite(int questionId) {
        String query = "select favorit from ttResult where QuestionsRef = ?";
        try (Cursor cursor = db.rawQuery(query, new String[]{Integer.toString(questionId)})) {
            // A missing row and any value other than 1 both count as not a favorite.
            if (cursor.moveToFirst() && cursor.getInt(0) == 1) {
                return true;
            }
            return false;
        }
    }

    void setFavorite(int questionId, boolean isFavorite) {
        int favoriteValue = (isFavorite) ? 1 : 0;
        String query = "UPDATE ttResult SET favorit = " + Integer.toString(favoriteValue) + " WHERE QuestionsRef = " + Integer.toString(questionId);
        db.execSQL(query);
    }

    int favoriteTotalCount() {
        String query = "select * from ttResult where favorit = ?";
        try (Cursor cursor = db.rawQuery(query, new String[]{Integer.toString(1)})) {
            return cursor.getCount();
        }
    }

    int favoriteCompletedCount() {
        // Counts favorites with tmp_flag 0, i.e. those answered since initFavoriteQuiz; with
        // favoriteTotalCount this gives progress such as 3 of 8. Before any round starts, every
        // favorite has the default 0 and counts here.
        String query = "select * from ttResult where favorit = 1 and tmp_flag = ?";
        try (Cursor cursor = db.rawQuery(query, new String[]{Integer.toString(0)})) {
            return cursor.getCount();
        }
    }

    void initFavoriteQuiz() {
        String query = "UPDATE ttResult SET tmp_flag = ? WHERE favorit = 1";
        // Starts a round: every favorite becomes eligible again for favorite-mode nextId.
        db.execSQL(query, new String[]{Integer.toString(1)});
    }

    private static String decode(String text) {
        // Decryption runs first, then URL decoding of its output.
        return MyCrypto.myUrlDecode(MyCrypto.dekryptera(text, 1));
    }

    int[] q10List(int dayOfWeek) {
        int[] q10List = new int[10];
        for (int i = 0; i < 10; i++) {
            q10List[i] = 0;
        }

        // Rows come in question_no order and at most ten are kept; e.g. seven rows fill slots 0 to
        // 6 and the rest stay 0.
        String query = "select question_id from weeklyQuestions where dayOfWeek = " + dayOfWeek + " order by question_no";
        try (Cursor cursor = db.rawQuery(query, null)) {
            if (cursor.moveToFirst()) {
                int count = 0;
                do {
                    q10List[count] = cursor.getInt(0);
                    count++;
                } while (cursor.moveToNext() && count < 10);
            }
        }
        return q10List;
    }
}
