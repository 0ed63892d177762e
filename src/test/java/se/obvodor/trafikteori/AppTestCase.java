package se.obvodor.trafikteori;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import se.obvodor.trafikteori.database.Alternative;
import se.obvodor.trafikteori.database.Database;
import se.obvodor.trafikteori.database.QuizQuestion;
import se.obvodor.trafikteori.database.SharedPrefs;

/**
 * Robolectric starts a new application for each test, but the app keeps its state in statics that
 * outlive it: each test starts from a fresh install, as MyApp would after a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The week circles, Monday first. */
    protected static final int[] CIRCLES = {R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday,
            R.id.friday, R.id.saturday, R.id.sunday};

    /**
     * Order matters: the statics are cleared before init, so init starts with no instance and no
     * database left from an earlier test.
     */
    @Before
    public void freshProcess() throws Exception {
        setStatic(MySingletonClass.class, "instance", null);
        setStatic(MySingletonClass.class, "fullVersion", false);
        setStatic(MySingletonClass.class, "dailyGoalJustCompleeted", false);
        setStatic(MySingletonClass.class, "database", null);
        setStatic(MainActivity.class, "reviewJustCalled", false);
        MySingletonClass.init(RuntimeEnvironment.getApplication());
    }

    /** The purchased state, where IABHandler keeps it; only a test sets it. */
    protected static void setPurchased(boolean purchased) {
        // Writes the same "premium" key through SharedPrefs, so the app reads it as a real
        // purchase.
        new SharedPrefs(RuntimeEnvironment.getApplication()).setBoolean("premium", purchased);
    }

    protected static MainActivity startMain() {
        return main().get();
    }

    protected static ActivityController<MainActivity> main() {
        // setup runs create, start and resume; idle then lets the work they post finish before the
        // test looks.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** MainActivity comes back to the front. */
    protected static void resume(ActivityController<MainActivity> controller) {
        // Pausing first makes resume run onResume again, so the screen redraws from the current
        // database.
        controller.pause().resume();
        idle();
    }

    /** Starts the activity that the given one started last, from its intent. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Each call consumes one started intent; if nothing was started the intent is null and the
        // next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets posted work, animations and transitions run. */
    protected static void idle() {
        // Advances the main looper clock by two seconds, which also runs delayed posts and short
        // animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns false when the view has no click listener, so a dead view fails the
        // test.
        org.junit.Assert.assertTrue(view.performClick());
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The index of the first alternative that is right, or wrong. */
    protected static int index(List<Alternative> alternatives, boolean correct) {
        // Throws IndexOutOfBoundsException when no alternative matches.
        int i = 0;
        while (alternatives.get(i).isCorrect() != correct) i++;
        return i;
    }

    /** The question that a QuestionActivity shows. */
    protected static QuizQuestion shown(QuestionActivity activity) throws Exception {
        return (QuizQuestion) field(activity, "question");
    }

    /** Taps the first alternative shown that is right, or wrong. */
    protected static void pick(QuestionActivity activity, boolean correct) throws Exception {
        int i = index(shown(activity).getAlternatives(), correct);
        // Relies on the list's children being in the same order as the alternatives.
        org.junit.Assert.assertTrue(((ViewGroup) activity.findViewById(R.id.alternatives_list)).getChildAt(i).performClick());
        idle();
    }

    protected static Database db() {
        return MySingletonClass.getInstance().getDb();
    }

    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only the owner's own class, so an inherited field is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The owner is null because the field is static.
        field.set(null, value);
    }
}
