/*
 * Wraps the shared SQLiteDatabase for daily progress and saved-test storage. DailyResult holds one
 * answered-count and goal flag per day. dq_list is the source of the ten daily questions, which
 * are copied into weeklyQuestions under the current weekday, and weeklyAnswers keeps the
 * alternatives chosen for them. theory_test stores one saved test as JSON. Constructing an
 * instance already runs initDailyGoalQuestions, which fills the static id array and writes weekly
 * rows. Most write methods ignore SQLException.
 */
package se.obvodor.trafikteori.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.time.LocalDate;

import se.obvodor.trafikteori.MainActivity;

class DailyGoalDatabase {

    /**
     * Static, so it is shared by all instances and refilled by each construction. A slot whose
     * dq_list lookup finds no row keeps its earlier value.
     */
    public static final int[] dailyGoalQuestionsID = new int[10];

    private final SQLiteDatabase db;

    public DailyGoalDatabase(SQLiteDatabase db) {
        this.db = db;
        initDailyGoalQuestions();
    }

    /**
     * Returns 0 when the day has no row.
     */
    int selectNumberOfQuestionsAnswered(long daysSince1970) {
        var selection = "daysSince1970 = ?";
        var selectionArgs = new String[]{Double.toString(daysSince1970)};

        try (Cursor cursor = db.rawQuery("SELECT numberOfQuestionsAnswered FROM DailyResult WHERE " + selection, selectionArgs)) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        }
    }

    /**
     * The goal flag is stored as 1 or 0.
     */
    void insertOrReplaceDailyStats(long daysSince1970, int numberOfQuestionsAnswered, boolean reachedDailyGoal) {

        var args = new String[]{
                Long.toString(daysSince1970),
                Integer.toString(numberOfQuestionsAnswered),
                Integer.toString(reachedDailyGoal ? 1 : 0)
        };

        db.execSQL("INSERT OR REPLACE INTO DailyResult (" +
                "daysSince1970, " +
                "numberOfQuestionsAnswered, " +
                "reachedGoal)" +
                "VALUES (?, ?, ?)", args);
    }

    /**
     * Returns false when the day has no row.
     */
    boolean selectCompletedDailyGoal(long daysSince1970) {
        var selection = "daysSince1970 = ?";
        var selectionArgs = new String[]{Double.toString(daysSince1970)};

        try (Cursor cursor = db.rawQuery("SELECT reachedGoal FROM DailyResult WHERE " + selection, selectionArgs)) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0) == 1;
            }
            return false;
        }
    }

    /**
     * Picks ten dq_list rows from the day number, stores their question ids in order, and records
     * each one in weeklyQuestions for today's weekday.
     */
    void initDailyGoalQuestions() {
        Cursor cursor = db.rawQuery("select count(*) from dq_list", null);
        int rows = 0;
        if (cursor.moveToFirst()) rows = cursor.getInt(0);
        cursor.close();

        // An empty dq_list leaves the array unchanged and adds no weekly rows; the check also
        // avoids a modulo by zero below.
        if (rows < 1) return;

        Long dayNumber = MainActivity.unixDayNo();
        int dayOfWeek = LocalDate.now().getDayOfWeek().getValue(); // 1=Monday ...

        int qNumber = 1;
        while (qNumber < 11) {
            // Example: day 20000 with 50 rows gives (200000+1) % 50 = 1 for the first question; a
            // result of 0 reads the last row, idx rows, so idx 0 is never read.
            Long idx = dayNumber * 10 + qNumber;
            idx = idx % rows;
            if (idx == 0) idx = (long) rows;
            String sql = "select question_id from dq_list where idx = " + idx;
            Cursor qCursor = db.rawQuery(sql, null);
            if (qCursor.moveToFirst()) {
                dailyGoalQuestionsID[qNumber - 1] = qCursor.getInt(0);
            }
            qCursor.close();
            // Runs before each insert, so rows stored under this weekday on earlier days are
            // removed before today's are added.
            purgeWeeklyQuestions(dayNumber, dayOfWeek);
            addWeeklyQuestion(dayOfWeek, qNumber, dailyGoalQuestionsID[qNumber - 1], dayNumber);
            qNumber ++;
        }
    }

    void purgeWeeklyQuestions(Long unix_dayNo, int dayOfWeek){
        // Purge obsolete question/answers
        String sql = "delete from weeklyAnswers where weeklyAnswers.question_id in (select question_id from weeklyQuestions q where (q.dayOfWeek = " + dayOfWeek + ") and (q.unix_dayNo < " + unix_dayNo + ")); ";
        // Answers are deleted first because their subquery finds question ids through
        // weeklyQuestions rows that the next statement removes.
        try {
            db.execSQL(sql);
        } catch (SQLException ex) {}

        // Purge obsolete questions
        sql = "delete from weeklyQuestions where (dayOfWeek = " + dayOfWeek + ") and (unix_dayNo < " + unix_dayNo + "); ";
        try {
            db.execSQL(sql);
        } catch (SQLException ex) {}
    }

    /**
     * Builds the insert by string concatenation of the four numbers; a failing insert is silently
     * ignored.
     */
    void addWeeklyQuestion(int dayOfWeek, int questionNumber, int questionId, Long unix_dayNo){
        String sql = "insert into weeklyQuestions (dayOfWeek, question_no, question_id, unix_dayNo) values ("
                + dayOfWeek + "," + questionNumber + "," + questionId + "," + unix_dayNo + ");";

        try {
            db.execSQL(sql);
        } catch (SQLException ex) {}


    }

    void addWeeklyAnswer(int questionId, int alternative_id){
        String sql = "insert into weeklyAnswers (question_id, alternative_id) values (" + questionId + "," + alternative_id + ");";
        try {
            db.execSQL(sql);
        } catch (SQLException ex) {}

    }

    /**
     * Counts the stored answers for the question by stepping through every matching row.
     */
    int getNoOfQ10Try(int questionId){
        int r = 0;
        String query = "select * from weeklyAnswers where question_id = " + questionId;
        try (Cursor cursor = db.rawQuery(query, null)){
            while (cursor.moveToNext()){
                r++;
            }
        }
        return r;
    }

    int[] getQ10Answers(int questionId){
        // The array is sized by a separate count query and then filled in cursor order.
        int[] answers = new int[getNoOfQ10Try(questionId)];
        String query = "select alternative_id from weeklyAnswers where question_id = " + questionId;
        Cursor cursor = db.rawQuery(query, null);
        int r = 0;
        if (cursor.moveToFirst()){
            answers[r] = cursor.getInt(0);
            r++;
            while (cursor.moveToNext()){
                answers[r] = cursor.getInt(0);
                r++;
            }
        }
        cursor.close();
        return answers;
    }

    /**
     * The old row is deleted first, so after this call only the new row remains.
     */
    void saveTheoryTest(String json){
        deleteSavedTheoryTest();
        try {
            db.execSQL("insert into theory_test (json) values (?);", new Object[]{json});
        } catch (SQLException ex) {}
    }

    /**
     * Returns an empty string when nothing is saved.
     */
    String getSavedTheoryTest(){
        try(Cursor cursor = db.rawQuery("select json from theory_test;",null)) {

            if (cursor.moveToFirst()) {

                return cursor.getString(0);
            }
            return  "";
        }
    }

    String getSavedTheoryTestTimestamp(){
        // strftime formats created_at as year-month-day hour:minute; an empty string is returned
        // when there is no row.
        try (Cursor cursor = db.rawQuery("select strftime('%Y-%m-%d %H:%M', created_at) AS timestamp from theory_test;",null)){
            if (cursor.moveToFirst()) {

                return cursor.getString(0);
            }
            return  "";
        }
    }

    /**
     * True when theory_test has at least one row.
     */
    public Boolean savedTheoryTestExist(){
        Boolean r = false;

        try(Cursor cursor = db.rawQuery("select * from theory_test;",null)) {

            r = cursor.moveToFirst();
        }

        return r;
    }

    public void deleteSavedTheoryTest(){
        try {
            db.execSQL("delete from theory_test;");
        } catch (SQLException ex) {}
    }

}
