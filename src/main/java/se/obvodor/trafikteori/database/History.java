package se.obvodor.trafikteori.database;

import android.database.Cursor;
import android.util.Log;

/**
  * This class is static and has no non-static functions. It exists to encapsulate functionality
  * having to do with tracking and managing history regarding questions having been answered.
  */
public final class History {

    /** All 1 if all of 10 answers was correct. */
    public static final int MAX_LEVEL = 1023;
    /**
     * Shared by all static methods; each constructor call replaces it, so the most recently built
     * History decides which database is used.
     */
    private static OldDatabaseAPI db;
    /**
     * Bit weights from highest to lowest; LEVEL[0] marks the most recent answer and MAX_LEVEL is
     * all ten bits set.
     */
    private static final int[] LEVEL = { 512, 256, 128, 64, 32, 16, 8, 4, 2, 1 };

    public History(OldDatabaseAPI db) {
        History.db = db;
    }

    /** Resets the current history. */
    public static void reset() {
       try {
            db.open();
            try {
                db.execSQL("update ttResult set svars_bitar = 0, besvarad = 0");
            } catch (Exception e) {
                Log.e( "LastAnswersTT - ERROR: ", e.getMessage() );
            }
       } finally {
           db.close();
       }
    }

    /** Adds an answer to the current history. */
    public static void addAnswer(Integer questionRef, Boolean aAnswer ) {
        // Stays 0 when the question has no row; the update then matches nothing.
        int AnsBits = 0;

        try {
            db.open();
            Cursor c = db.runSQL( "select svars_bitar from ttResult where QuestionsRef = " + questionRef );

            if ( c.moveToFirst()) {
                 AnsBits = c.getInt(0);
                // Shifting right drops the oldest answer. If correct, the newest bit is set, else it
                // stays clear; e.g. 0b1000000000 becomes 0b1100000000 or 0b0100000000.
                AnsBits = ((AnsBits >> 1));
                if ( aAnswer )
                    AnsBits = AnsBits | LEVEL[0];
                else
                    AnsBits = AnsBits & ~LEVEL[0];
            }
            c.close();

            try {
                db.execSQL( "update ttResult " +
                    "set svars_bitar = " + AnsBits + ", " +
                    "besvarad = besvarad + 1 " +
                    "where QuestionsRef = " + questionRef );
            } catch (Exception e) {
                Log.e( "MyAsyncTask - ERROR: ", e.getMessage() );
            }
        } finally {
            db.close();
        }
    }

    /** Tell the database that a question was just shown. */
    public static void selected(Integer questionRef) {
        try {
            db.open();
            Cursor c = db.runSQL( "select svars_bitar from ttResult where QuestionsRef = " + questionRef );
            int AnsBits = 0;

            if ( c.moveToFirst()) {
                 AnsBits = c.getInt(0);
                 // Setting the lowest bit, which the next answer shifts out, pushes a shown question
                 // back in the ordering by svars_bitar without a carry into the answers. Only an
                 // answer counts in besvarad.
                 AnsBits = AnsBits | LEVEL[9];
            }
            c.close();

            try {
                db.execSQL( "update ttResult set svars_bitar = " + AnsBits + " where QuestionsRef = " + questionRef );
            } catch (Exception e) {
                Log.e( "MyAsyncTask - ERROR: ", e.getMessage() );
            }
        } finally {
            db.close();
        }
    }

    /** Returns the total number of times the given question has been answered. */
    public static int countThisAnswered(Integer questionRef) {
        int result = 0;

        try {
            db.openReadOnly();
            String sSQL  = "select besvarad from ttResult where QuestionsRef = " + Integer.toString(questionRef);

            try {
                Cursor c = db.runSQL(sSQL);

                if (c.moveToFirst()) {
                    result = c.getInt(0);
                }
                c.close();
            } catch (Exception e) {
                Log.e( "LastAnswersTT - ERROR: ", e.getMessage() );
            }
        } finally {
            db.close();
        }

        return result;
     }

    /** Returns the current number of correct answers for the given question, considering only the
     * total number of times the question has been answered correctly. */
    public static int countThisAnsweredRight( Integer questionRef ) {
        int result = 0;
        int svarsbitar;
        int i;

        try {
            db.openReadOnly();
            String sSQL  = "select svars_bitar from ttResult where QuestionsRef = " + Integer.toString(questionRef);

            try {
                Cursor c = db.runSQL(sSQL);

                if (c.moveToFirst()) {
                    svarsbitar = c.getInt(0);
                    result = 0;

                    // Only LEVEL[0] to LEVEL[8] are checked, so bit value 1 is never counted; the
                    // result is at most 9.
                    for (i = 0; i < 9; i++) {
                        if ( (LEVEL[i] & svarsbitar) > 0) {
                            result++;
                        }
                    }
                }
                c.close();
            } catch (Exception e) {
                Log.e( "LastAnswersTT - ERROR: ", e.getMessage() );
            }
        } finally {
            db.close();
        }

        return result;
    }

    /** Returns true if the question was answered correctly last time, false otherwise. */
    public static Boolean thisAnsweredRightLast(Integer questionRef) {
        Boolean result = false;
        int svarsbitar;

        try {
            db.openReadOnly();
            String sSQL  = "select svars_bitar from ttResult where QuestionsRef = " + Integer.toString(questionRef);

            try {
                Cursor c = db.runSQL(sSQL);

                if (c.moveToFirst()) {
                    svarsbitar = c.getInt(0);

                    // Works because LEVEL[0] is the highest weight: any value at or above 512 has
                    // that bit set, as long as it stays within 1023.
                    if (svarsbitar >= LEVEL[0])
                        result = true;
                }
                c.close();
            } catch (Exception e) {
                Log.e( "LastAnswersTT - ERROR: ", e.getMessage() );
            }
        } finally {
            db.close();
        }

        return result;
    }

    /** Returns the number of  questions that have been answered at least once. */
    public static int countQuestionsAnswered() {
        int result = 0;

        try {
            db.openReadOnly();
            String sSQL =  "select count(*) as antal from ttResult where besvarad > 0";

            try {
                Cursor c = db.runSQL(sSQL);

                if (c.moveToFirst()) {
                    result = c.getInt(0);
                }
                c.close();
            } catch (Exception e) {
                Log.e( "LastAnswersTT - ERROR: ", e.getMessage() );
            }
        } finally {
            db.close();
        }

        return result;
    }

    /** Returns the total number of questions. */
    public static int countQuestions() {
        int result = 0;

        try {
            db.openReadOnly();
            String sSQL =  "select count(*) as antal from ttResult";

            try {
                Cursor c = db.runSQL(sSQL);

                if (c.moveToFirst()) {
                    result = c.getInt(0);
                }
                c.close();
            } catch (Exception e) {
                Log.e( "LastAnswersTT - ERROR: ", e.getMessage() );
            }
        } finally {
            db.close();
        }

        return result;
    }

    /** Returns the current number of questions answered correctly last time. */
    public static int countLastRight() {
        int result = 0;

        try {
            db.openReadOnly();
            // Same 512 test as thisAnsweredRightLast, applied to all rows.
            String sSQL =  "select count(*) as antal from ttResult where svars_bitar >= " + LEVEL[0];

            try {
                Cursor c = db.runSQL(sSQL);

                if (c.moveToFirst()) {
                    result = c.getInt(0);
                }
                c.close();
            } catch (Exception e) {
                Log.e( "LastAnswersTT - ERROR: ", e.getMessage() );
            }
        } finally {
            db.close();
        }

        return result;
    }

    /** Returns the result of adding the history integers in each column together. */
    public static int knowledgeLevel() {
        int result = 0;

        try {
            db.openReadOnly();
            // SUM over an empty table is null, which getInt reads as 0.
            String sSQL =  "SELECT SUM(svars_bitar) as antal from ttResult;";

            try {
                Cursor c = db.runSQL(sSQL);

                if (c.moveToFirst()) {
                    result = c.getInt(0);
                }
                c.close();
            } catch (Exception e) {
                Log.e( "LastAnswersTT - ERROR: ", e.getMessage() );
            }
        } finally {
            db.close();
        }

        return result;
    }
}
