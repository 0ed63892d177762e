/*
 * Manages the app's writable SQLite database and joins it to the bundled question database. Each
 * time a connection opens, the bundled file is copied from assets if it is missing and attached
 * under the schema name fData. Then ttResult gets a row for every question, plus any missing
 * columns and tables. Other classes can therefore query fData.Questions and ttResult together on
 * one connection. Schema changes are applied in this open path rather than in onUpgrade, so each
 * step must be repeatable without harm.
 */
package se.obvodor.trafikteori.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
  * Helper class for dealing with database access.
  */
class DatabaseOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "dbWriteable";
    private static final int DATABASE_VERSION = 1;

    /**
     * Name of the asset file and also of its copy in the databases directory; a new name means a
     * fresh copy under that name.
     */
    private static final String STATIC_DATABASE_FILENAME = "bundleData 20241227.sqlite";

    private Context context;
    /**
     * Absolute path used in the attach statement; it must name the same file that
     * initDatabaseStatic makes sure exists.
     */
    private final String pathToBundleDB;

    /**
     * Column kinds addTableField knows; each maps to an SQL type with a zero or empty-string
     * default.
     */
    private enum FieldType {
        ftInteger,
        ftDouble,
        ftText
    }

    static DatabaseOpenHelper create(Context context) {
        return new DatabaseOpenHelper(context, DatabaseOpenHelper.DATABASE_NAME);
    }

    private DatabaseOpenHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
        pathToBundleDB = context.getApplicationInfo().dataDir + "/databases/" + DatabaseOpenHelper.STATIC_DATABASE_FILENAME;
        this.context = context;
    }

    /**
     * This creates, but not connects, the database(pathToBundleDB) that contains the questions
     * and attaches it so it can be queried.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The copy must exist before the attach, which opens the file at pathToBundleDB.
        this.initDatabaseStatic(this.context);
        // fData becomes the schema prefix for Questions and Alternatives in this package's
        // queries.
        db.execSQL("attach database '" + this.pathToBundleDB + "' as fData;");
        // Runs last because its insert reads fData.Questions through the attachment just made.
        this.verify(db);
    }

    private void initDatabaseStatic(Context context) {
        // SQLiteAssetHelper will check if the STATIC_DATABASE_FILENAME exists in the db directory. If not it copies it from /assets/.
        SQLiteAssetHelper sqLiteAssetHelper = new SQLiteAssetHelper(context, STATIC_DATABASE_FILENAME, null, 1);
        // Opening the readable database is what triggers the copy; the connection is closed at
        // once because the file is used only through the attach.
        sqLiteAssetHelper.getReadableDatabase().close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // One row per question: svars_bitar holds the ten-bit answer history kept by History,
            // and besvarad counts answers.
            db.execSQL("create table if not exists ttResult (QuestionsRef int not null, svars_bitar int not null DEFAULT 0, besvarad int not null DEFAULT 0, primary key ( QuestionsRef ) ); ");
            db.execSQL("CREATE TABLE IF NOT EXISTS DailyResult (\n" +
                    "daysSince1970 INTEGER PRIMARY KEY NOT NULL,\n" +
                    "numberOfQuestionsAnswered INTEGER NOT NULL DEFAULT 0,\n" +
                    "reachedGoal INTEGER NOT NULL DEFAULT 0\n" +
                    ");");
        } catch (SQLException e) {
            // A failure is printed and not rethrown, so opening continues.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Creates tables and index in ttResult if tha do not already exist. */
    private void verify(SQLiteDatabase db) {
        // Adds a default row for each question not yet in ttResult, so a bundle with extra
        // questions gets rows too and existing history is kept.
        db.execSQL("INSERT INTO " +
                "ttResult (QuestionsRef) " +
                "SELECT question_id FROM fData.Questions q WHERE not exists (select QuestionsRef from ttResult t where t.QuestionsRef = q.question_id); " );

        // Later columns are checked by name on every open, since CREATE TABLE IF NOT EXISTS leaves
        // an existing table unchanged.
        if (!this.fieldExists(db, "ttResult", "favorit")) {
            this.addTableField(db, "ttResult", "favorit", FieldType.ftInteger);
        }

        if (!this.fieldExists(db, "ttResult", "tmp_flag")) {
            this.addTableField(db, "ttResult", "tmp_flag", FieldType.ftInteger);
        }

        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS weeklyQuestions (dayOfWeek INTEGER NOT NULL DEFAULT -1, question_no INTEGER NOT NULL DEFAULT -1, question_id INTEGER NOT NULL DEFAULT -1, unix_dayNo INTEGER NOT NULL DEFAULT -1); ");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_weeklyQuestions ON weeklyQuestions (dayOfWeek, question_id); ");

            db.execSQL("CREATE TABLE IF NOT EXISTS weeklyAnswers (question_id INTEGER NOT NULL DEFAULT -1, alternative_id INTEGER NOT NULL DEFAULT -1); ");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_weeklyAnswers ON weeklyAnswers (question_id, alternative_id); ");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS theory_test (json TEXT, created_at TEXT DEFAULT (datetime('now', 'localtime'))); ");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private boolean fieldExists(SQLiteDatabase database, String tableName, String fieldName) {
        Boolean result = false;
        Cursor cursor = null;

        try {
            String sql = "PRAGMA table_info(" + tableName + ")";
            cursor = database.rawQuery(sql, null);
            int nameColumn = cursor.getColumnIndexOrThrow("name");

            while (cursor.moveToNext()) {
                String currentFieldName = cursor.getString(nameColumn);

                if (currentFieldName.equals(fieldName)) {
                    result = true;
                    break;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    private void addTableField(SQLiteDatabase db, String tableName, String fieldName, FieldType fieldType) {
        try {
            switch (fieldType) {
                case ftInteger: {
                    // Existing rows take the default, so favorit and tmp_flag start at 0 for every
                    // question.
                    db.execSQL("alter table " + tableName + " add column " + fieldName + " integer default 0");
                    break;
                }
                case ftDouble: {
                    db.execSQL("alter table " + tableName + " add column " + fieldName + " real default 0.0");
                    break;
                }
                case ftText: {
                    db.execSQL("alter table " + tableName + " add column " + fieldName + " text default ''");
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("ERROR - DatabaseOpenHelper.addTableField", e.getMessage());
        }
    }

}
