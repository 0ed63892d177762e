/*
 * Shows one of five alert screens, chosen by the Alert value that the launching intent passes
 * under the "alert" extra. onCreate picks the layout for that value. findViews and setupListeners
 * then bind its button and, for every alert except favorites_completed, its toolbar, which acts as
 * a close control. The buy alerts lead to BuyPremiumActivity. The repeat alerts either start a
 * repeat quiz or clear the daily-failures store in the shared Database before closing.
 */
package se.obvodor.trafikteori;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import se.obvodor.trafikteori.database.Database;

public class MyAlert extends AppCompatActivity {

    /**
     * Read once from the intent in onCreate; findViews and setupListeners both branch on it, so it
     * must be set before they run.
     */
    private Alert alert;
    private Button button;
    /**
     * Toolbar used as a close control; it is left null for favorites_completed, whose listeners
     * never touch it.
     */
    private Toolbar close_icon;

    /**
     * Each constant selects one layout in onCreate and one listener set in setupListeners, so a
     * new constant needs a branch in both.
     */
    public enum Alert {
        theory_test_buy_fullversion,
        favorites_completed,
        favorites_buy_fullversion,
        repeat_daily_failures,
        repeat_completed
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enum travels as a Serializable extra, so the caller must put an Alert value under
        // "alert".
        alert = (Alert)getIntent().getSerializableExtra(("alert"));

        if (alert == Alert.favorites_completed) {
            setContentView(R.layout.my_alert_favorites_completed);
        }
        else if (alert == Alert.theory_test_buy_fullversion) {
            setContentView(R.layout.my_alert_theory_test_buy_fullversion);
        }
        else if (alert == Alert.favorites_buy_fullversion) {
            setContentView(R.layout.my_alert_favorites_buy_fullversion);
        }
        else if (alert == Alert.repeat_daily_failures) {
            setContentView(R.layout.my_alert_repeat_daily_failures);
        }
        else if (alert == Alert.repeat_completed) {
            // Only this alert needs data: the count of daily-failure questions picks the plural
            // form and is also the format argument, so 1 gives the singular text and 5 the plural.
            // Any exception here, such as a missing database, closes the screen.
            try {
                setContentView(R.layout.my_alert_repeat_daily_failures_completed);
                Database db = MySingletonClass.getInstance().getDb();
                int totalNoQuestions = db.dailyFailsTotalCount();
                TextView textView = findViewById(R.id.text);
                textView.setText(getResources().getQuantityString(R.plurals.repetition_quiz_finished_text_format, totalNoQuestions, totalNoQuestions));
            }
            catch (Exception e) {
                finish();
            }
        }

        // Runs after the layout is set, because findViews looks up ids inside that layout.
        findViews();
        setupListeners();
    }


    private void findViews() {
        button = findViewById(R.id.button);
        if (alert == Alert.favorites_completed) {
            close_icon = null;
        }
        else {
            close_icon = findViewById(R.id.toolbar);
        }
    }


    private void buy() {
        Intent intent = new Intent(MyAlert.this, BuyPremiumActivity.class);
        startActivity(intent);
    }


    private void setupListeners() {
        if (alert == Alert.theory_test_buy_fullversion || alert == Alert.favorites_buy_fullversion) {
            close_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The alert is finished before the purchase screen starts, so backing out of
                    // that screen does not return to this alert.
                    finish();
                    buy();
                }
            });
        }
        else if (alert == Alert.favorites_completed) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        else if (alert == Alert.repeat_daily_failures) {
            // Dismissing this alert discards the stored daily failures.
            close_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Database db = MySingletonClass.getInstance().getDb();
                    db.dailyFailsClear();
                    finish();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the close control, this path leaves the daily failures in the
                    // database and starts the question screen in repeat mode.
                    finish();
                    Intent intent = new Intent(MySingletonClass.getInstance().getAppContext(), QuestionActivity.class);
                    intent.putExtra("quizMode", QuizMode.repeat);
                    startActivity(intent);                            }
            });
        }
        else if (alert == Alert.repeat_completed) {
            // After a finished repeat round, the close control and the button both clear the daily
            // failures before closing.
            close_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Database db = MySingletonClass.getInstance().getDb();
                    db.dailyFailsClear();
                    finish();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Database db = MySingletonClass.getInstance().getDb();
                    db.dailyFailsClear();
                    finish();
                }
            });
        }
    }

}
