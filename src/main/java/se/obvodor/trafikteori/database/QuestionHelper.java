/*
 * Picks, shows and records questions through OldDatabaseAPI, opening and closing the connection
 * around every query. getQuestion takes the lowest-scoring id, marks it as shown through History,
 * and then loads it through QuestionDatabase. Creating a History stores the given OldDatabaseAPI
 * in History's static field, which its static methods use. So each History built here also
 * replaces the handle seen by every other History caller.
 */
package se.obvodor.trafikteori.database;

import android.database.Cursor;

class QuestionHelper {

    private final OldDatabaseAPI db;
    private final QuestionDatabase questionDatabase;

    QuestionHelper(OldDatabaseAPI db, QuestionDatabase questionDatabase) {
        this.db = db;
        this.questionDatabase = questionDatabase;
    }

    /** Returns the Id of the question with the lowest answer score, ties picked at random,
     * or -1 if there is none. */
    public int getId() {
        Cursor c;

        try {
            db.openReadOnly();
            // The inner join skips questions without a ttResult row; the first row is read before
            // close runs in finally.
            c = db.runSQL(
                "select q.question_id from fData.Questions q, ttResult r " +
                "where (q.question_id = r.QuestionsRef) " +
                "order by r.svars_bitar, random() " );
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            db.close();
        }
    }

    /** Returns up to Count question Ids ordered by answer score, ties picked at random. */
    public int[] getIdList( int Count ) {
        Cursor c;
        // Slots past the last row stay 0, e.g. Count 10 with 4 questions leaves result[4] to
        // result[9] at 0.
        int[] result = new int[Count];
        int i = 0;

        try {
            db.openReadOnly();
            c = db.runSQL(
                "select q.question_id from fData.Questions q, ttResult r " +
                "where (q.question_id = r.QuestionsRef) " +
                "order by r.svars_bitar, random() " );
            if ( c.moveToFirst()) {
                do {
                    result[i] = c.getInt(0);
                    i++;
                 } while (c.moveToNext() && (i < Count));
            }
        } finally {
            db.close();
        }

        return result;
    }

    public int getTotQuestionCount() {
        Cursor c;
        int result = 0;

        // Opened outside the try and closed in finally, like the other methods.
        db.openReadOnly();
        try {
            c = db.runSQL( "select count(*) from ttResult" );
            if (c.moveToFirst()) {
                result = c.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            db.close();
        }

        return result;
    }

    public void saveResult( int questionRef, Boolean aAnswer ) {
        History history = new History(db);
        history.addAnswer(questionRef, aAnswer );
    }

    public QuestionItem getQuestion() {
        int id = getId();
        // An id of -1 (no rows) or 0 returns null without marking anything.
        if (id > 0) {
            History history = new History(db);
            // Marking the question as shown before loading sets the low bit of svars_bitar, which
            // moves it back in later picks.
            history.selected(id);
            return getQuestion(id);
        }
        return null;
    }

    public QuestionItem getQuestion(int id) {
        return questionDatabase.fetch(id);
    }
}
