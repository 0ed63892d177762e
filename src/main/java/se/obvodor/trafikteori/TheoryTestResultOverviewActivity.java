/*
 * Shows the outcome of the finished theory test held by MySingletonClass. It first fills a summary
 * with the right-answer count, a percentage, a progress bar and a pass or fail label. It then
 * builds a grid of numbered result buttons, one per question, laid out in centered rows. The grid
 * can only be built once the button container has been laid out and its width is known, and it is
 * rebuilt each time a filter radio button is clicked. The static filter is reset to All on every
 * onCreate. Tapping a result button opens TheoryTestResultActivity with that button's tag as the
 * question number.
 */
package se.obvodor.trafikteori;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

import se.obvodor.trafikteori.database.TheoryTest;

public class TheoryTestResultOverviewActivity extends AppCompatActivity {

    private LinearLayout btnContainer;
    /**
     * Pixel width of btnContainer. It stays 0 until the global layout callback stores it; the
     * radio button listener reuses it to rebuild the grid.
     */
    private int containerWidth;
    /**
     * Taken from the test held in MySingletonClass and read by both the summary and the grid
     * builder; this class never modifies it.
     */
    private ArrayList<TheoryTest.Question> questions;
    private CoordinatorLayout activityView;
    enum Filter { All, WrongAnswer,Marked }
    /**
     * Static, so it is shared by every instance. onCreate sets it back to All, and isIncluded
     * reads it while the grid is being built.
     */
    public static Filter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_test_result_overview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        filter = Filter.All;

        activityView = findViewById(R.id.test_theory_result_overview_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.theory_test_result_text);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Any exception while reaching the stored test, such as a missing test, closes the screen,
        // and the return keeps the rest of onCreate from using questions.
        try{
            questions = MySingletonClass.getInstance().getTheoryTest().questions;
        }catch (Exception e) {
            finish();
            return;
        }

        final TextView tvTimeStamp = findViewById(R.id.theory_test_overview_time_stamp);
        // The timestamp view only becomes visible when a test is present; otherwise it keeps the
        // visibility set in the layout.
        if (MySingletonClass.getInstance().getTheoryTest() != null){
            tvTimeStamp.setText(MySingletonClass.getInstance().getTheoryTest().timeStamp);
            tvTimeStamp.setVisibility(View.VISIBLE);
        }

        LinearLayout infopanel = findViewById(R.id.info_panel);
        infopanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfo();
            }
        });

        showResultSummary();

        btnContainer = findViewById(R.id.button_container);
        // The container has no measured width until layout has run, so building the grid is
        // deferred to this callback.
        btnContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once; later rebuilds reuse the stored
                // containerWidth instead of waiting for a new layout.
                btnContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                containerWidth = btnContainer.getMeasuredWidth();
                loadButtonContainer(containerWidth);
            }
        });

        RadioButton rbAll = findViewById(R.id.rb_all);
        rbAll.setOnClickListener(radioButtonClick);
        RadioButton rbWrongAnswers = findViewById(R.id.rb_wrong_answer);
        rbWrongAnswers.setOnClickListener(radioButtonClick);
        RadioButton rbMarked = findViewById(R.id.rb_marked);
        rbMarked.setOnClickListener(radioButtonClick);
    }

    @Override
    protected void onResume() {super.onResume();}

    // RadioButton click listener
    View.OnClickListener radioButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // These are three separate checks on the clicked id; the grid is rebuilt even when the
            // id matches none of them.
            if (view.getId() == R.id.rb_all) filter = Filter.All;
            if (view.getId() == R.id.rb_wrong_answer) filter = Filter.WrongAnswer;
            if (view.getId() == R.id.rb_marked) filter = Filter.Marked;
            loadButtonContainer(containerWidth);
        }
    };

    // Res-panel button click listener
    View.OnClickListener btnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is set when ResultButton builds the view; its string form becomes the
            // questionNo extra read by the result screen.
            String questionNo = view.getTag().toString();
            Intent intent = new Intent(TheoryTestResultOverviewActivity.this, TheoryTestResultActivity.class);
            intent.putExtra("questionNo", questionNo);
            startActivity(intent);

        }
    };

    void showInfo(){
        Intent intent = new Intent(TheoryTestResultOverviewActivity.this, TheoryTestInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Counts questions answered right, skipping fake ones, and shows that count as points, as a
     * percentage of 65, as a progress fraction, and as a pass or fail label.
     */
    void showResultSummary() {
        int noOfRightAnswers = 0;
        for (TheoryTest.Question question : questions){
            if (question.isAnsweredRight() && !question.isFake()) noOfRightAnswers++;
        }
        TextView tv = findViewById(R.id.points_text);
        tv.setText(Integer.toString(noOfRightAnswers) + " " + getString(R.string.result_points_sub_text));
        // Integer division drops the fraction: 52 right gives 5200 / 65 = 80, and 50 right gives
        // 5000 / 65 = 76.
        int prosent = noOfRightAnswers * 100 / 65;
        tv = findViewById(R.id.procent_text);
        tv.setText(Integer.toString(prosent) + "%");
        QuestionProgressBar progressBar = findViewById(R.id.result_progress);
        // The cast to double keeps the fraction, so 52 right sets progress 0.8.
        progressBar.setProgress((double) noOfRightAnswers / 65, true);

        TextView result = findViewById(R.id.result_text);
        // A count equal to APPROVED_LIMIT already passes.
        if (noOfRightAnswers >= TheoryTest.APPROVED_LIMIT){
            result.setText(getString(R.string.approved));
            result.setBackground(getDrawable(R.color.btn_green));

        } else {
            result.setText(getString(R.string.failed));
            result.setBackground(getDrawable(R.color.btn_red));
        }
    }

    /**
     * Clears the container and adds rows of at most rowButtons buttons, one button per included
     * question. The last row is padded so it lines up with the others.
     */
    void loadButtonContainer(int containerWidth) {

        int rowButtons = calcRowButtons(containerWidth);
        LinearLayout emptyRow = getEmptyRow();
        btnContainer.removeAllViews();
        // ix advances for every question, including filtered-out ones, so each button keeps its
        // position number from the full test.
        int ix=1;
        int colCounter=1;
        for (TheoryTest.Question question : questions){
            ResultButton.AnswerState answerState = ResultButton.AnswerState.NoAnswer;
            // Order matters: an answered question starts as wrong, and the next check upgrades it
            // to right, so a right answer always wins.
            if (question.isAnswered()) answerState = ResultButton.AnswerState.WrongAnswer;
            if (question.isAnsweredRight()) answerState = ResultButton.AnswerState.RightAnswer;
            ResultButton rb = new ResultButton(ix, question.getId(),
                    ResultButton.DisplayMode.ShowResult,
                    answerState, false, question.isMarked(),
                    question.isFake(), false);

            Button btn = rb.getButtonView(this);
            btn.setOnClickListener(btnclick);
            ix++;

            // The button and its listener are built even for excluded questions; only adding it to
            // a row depends on the filter.
            if (isIncluded(question)){

                emptyRow.addView(btn);
                // A row is added once it holds rowButtons buttons; colCounter counts the next slot
                // in the row.
                if (colCounter >= rowButtons){
                    btnContainer.addView(emptyRow);
                    emptyRow = getEmptyRow();
                    colCounter = 1;
                } else colCounter++;
            }
        }
        // A partly filled last row is padded with placeholder buttons so its buttons line up with
        // the full rows above. With no included questions, colCounter stays 1 and nothing is added.
        if (colCounter > 1){
            // Example: with 6 buttons per row and 14 included questions, two full rows are added
            // and colCounter ends at 3, so slots 3 to 6 get four placeholders.
            while (colCounter <= rowButtons){
                ResultButton rb = new ResultButton(-1, -1,
                        ResultButton.DisplayMode.OngoingTest,
                        ResultButton.AnswerState.NoAnswer, false, false,
                        false, true);

                emptyRow.addView(rb.getButtonView(this));
                colCounter++;
            }
            btnContainer.addView(emptyRow);
        }
    }

    // Do not show all questions if filter is set
    Boolean isIncluded(TheoryTest.Question question){
        // With the WrongAnswer filter, unanswered questions also count as included, because only
        // questions answered right are left out.
        Boolean isIncluded = false;
        if (filter == Filter.All) isIncluded = true;
        if ((filter == Filter.WrongAnswer) && !question.isAnsweredRight()) isIncluded = true;
        if ((filter == Filter.Marked) && question.isMarked()) isIncluded = true;
        return isIncluded;
    }

    /**
     * Converts the pixel width to dp and divides it by one button slot, the button width plus a
     * margin on each side; integer division drops any leftover width.
     */
    int calcRowButtons(int containerWidth){
        int containerWidthDp = ResultButton.pxToDp(this, containerWidth);
        int noOfButtons = containerWidthDp / (ResultButton.WIDTH_DP + (2 * ResultButton.MARGIN_DP));
        if (containerWidthDp < noOfButtons * (ResultButton.WIDTH_DP + (2 * ResultButton.MARGIN_DP))){
            noOfButtons--;
        }
        return noOfButtons;
    }



    /**
     * Each row spans the container width, lays out children horizontally and centers them, so a
     * padded last row sits under the full rows.
     */
    LinearLayout getEmptyRow(){
        LinearLayout row = new LinearLayout(this);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(rowParams);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return row;
    }


}
