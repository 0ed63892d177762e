/*
 * Shows the outcome of one daily quiz question: the question, its image, each alternative with a
 * check or cross, and a result panel. onCreate reads the question number and id as string extras
 * and loads the question and its recorded answers from the shared Database. It then builds the
 * views in a fixed order: result panel, image, text, alternative rows, then the star listener and
 * star icon. The answer list drives all of it: a single recorded answer counts as correct, and an
 * alternative whose id appears in the list is shown as selected. Tapping the star flips the
 * question's favourite flag and updates the icon.
 */
package se.obvodor.trafikteori;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.obvodor.trafikteori.database.Alternative;
import se.obvodor.trafikteori.database.Database;
import se.obvodor.trafikteori.database.QuizQuestion;

public class Q10ResultActivity extends AppCompatActivity {

    /**
     * Groups the widgets of one inflated alternative row.
     */
    class AlternativeView {
        View view;
        ImageView resultIcon;
        RadioButton radioButton;
    }

    private final List<AlternativeView> alternativeViews = new ArrayList<>();
    /**
     * question and answers are static, so every instance of this activity shares them and each
     * onCreate replaces them.
     */
    private static QuizQuestion question;
    private Database db;
    private boolean rightAnswer;
    private static int[] answers;
    private ImageView favoriteIcon;
    private ViewGroup cardViewRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q10_result);

        db = MySingletonClass.getInstance().getDb();

        Intent i = getIntent();
        // Both extras arrive as strings and are parsed here, so a missing or non-numeric value
        // throws.
        int number = Integer.valueOf(i.getStringExtra("number"));
        int question_id = Integer.valueOf(i.getStringExtra("question_id"));
        question = db.get(question_id);  // Question ID.
        answers = db.getQ10Answers(question_id);
        // One recorded answer means the first try was right. For example, three answers give
        // rightAnswer false and a panel that reports two wrong answers.
        rightAnswer = answers.length == 1;

        Toolbar quizToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(quizToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        setSupportActionBar(quizToolbar);
        // The title is the localized word for question followed by the 1-based number sent from
        // the list.
        getSupportActionBar().setTitle(getText(R.string.question) + " " + Integer.toString(number));  //NON-NLS
        quizToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Order matters: findViews must run first, because setupViews fills cardViewRoot and the
        // star setup uses favoriteIcon.
        findViews();
        setupViews();
        setupListeners();
        setupFavoriteIcon();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void findViews() {
        cardViewRoot = findViewById(R.id.alternatives_list);
        favoriteIcon = findViewById(R.id.image_star);
    }

    private void setupViews() {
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
            public void onClick(View view) {
                toggleFavorite();
            }
        });
    }


    private int imageResource(String imageName) {
        return Util.imageResource(this, imageName);
    }


    private void setupResultPanel(QuizQuestion question) {
        TextView panel = findViewById(R.id.panel);

        if (rightAnswer) {
            panel.setText(getText(R.string.correct_answer));
            panel.setBackground(getDrawable(R.color.btn_green));
        }
        else {
            // The quantity is answers.length - 1, the number of wrong tries, so a length of 4
            // gives 3.
            panel.setText(getResources().getQuantityString(R.plurals.weekday_result_header_wrong_answers_format, answers.length - 1, answers.length - 1));
            panel.setBackground(getDrawable(R.color.btn_red));
        }
    }


    private void setupImageView(QuizQuestion question) {
        ImageView imageView = findViewById(R.id.image_view);
        int imageResource = imageResource(question.getImageName());
        imageView.setImageResource(imageResource);

        // Hide top space when an image is shown.
        if (imageResource > 0) {
            findViewById(R.id.topSpace).setVisibility(View.GONE);
        }
    }


    private void setupTextView(QuizQuestion question) {
        TextView questionText = findViewById(R.id.question_text);
        questionText.setText(question.getText());
    }


    private void setupAlternativeViews() {
        // Clears the container first, so a repeated call does not duplicate rows.
        cardViewRoot.removeAllViews();
        addAlternativeViews();
    }


    private void addAlternativeViews() {
        List<Alternative> alternatives = question.getAlternatives();
        for (Alternative alternative: alternatives) {
            // Selection is found by matching the alternative id against the recorded answers.
            Boolean alternativeSelected = alternativeIsSelected(alternative.getAlternative_id());
            Boolean alternativeCorrect = alternative.isCorrect();
            addAlternativeView(alternative.getText(), alternative.getExplanation(), alternativeSelected, alternativeCorrect);
        }
    }


    private boolean alternativeIsSelected(int alternative_id) {
        Boolean alternativeIsSelected = false;
        // Scans the whole array with no early exit, so duplicate ids in answers change nothing.
        for (int i : answers) {
            if (i == alternative_id) {
                alternativeIsSelected = true;
            }
        }
        return alternativeIsSelected;
    }


    private void addAlternativeView(final String alternativeText, final String alternativeExplanationText, final Boolean alternativeIsSelected, final Boolean alternativeIsCorrect) {
        final AlternativeView alternativeView = new AlternativeView();
        Context context = getApplicationContext();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.theory_test_alternative_row, null);
        alternativeView.view = rowView;

        TextView alternative = rowView.findViewById(R.id.tt_alternative_text);
        alternative.setText(alternativeText);

        RadioButton rb = rowView.findViewById(R.id.tt_alternative_radio_button);
        // The radio button only displays the recorded choice; the user cannot change it here.
        rb.setClickable(false);
        if (alternativeIsSelected) {
            rb.setChecked(true);
        } else {
            rb.setChecked(false);
        }
        alternativeView.radioButton = rb;

        ImageView resultImageView = rowView.findViewById(R.id.tt_alternative_imageview);
        alternativeView.resultIcon = resultImageView;
        // Icon cases: a correct alternative shows a check whether picked or not, a picked wrong
        // one shows a cross, and an unpicked wrong one gets no icon made visible and is dimmed to
        // 40% opacity.
        if (alternativeIsSelected || alternativeIsCorrect) {
            resultImageView.setVisibility(View.VISIBLE);
        }
        if (alternativeIsCorrect) {
            resultImageView.setImageResource(R.drawable.right_check);
        }
        if (alternativeIsSelected && !alternativeIsCorrect) {
            resultImageView.setImageResource(R.drawable.wrong_cross);
        }
        if (!alternativeIsSelected && !alternativeIsCorrect) {
            rowView.setAlpha(0.4f);
        }

        alternativeViews.add(alternativeView);
        cardViewRoot.addView(rowView);
    }


    private void toggleFavorite() {
        // The new value is written through setFavorite and then mirrored in the star icon.
        boolean isFavorite = !question.isFavorite();
        question.setFavorite(isFavorite);

        if (isFavorite) {
            favoriteIcon.setImageResource(R.drawable.star_selected);
        } else {
            favoriteIcon.setImageResource(R.drawable.star_unselected);
        }
    }


}
