/*
 * Runs one question of a timed theory test per activity instance. The test, the current question
 * number, the remaining time and the timeout and grading flags live in the TheoryTest held by
 * MySingletonClass and in static TheoryTest fields. Each instance reads this shared state in
 * onCreate, shows the question and its alternatives with decrypted text, and restarts a countdown
 * from TheoryTest.milisecLeft. Moving to another question changes the shared question number,
 * finishes this instance and starts the same intent again, so a fresh instance renders the new
 * question. The overview screen sends back a question number and an action through
 * onActivityResult. Grading or a timeout ends in closeAndGrade, while quitting only finishes.
 */
package se.obvodor.trafikteori;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import se.obvodor.trafikteori.database.Alternative;
import se.obvodor.trafikteori.database.MyCrypto;
import se.obvodor.trafikteori.database.TheoryTest;

public class TheoryTestActivity extends AppCompatActivity {

    /**
     * Pairs one inflated alternative row with its radio button. Its position in alternativeViews
     * equals the alternative's index in question.getAlternatives(), and onClick passes that index
     * to selectAlternative.
     */
    class AlternativeView {
        View view;
        RadioButton radioButton;
        ImageView resultIcon;
    }

    private ViewGroup cardViewRoot;
    private View theoryTestView;
    private Button continue_button;
    private Toolbar close_icon;
    private LinearLayout overview_icon, btn_marked;
    private Switch marked_switch;
    private TextView testTimeLeft;
    private QuestionProgressBar progressBar;
    private CountDownTimer countDownTimer;

    /**
     * Filled in order by addAlternativeView, once per instance, since setupViews runs only from
     * onCreate.
     */
    private final List<AlternativeView> alternativeViews = new ArrayList<>();

    private TheoryTest theoryTest;
    private TheoryTest.Question question;
    /**
     * Zero-based; setupTextView shows questionNo + 1.
     */
    private int questionNo;

    private ScrollView scrollView;
    /**
     * Only this request code is handled in onActivityResult; the restarts in next_question and
     * goto_question use 10, whose results are not acted on.
     */
    private static final int TT_OVERVIEW_REQUEST_CODE = 0;

    /**
     * Parsed by name from the overview's "action" extra, so the constant names must match the
     * strings that screen sends.
     */
    public enum OverviewReturnAction
    {
        Continue,
        Grade
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while loading the test or building the views closes the activity without a
        // message.
        try
        {
            theoryTest = MySingletonClass.getInstance().getTheoryTest();

            // timeout is a static TheoryTest field set by an earlier instance's timer. When it is
            // set, no layout is inflated and only the timeout dialog appears, which leaves
            // theoryTestView null.
            if (TheoryTest.timeout) {
                timeOut();
            }
            else
            {
                setContentView(R.layout.activity_theory_test);
                questionNo = theoryTest.getQuestionNumber();
                question = theoryTest.questions.get(questionNo);
                findViews();
                setupListeners();
                setupViews();
                // Continues from the time the previous instance's onTick last stored, so the clock
                // runs across question changes.
                startTimer(TheoryTest.milisecLeft);
            }
        }
        catch (Exception ex)
        {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The next instance or test goes on from TheoryTest.milisecLeft, so this clock stops here.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards the animation, because theoryTestView is never found when onCreate took the
        // timeout branch.
        if (!TheoryTest.timeout) {
            theoryTestView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        }
    }

    @Override
    public void onBackPressed() {
        verifyClose();
    }

    private void findViews() {
        scrollView = findViewById(R.id.tt_scroll_view);
        theoryTestView = findViewById(R.id.theoryTest_view);
        cardViewRoot = findViewById(R.id.alternatives_list);
        testTimeLeft = findViewById(R.id.testTimeLeft);
        overview_icon = findViewById(R.id.overviewIcon);
        close_icon = findViewById(R.id.toolbar);
        btn_marked = findViewById(R.id.marked);
        marked_switch = findViewById(R.id.marked_switch);
        continue_button = findViewById(R.id.button);
        progressBar = findViewById(R.id.progress);
    }

    private void setupListeners() {
        overview_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOverviewActivity();
            }
        });

        close_icon.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyClose();
            }
        });

        btn_marked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_marked();
            }
        });

        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next_question();
            }
        });
    }

    private void setupViews() {
        setupImageView(question);
        setupTextView(question);
        setupAlternativeViews();
        setupMarkedSwitch();
        setupContinueButton();
    }

    private int imageResource(String imageName) {
        return Util.imageResource(this, imageName);
    }

    private void setupImageView(TheoryTest.Question question) {
        ImageView imageView = findViewById(R.id.image_view);
        imageView.setImageResource(imageResource(question.getImageName()));
    }

    private void setupTextView(TheoryTest.Question question) {
        // For example, questionNo 0 shows as "1. " followed by the decrypted text.
        String question_no = Integer.toString(questionNo+1) + ". ";
        ((TextView)findViewById(R.id.question_text)).setText(question_no + decrypt(question.getText()));
    }

    private void setupAlternativeViews() {
        // Clears any rows already present before the rows for this question are added.
        cardViewRoot.removeAllViews();
        addAlternativeViews();

        for(int i =0; i<alternativeViews.size(); i++) {
            // The loop counter changes, so it is copied to an effectively final local for the
            // lambda to capture.
            int index = i;
            alternativeViews.get(i).view.setOnClickListener(view -> {
                onClick(index);
            });
        }
    }

    private void addAlternativeViews() {
        List<Alternative> alternatives = question.getAlternatives();
        for(Alternative alternative : alternatives)
        {
            // Compared by reference, so a row starts checked only if it holds the same Alternative
            // object the question stores as selected.
            Boolean is_user_selected_answer = (alternative == question.getSelectedAlternative());
            addAlternativeView(decrypt(alternative.getText()), is_user_selected_answer);
        }
    }

    private void addAlternativeView(String text, Boolean selected) {
        AlternativeView alternativeView = new AlternativeView();
        LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.theory_test_alternative_row, null);
        alternativeView.view = rowView;

        TextView textView = rowView.findViewById(R.id.tt_alternative_text);
        textView.setText(text);

        RadioButton radioButton = rowView.findViewById(R.id.tt_alternative_radio_button);
        // The radio buttons ignore taps; only the row's listener changes the selection, through
        // onClick, which keeps one button checked.
        radioButton.setClickable(false);

        if (selected) {
            radioButton.setChecked(true);
        }
        else {
            radioButton.setChecked(false);
        }

        alternativeView.radioButton = radioButton;

        alternativeViews.add(alternativeView);
        cardViewRoot.addView(rowView);
    }

    private void setupMarkedSwitch() { marked_switch.setChecked(question.isMarked()); }

    private void setupContinueButton() {
        // An unanswered question hides the button as INVISIBLE, keeping its space in the layout;
        // onClick slides it in on the first answer.
        if (question.isAnswered())
            continue_button.setVisibility(View.VISIBLE);
        else
            continue_button.setVisibility(View.INVISIBLE);
    }

    private void onClick(int alternativeIndex) {
        MySingletonClass.getInstance().getTheoryTest();

        // The timer's onFinish only sets this flag, so the timeout dialog appears on the next tap
        // here or in set_marked.
        if (theoryTest.timeout) {
            timeOut();
        }
        else {
            // Clears every row and then checks the chosen one, keeping exactly one checked both on
            // screen and in the question.
            for (AlternativeView alternativeView : alternativeViews)
                alternativeView.radioButton.setChecked(false);
            alternativeViews.get(alternativeIndex).radioButton.setChecked(true);
            question.selectAlternative(alternativeIndex);

            // Only the first answer slides the button in and scrolls; changing the answer later
            // leaves it as it is.
            if (continue_button.getVisibility() != View.VISIBLE) {
                slideInContinueButton();
                // Scroll after a short delay so the layout has updated
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 100L);
            }
        }
    }

    private void set_marked() {
        if (theoryTest.timeout) {
            timeOut();
        }
        else {
            // The whole row is the click target, so the switch is toggled in code and the question
            // copies its new state.
            marked_switch.setChecked(!marked_switch.isChecked());
            question.set_marked(marked_switch.isChecked());
        }
    }

    private void next_question(){
        // On the last question the user is asked to grade instead of moving on.
        if (theoryTest.isLastQuestion())
            verifyGrade();
        else {
            // Advances the shared question number before the restart, so the new instance's
            // onCreate reads the next question.
            theoryTest.nextQuestion();
            Intent currentIntent = getIntent();
            finish();
            startActivityForResult(currentIntent, 10);
        }
    }

    private void goto_question(int questionNo) {
        // Sets the shared question number, then restarts this activity the same way next_question
        // does.
        theoryTest.setQuestionNumber(questionNo);
        Intent currentIntent = getIntent();
        finish();
        startActivityForResult(currentIntent, 10);
    }

    private void slideInContinueButton() {
        continue_button.setVisibility(View.VISIBLE);
        continue_button.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
    }

    public void verifyClose()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.are_you_sure);
        builder.setMessage(R.string.close_test_info);
        builder.setCancelable(true);
        // Continuing only dismisses the dialog.
        builder.setNegativeButton(getString(R.string.continue_test), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(getString(R.string.quit_test), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // Quitting finishes without saving the test or setting TheoryTest.grading, unlike
                // closeAndGrade.
                dialog.cancel();
                finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        // The button is recolored after show(), since the dialog's buttons exist only once it has
        // been shown.
        Button quitButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        quitButton.setTextColor(Color.RED);
    }

    public void verifyGrade()
    {
        String answered;
        String marked;

        answered = getString(R.string.answered_questions);
        answered += ": ";
        // The total shown is fixed at QUESTION_QUANTITY, not read from the test.
        answered += theoryTest.getAnsweredQuestionCount() + "/" + Integer.toString(TheoryTest.QUESTION_QUANTITY);

        marked = getString(R.string.marked_questions);
        marked += ": ";
        marked += theoryTest.getMarkedQuestionCount();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.result_text);
        // The message has two lines: the answered count over the fixed total, then the marked
        // count.
        builder.setMessage(answered + "\n" + marked);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.grade_the_test, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                closeAndGrade();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.create().show();
    }

    private void showOverviewActivity() {
        Intent intent = new Intent(this, TheoryTestOverviewActivity.class);
        // The question id goes as a string along with the OngoingTest display mode name; the
        // overview replies with RESULT_OK and the "questionNo" and "action" extras.
        intent.putExtra("currentQuestionId", String.valueOf(question.getId()));
        intent.putExtra("displayMode", ResultButton.DisplayMode.OngoingTest.name());
        startActivityForResult(intent, TT_OVERVIEW_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TT_OVERVIEW_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Both extras must be present and well formed, because Integer.valueOf and the
                // enum valueOf throw otherwise.
                int qNo = Integer.valueOf(data.getStringExtra("questionNo"));
                OverviewReturnAction action = OverviewReturnAction.valueOf(data.getStringExtra("action"));

                // Continue reopens this activity at qNo; Grade saves the test and finishes.
                if (action == OverviewReturnAction.Continue) {
                    goto_question(qNo);
                }

                if (action == OverviewReturnAction.Grade) {
                    closeAndGrade();
                }
            }
        }
    }

    private String decrypt(String str) {
        // Texts go through MyCrypto.dekryptera and then MyCrypto.myUrlDecode, in that order,
        // before they are shown.
        return MyCrypto.myUrlDecode(MyCrypto.dekryptera(str, 1));
    }

    private void startTimer(long milisec) {
        // Ticks every 1000 ms. Each tick writes the remaining time to the static milisecLeft,
        // which the next instance starts from.
        countDownTimer = new CountDownTimer(milisec, 1000){
            public void onTick(long milisecLeft){
                TheoryTest.milisecLeft = milisecLeft;

                Duration duration = Duration.ofMillis(milisecLeft);
                // Whole hours are dropped first, so only minutes and seconds show. For example,
                // 125000 ms shows "02:05", and 3725000 ms (1 h 2 min 5 s) also shows "02:05".
                duration = duration.minusHours(duration.toHours());
                long minutes = duration.toMinutes();
                duration = duration.minusMinutes(minutes);
                long seconds = duration.getSeconds();

                String timeLeft = String.format("%02d:%02d", minutes, seconds);

                testTimeLeft.setText(timeLeft);
                // The bar shows the remaining share of the total, milisecLeft divided by
                // TheoryTest.milisecTot.
                progressBar.setProgress((double) milisecLeft / TheoryTest.milisecTot, false);
            }
            public void onFinish(){
                // Sets only the shared flag; the dialog waits for the next tap or the next
                // instance's onCreate.
                theoryTest.timeout = true;
            }
        }.start();
    }

    public void timeOut()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.time_out_heading);
        builder.setMessage(R.string.time_out_text);
        // The dialog can't be dismissed, so OK, which grades the test, is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ok_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                closeAndGrade();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void closeAndGrade() {
        // Sets the static grading flag and saves the test before finishing, so both are done by
        // the time the activity closes.
        TheoryTest.grading = true;
        theoryTest.saveTheoryTest();
        finish();
    }
}
