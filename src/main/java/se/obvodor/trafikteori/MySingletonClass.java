/*
 * Holds process-wide state that activities reach through getInstance: the application context, a
 * language helper, the current TheoryTest, the Database, and flags for full version and daily
 * goal. MyApp must call init before any getInstance call, or getInstance logs an error and throws
 * IllegalStateException. The language helper and database are set later by separate calls, so
 * their getters depend on those calls having run.
 */
package se.obvodor.trafikteori;

import android.content.Context;
import android.content.res.Resources;

import se.obvodor.trafikteori.async.Logg;
import se.obvodor.trafikteori.database.Database;
import se.obvodor.trafikteori.database.TheoryTest;

public class MySingletonClass {

    private Context appContext;
    private static MySingletonClass instance;
    private LanguageHelper languageHelper;
    private TheoryTest theoryTest;
    /**
     * Static, like dailyGoalJustCompleeted and database, so these values belong to the class; the
     * instance methods only read and write them.
     */
    private static boolean fullVersion = false;
    private static boolean dailyGoalJustCompleeted = false;
    private static se.obvodor.trafikteori.database.Database database;


    private MySingletonClass(Context context) {
        // Keeps the application context rather than the caller's, so holding it for the life of
        // the process does not tie the singleton to one activity.
        appContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        // Later calls are ignored, so the first context passed in is the one kept.
        if (instance == null) {
            instance = new MySingletonClass(context);
        }
    }

    public static MySingletonClass getInstance() {
        if (instance == null) {
            new Logg().send_text("ERROR - MySingleton har inte initierats! Anropa init(context) i MyApp.", "xxxx");
            throw new IllegalStateException("ERROR - MySingleton har inte initierats! Anropa init(context) i MyApp.");
        }
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getAppName() {
        return appContext.getString(R.string.app_name);
    }


    // ======= LANGUAGE HELPER =======
    public void initLanguageHelper(Resources resources) {
        languageHelper = new LanguageHelper(resources);
    }

    public Language getLanguage() {
        // Falls back to Swedish when the helper was never created or its lookup throws.
        Language selected_language = Language.Swedish;
        try {
            selected_language = languageHelper.getSelectedLanguage(appContext);
        }
        catch(Exception ignore) {};
        return selected_language;
    }

    public void setLanguage(Language language) {
        // Requires initLanguageHelper to have run first; this setter has no fallback.
        languageHelper.setSelectedLanguage(language, appContext);
    }


    public void initTheoryTest() {
        // Replaces any existing test; getTheoryTest returns null until this method or
        // reviewTheoryTest has run.
        theoryTest = new TheoryTest(TheoryTest.Mode.startNew);
    }

    public void reviewTheoryTest() {
        theoryTest = new TheoryTest(TheoryTest.Mode.showLatest);
    }

    public TheoryTest getTheoryTest() {
        return theoryTest;
    }

    public boolean isFullVersion() {
        return fullVersion;
    }

    public void setFullVersion(boolean yes) {
        fullVersion = yes;
    }

    public boolean isDailyGoalJustCompleeted() {
        return dailyGoalJustCompleeted;
    }

    public void setDailyGoalJustCompleeted(boolean completed) {
        dailyGoalJustCompleeted = completed;
    }

    /**
     * Returns null until setDb has been called.
     */
    public se.obvodor.trafikteori.database.Database getDb() { return database; }

    public void setDb(se.obvodor.trafikteori.database.Database db) {
        database = db;
    }
}
