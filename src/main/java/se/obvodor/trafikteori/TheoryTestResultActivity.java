/*
 * Shows one question of the test held by MySingletonClass with the chosen and the correct
 * alternatives, an explanation and a favorite star. Previous and next step through only the
 * questions that pass the filter read from TheoryTestResultOverviewActivity. onCreate loads the
 * question at the index in the "questionNo" extra and then runs findViews, setupListeners,
 * setupViews, setupFavoriteIcon and checkLimits in that order, since the later steps use the views
 * found first. scroll moves to another included question and reruns the last three steps. Texts
 * pass through decrypt before display, and the only value written back is the question's favorite
 * flag.
 */
package se.obvodor.trafikteori;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.obvodor.trafikteori.database.Alternative;
import se.obvodor.trafikteori.database.MyCrypto;
import se.obvodor.trafikteori.database.TheoryTest;

public class TheoryTestResultActivity extends AppCompatActivity {
    private TheoryTest theoryTest;
    private TheoryTest.Question question;
    /**
     * Zero-based index into theoryTest.questions; the screen shows it plus one.
     */
    private int questionNo;
    private TheoryTestResultOverviewActivity.Filter filter;
    private LinearLayout btnPrevious;
    private LinearLayout btnNext;
    private View theoryTestResultView;
    private ViewGroup cardViewRoot;
    private ImageView favoriteIcon;
    private int firstQuestionNo;
    private int lastQuestionNo;
    private final List<AlternativeView> alternativeViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // This parse runs before the try block, so an exception from it is not handled there.
        questionNo = Integer.valueOf(intent.getStringExtra("questionNo"));
        // If the test or the question cannot be loaded the activity finishes and sets up nothing.
        try {
            theoryTest = MySingletonClass.getInstance().getTheoryTest();
            setContentView(R.layout.activity_theory_test_result);
            question = theoryTest.questions.get(questionNo);
            // The static filter is copied once here and not reread while this screen is open.
            filter = TheoryTestResultOverviewActivity.filter;
        } catch (Exception e) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.your_answers);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViews();
        setupListeners();
        setupViews();
        setupFavoriteIcon();
        checkLimits();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        // Runs on every resume, so the slide-in also replays after returning from another screen.
        theoryTestResultView.startAnimation(animation);
    }

    private void findViews() {
        btnPrevious = findViewById(R.id.previous);
        btnNext = findViewById(R.id.next);
        theoryTestResultView = findViewById(R.id.container);
        cardViewRoot = findViewById(R.id.alternatives_list);
        favoriteIcon = findViewById(R.id.image_star);
    }

    private void setupViews() {
        setupTopPanel();
        setupResultPanel(question);
        setupImageView(question);
        setupTextView(question);
        setupAlternativeViews();
    }

    private void setupFavoriteIcon() {
        if (question.isFavorite()) {
            favoriteIcon.setImageResource(R.drawable.star_selected);
        } else {
            favoriteIcon.setImageResource(R.drawable.star_unselected);
        }
    }

    private void setupListeners() {
        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll(-1);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll(1);
            }
        });
    }

    private int imageResource(String imageName) {
        return Util.imageResource(this, imageName);
    }

    private void setupTopPanel() {
        TextView number = findViewById(R.id.number);
        number.setText(Integer.toString(questionNo + 1));
    }

    private void setupResultPanel(TheoryTest.Question question) {
        TextView panel = findViewById(R.id.panel);
        if (question.isAnswered()) {
            if (question.isAnsweredRight()) {
                panel.setText(getText(R.string.correct_answer));
                // An unanswered question gets the same red background as a wrong answer and
                // differs only in its text.
                panel.setBackground(getDrawable(R.color.btn_green));
            } else {
                panel.setText(getText(R.string.wrong_answer));
                panel.setBackground(getDrawable(R.color.btn_red));
            }
        } else {
            panel.setText(getText(R.string.no_answer));
            panel.setBackground(getDrawable(R.color.btn_red));
        }

        // Alpha is set in both branches because scroll reuses the panel, and a dimmed value from a
        // fake question must not carry over to the next one.
        if (question.isFake()) {
            panel.setAlpha(0.3f);
        }
        else {
            panel.setAlpha(1f);
        }
    }

    private void setupImageView(TheoryTest.Question question){
        ImageView imageView = findViewById(R.id.image_view);
        int image = imageResource(question.getImageName());
        imageView.setImageResource(image);
        // Util.imageResource is taken to return 0 or less when there is no image; only a real
        // image hides the top spacer, and a question without one shows it again.
        Space space = findViewById(R.id.topSpace);
        if (image > 0){
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
    }

    private void setupTextView(TheoryTest.Question question){
        String textWithNumber = Integer.toString(questionNo + 1) + ". ";
        textWithNumber = textWithNumber + decrypt(question.getText());
        TextView textView = findViewById(R.id.question_text);
        textView.setText(textWithNumber);
    }

    private void setupAlternativeViews() {
        // Clearing is needed because scroll calls setupViews again, and the new rows would
        // otherwise be stacked under the previous question's.
        cardViewRoot.removeAllViews();
        addAlternativeViews();
    }

    private void addAlternativeViews(){
        for (Alternative alternative : question.getAlternatives()) {
            // The chosen alternative is found by reference (==), so getSelectedAlternative must
            // return one of the objects in getAlternatives for the selection to show.
            Boolean isSelected = alternative == question.getSelectedAlternative();
            Boolean isRight = alternative.isCorrect();
            addAlternativeView(decrypt(alternative.getText()), decrypt(alternative.getExplanation()) ,isSelected, isRight);
        }
        // With no answer, no row is selected, so this text takes the place of a per-alternative
        // explanation.
        if (!question.isAnswered()) {
            TextView explanation = findViewById(R.id.explanation);
            explanation.setText(getText(R.string.no_answer_explanation));
            explanation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the views of one alternative row; each instance is kept in alternativeViews.
     */
    class AlternativeView {
        View view;
        RadioButton radioButton;
        ImageView resultIcon;
    }

    private void addAlternativeView(String alternativeText, String alternativeExplanation, Boolean isSelected, Boolean isRight) {
        AlternativeView alternativeView = new AlternativeView();
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.theory_test_alternative_row, null);
        alternativeView.view = rowView;
        TextView textView = rowView.findViewById(R.id.tt_alternative_text);
        textView.setText(alternativeText);

        RadioButton radiobutton = rowView.findViewById(R.id.tt_alternative_radio_button);
        radiobutton.setClickable(false);
        if (isSelected)
            radiobutton.setChecked(true);
        else
            radiobutton.setChecked(false);
        alternativeView.radioButton = radiobutton;
        ImageView resultIcon = rowView.findViewById(R.id.tt_alternative_imageview);
        alternativeView.resultIcon = resultIcon;
        // Example: the user chose B and C is correct, so B gets a cross, C gets a check, and every
        // other row is dimmed to 0.4. When the chosen one is correct it only gets the check.
        if (isSelected || isRight)
            resultIcon.setVisibility(View.VISIBLE);
        if (isRight)
            resultIcon.setImageResource(R.drawable.right_check);
        if (isSelected && !isRight)
            resultIcon.setImageResource(R.drawable.wrong_cross);
        if (!isSelected && !isRight) {
            try {
                if (rowView != null) {
                    rowView.setAlpha(.4f);
                }
                if (textView != null) {
                    textView.setAlpha(.4f);
                }
                if (radiobutton != null) {
                    radiobutton.setAlpha(.4f);
                }
            } catch (Exception e) {
            }
        }
        // Only the chosen alternative's explanation is shown, in the shared explanation view
        // outside the row.
        if (isSelected) {
            TextView explanation = findViewById(R.id.explanation);
            explanation.setText(alternativeExplanation);
            explanation.setVisibility(View.VISIBLE);
        }
        alternativeViews.add(alternativeView);
        cardViewRoot.addView(rowView);
    }


    private void checkLimits() {
        ArrayList<TheoryTest.Question> questions = theoryTest.questions;
        TheoryTest.Question questionA;
        // Both limits start at -1 and stay there if no question passes the filter. The buttons are
        // re-enabled first because this runs again after each scroll and must undo the previous
        // question's disabling.
        firstQuestionNo = -1;
        lastQuestionNo = -1;
        btnPrevious.setClickable(true);
        btnPrevious.setAlpha(1.0f);
        btnNext.setClickable(true);
        btnNext.setAlpha(1.0f);
        for (int q = 0; q < questions.size(); q++) {
            questionA = questions.get(q);
            if (isIncluded(questionA)) {
                // After the loop lastQuestionNo is the highest included index and firstQuestionNo
                // the lowest.
                lastQuestionNo = q;
                if (firstQuestionNo < 0) firstQuestionNo = q;
            }
        }

        // At a limit the button is dimmed to 0.2 and stops taking clicks; scroll also checks the
        // same limits.
        if (questionNo == firstQuestionNo) {
            btnPrevious.setClickable(false);
            btnPrevious.setAlpha(0.2f);
        }
        if (questionNo == lastQuestionNo) {
            btnNext.setClickable(false);
            btnNext.setAlpha(0.2f);
        }
    }


    Boolean isIncluded(TheoryTest.Question questionA) {
        Boolean isOk = false;
        if (filter == TheoryTestResultOverviewActivity.Filter.All) isOk = true;
        // Unanswered questions also pass the WrongAnswer filter, since isAnsweredRight is false
        // for them. A filter value other than the three tested includes nothing.
        if ((filter == TheoryTestResultOverviewActivity.Filter.WrongAnswer) &&
                !questionA.isAnsweredRight()) isOk = true;
        if ((filter == TheoryTestResultOverviewActivity.Filter.Marked) &&
                questionA.isMarked()) isOk = true;
        return isOk;
    }

    private void scroll(int step) {
        if (step > 0 && questionNo >= lastQuestionNo)
            return;
        if (step < 0 && questionNo <= firstQuestionNo)
            return;

        ArrayList<TheoryTest.Question> questions = theoryTest.questions;

        // The search starts from a copy so questionNo stays unchanged when no included question is
        // found.
        int questionNoA = questionNo;
        TheoryTest.Question questionA = null;
        Boolean isOk = false;
        // The loop bound is fixed at QUESTION_QUANTITY rather than the list size. Because the step
        // is taken before the lookup, the limits checked above are what keep questions.get in range.
        while (!isOk && (questionNoA >= 0) && (questionNoA < TheoryTest.QUESTION_QUANTITY)) {
            // Example: included indices 2, 5 and 9, current 5, step +1: indices 6, 7 and 8 are
            // rejected and the loop stops at 9.
            questionNoA += step;
            questionA = questions.get(questionNoA);
            isOk = isIncluded(questionA);
        }
        // On success the screen is rebuilt for the new index and the limits are recomputed, which
        // may disable a button.
        if (isOk) {
            questionNo = questionNoA;
            question = theoryTest.questions.get(questionNo);
            setupViews();
            setupFavoriteIcon();
            checkLimits();
        }
    }


    private void toggleFavorite() {
        // The flag is set on the question object inside the shared test, so other code reading
        // that test sees the change.
        Boolean isFavorite = !question.isFavorite();
        question.setFavorite(isFavorite);
        if (isFavorite) {
            favoriteIcon.setImageResource(R.drawable.star_selected);
        } else {
            favoriteIcon.setImageResource(R.drawable.star_unselected);
        }
    }

    private String decrypt(String text) {
        // MyCrypto.dekryptera runs first with argument 1, and its output is then URL-decoded.
        return MyCrypto.myUrlDecode(MyCrypto.dekryptera( text,1));
    }
}
