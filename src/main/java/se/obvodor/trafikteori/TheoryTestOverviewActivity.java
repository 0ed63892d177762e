/*
 * Shows one numbered button for each question of the test held by MySingletonClass, so the user
 * can jump to a question or ask for grading, and hands the choice back to the calling activity as
 * a result. onCreate reads the current question id and display mode from string extras. It then
 * waits for the first global layout, so the container width is known before loadButtonContainer
 * builds the rows. A tap on a question button sends that button's tag to close with Continue, and
 * confirming the result dialog sends the current id with Grade; close returns both as extras with
 * RESULT_OK and finishes.
 */
package se.obvodor.trafikteori;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.Objects;

import se.obvodor.trafikteori.database.TheoryTest;

public class TheoryTestOverviewActivity extends AppCompatActivity {
    private LinearLayout result_btn;

    /**
     * Shared test object from the singleton; this screen only reads it.
     */
    private TheoryTest theoryTest;
    private int currentQuestionId;
    private LinearLayout btnContainer;
    private ResultButton.DisplayMode displayMode;
    private CoordinatorLayout activityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theory_test_overview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        activityView = findViewById(R.id.test_theory_overview_activity);
        theoryTest = MySingletonClass.getInstance().getTheoryTest();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.overview_text);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        result_btn = findViewById(R.id.result);
        result_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyGrade();
            }
        });

        Intent intent = getIntent();
        // Both extras must be present and valid: Integer.valueOf throws on a null or non-numeric
        // string, and Enum.valueOf throws on null or on a name that matches no DisplayMode
        // constant.
        currentQuestionId = Integer.valueOf(intent.getStringExtra("currentQuestionId"));
        displayMode = ResultButton.DisplayMode.valueOf(intent.getStringExtra("displayMode"));

        btnContainer = findViewById(R.id.scroll_view_root);
        btnContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call so the rows are built once; otherwise
                // every later layout pass, including the one caused by adding the rows, would
                // append another full set of buttons.
                btnContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int containerWidth = btnContainer.getMeasuredWidth();
                loadButtonContainer(containerWidth);
            }
        });
    }

    /**
     * Shared by every question button; the tag it reads becomes the "questionNo" extra.
     * Placeholder buttons never get this listener, so tapping them does nothing.
     */
    View.OnClickListener btnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            close(v.getTag().toString(), TheoryTestActivity.OverviewReturnAction.Continue);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the slide-in also plays when returning to this screen.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        activityView.startAnimation(animation);
    }

    void loadButtonContainer(int containerWidth) {
        // If calcRowButtons returns 0, colCounter >= rowButtons always holds and each button ends
        // up in a row of its own.
        int rowButtons = calcRowButtons(containerWidth);
        LinearLayout linearLayout = getEmptyRow();
        int colCounter = 1;

        ArrayList<TheoryTest.Question> questions = theoryTest.questions;
        for (int q = 0; q < questions.size(); q++) {
            TheoryTest.Question question = questions.get(q);
            Boolean isCurrentQuestion = (currentQuestionId == question.getId());
            // Order matters: isAnswered sets WrongAnswer first and isAnsweredRight then overrides
            // it, so an unanswered question stays NoAnswer.
            ResultButton.AnswerState answerState = ResultButton.AnswerState.NoAnswer;
            if (question.isAnswered())
                answerState = ResultButton.AnswerState.WrongAnswer;
            if (question.isAnsweredRight())
                answerState = ResultButton.AnswerState.RightAnswer;

            ResultButton resultButton = new ResultButton(q + 1, question.getId(),
                    displayMode, answerState, isCurrentQuestion, question.isMarked(),
                    question.isFake(), false);
            Button button = resultButton.getButtonView(this);
            button.setOnClickListener(btnclick);
            linearLayout.addView(button);
            // A full row is attached and replaced by a new empty one; colCounter counts the
            // position the next button will take, starting at 1.
            if (colCounter >= rowButtons) {
                btnContainer.addView(linearLayout);
                linearLayout = getEmptyRow();
                colCounter = 1;
            } else
                colCounter++;
        }

        // Example with 7 buttons per row and 30 questions: after four full rows (28) colCounter is
        // 1, the last two questions leave it at 3, so c runs 3..7 and adds 5 placeholders. When
        // the count divides evenly colCounter is back at 1 and no partial row is added.
        if (colCounter > 1) {
            // Fill the last row with placeholder buttons
            for (int c = colCounter; c <= rowButtons; c++) {
                linearLayout.addView((new ResultButton(-1, -1, ResultButton.DisplayMode.OngoingTest,
                        ResultButton.AnswerState.NoAnswer, false, false, false, true)).getButtonView(this));
            }
            btnContainer.addView(linearLayout);
        }
    }

    int calcRowButtons(int containerWidth) {
        int usedWidth;
        // Calculate number of buttons that fit in one row
        containerWidth = ResultButton.pxToDp(this, containerWidth);
        usedWidth = ResultButton.WIDTH_DP + ResultButton.MARGIN_DP * 2;
        // Integer division rounds down, so only whole buttons count; for example 360 dp with 50 dp
        // per button (width plus both margins) gives 7.
        int rowButtonCount = containerWidth / usedWidth;
        if (containerWidth < (rowButtonCount * usedWidth)) {
            rowButtonCount -= 1;
        }
        return rowButtonCount;
    }

    LinearLayout getEmptyRow() {
        // Each row fills the width and centres its buttons, so a short row would sit in the
        // middle; placeholders pad the last row to full length.
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return linearLayout;
    }

    void show(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    // Result
    public void verifyGrade() {
        // The dialog gives two choices: the positive button grades via close, while the negative
        // button, a back press or a tap outside only dismisses it and leaves this screen open.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // The total in the message is fixed at QUESTION_QUANTITY and is not read from the question
        // list.
        String message = getString(R.string.answered_questions) + ": " + theoryTest.getAnsweredQuestionCount() + "/" + Integer.toString(TheoryTest.QUESTION_QUANTITY);
        message += "\n" + getString(R.string.marked_questions) + ": " + theoryTest.getMarkedQuestionCount();

        alertDialogBuilder.setTitle(R.string.result_text);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(R.string.grade_the_test,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // The current question id, not a tapped button's tag, goes back with
                        // Grade.
                        close(Integer.toString(currentQuestionId), TheoryTestActivity.OverviewReturnAction.Grade);
                    }
                });
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    void close(String questionNo, TheoryTestActivity.OverviewReturnAction action) {
        Intent returnIntent = new Intent();
        // Both values travel as strings: the action as its enum name and questionNo as the text
        // the caller must parse.
        returnIntent.putExtra("action", action.toString());
        returnIntent.putExtra("questionNo", questionNo);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

}
