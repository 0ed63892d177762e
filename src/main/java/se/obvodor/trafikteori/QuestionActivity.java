/*
 * Shows one quiz question for the quiz mode passed in the launching intent and lets the user
 * answer it. onCreate looks up views, records the card's starting margin and corner radius, asks
 * the database for the next question and builds the image, text, alternatives and favourite star,
 * or finishes if no question comes back. Picking an alternative locks all alternatives, records
 * the choice through the question and plays feedback: the other alternatives collapse and the card
 * widens to zero margin with square corners. The button then either undoes that feedback for
 * another try, or finishes this instance and relaunches the same intent or shows a completion
 * alert.
 */
package se.obvodor.trafikteori;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

import se.obvodor.trafikteori.database.Alternative;
import se.obvodor.trafikteori.database.Database;
import se.obvodor.trafikteori.database.QuizQuestion;

public class QuestionActivity extends AppCompatActivity {

    /**
     * Duration in milliseconds shared by the layout transitions, the corner-radius animation and
     * the AutoTransition, so all of them move in step.
     */
    private static final int ALTERNATIVES_DURATION = 400;
    /**
     * Daily target: showProgress uses it as the total, and showNextQuestion stops relaunching once
     * today's count equals it.
     */
    private static final int DAILY_QUESTION_COUNT = Database.DAILY_GOAL;

    private QuizQuestion question;
    private Database db;
    private ViewGroup alternativesContainer;
    private CardView cardView;
    /**
     * Corner radius and start margin are read once by storeOriginalAttributes, before any
     * animation changes the card, so startHideFeedbackAnimation can restore them after the
     * feedback state set both to zero.
     */
    private float cornerRadius;
    private int margin;
    /**
     * One view per alternative in question order, so a list position is also the index passed to
     * selectAlternative and prefixForAlternative.
     */
    private final List<QuestionAlternativeView> alternativeViews = new ArrayList<>();
    /**
     * Set by onClick and cleared to null by onButtonClick after a wrong answer;
     * selectedAlternative and onFinishedShake need it set.
     */
    private Integer selectedAlternativeIndex;
    private TextView button;
    /**
     * Length of the wrong-answer shake and also the delay before feedback continues after a
     * correct answer, so both paths wait the same time.
     */
    private static final int SHAKE_DURATION = 300;
    private TextView explanation;
    private ImageView favoriteStar;
    private Context context;
        private QuizMode quizMode;
    private View questionView;


    private ViewGroup scrollViewRoot;

    private Toolbar close_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        context = this;

        // Reuses a database held by the singleton; a new Database is created further down only
        // when this is null.
        db = MySingletonClass.getInstance().getDb();
        
        Intent intent = getIntent();
        // The caller's mode; showNextQuestion puts it back into the same intent when it relaunches
        // this activity.
        quizMode = (QuizMode) intent.getSerializableExtra("quizMode");
        
        findViews();
        // Must run after findViews and before any animation touches the card, because it reads the
        // card's current margin and radius.
        storeOriginalAttributes();
        setupLayoutTransitions();
        setupListeners();


        if (db == null) {
            try {
                db = new Database(this);
            }
            catch (Exception error) {

            }

        }

        try {
            // The database chooses the question for this mode; an exception here finishes the
            // activity.
            question = db.next(quizMode);
        }
        catch (Exception error) {
            finish();
        }

        if (question == null) {
            finish();
        }
        else {
            // setupProgressBar has to run first, because showProgress only updates a bar that is
            // visible.
            setupProgressBar();
            showProgress(false);
            setupViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MySingletonClass.getInstance().isFullVersion();
        // Runs on every resume, so the slide-in also plays when the user comes back to this
        // screen.
        questionView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
    }
    
    private void findViews() {
        questionView = findViewById(R.id.question_view);
        scrollViewRoot = findViewById(R.id.scroll_view_root);
        alternativesContainer = findViewById(R.id.alternatives_list);
        cardView = findViewById(R.id.card_view);
        favoriteStar = findViewById(R.id.image_star);
        button = findViewById(R.id.button);
        explanation = findViewById(R.id.explanation);
        close_icon = findViewById(R.id.quiz_toolbar);
    }

    private void storeOriginalAttributes() {
        ViewGroup.MarginLayoutParams cardViewLayoutParams = layoutParamsOf(cardView);
        // Only the start margin is read; animateAlternativesContainer later writes this value to
        // both the left and right margins.
        margin = cardViewLayoutParams.getMarginStart();
        cornerRadius = cardView.getRadius();
    }

    private ViewGroup.MarginLayoutParams layoutParamsOf(View view) {
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    private void setupLayoutTransitions() {
        // Sets the duration of the LayoutTransition objects that these containers already have, so
        // visibility changes in onFinishedShake and startHideFeedbackAnimation animate over
        // ALTERNATIVES_DURATION.
        scrollViewRoot.getLayoutTransition().setDuration(ALTERNATIVES_DURATION);
        alternativesContainer.getLayoutTransition().setDuration(ALTERNATIVES_DURATION);
    }

    private void setupViews() {
        // Listeners are set only on the path where a question was loaded, because both handlers
        // read question.
        button.setOnClickListener(view -> onButtonClick());
        favoriteStar.setOnClickListener(view -> onFavoriteStarClick());
        
        setupImageView(question);
        setupTextView(question);
        setupAlternativeViews();
        setupFavoriteStar();
    }

    private void setupImageView(QuizQuestion question) {
        ImageView imageView = findViewById(R.id.image_view);
        imageView.setImageResource(imageResource(question.getImageName()));
    }

    private void setupTextView(QuizQuestion question) {
        TextView textView = findViewById(R.id.question_text);
        textView.setText(question.getText());
    }

    private void setupProgressBar() {
        QuestionProgressBar progressBar = findViewById(R.id.progress);

        // The bar is visible in every mode except daily once today's goal is completed; in that
        // case showProgress skips it.
        progressBar.setVisibility(View.VISIBLE);
        if (quizMode == QuizMode.daily) {
            if (db.completedDailyGoal(db.today())) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setupFavoriteStar() {
        if (question.isFavorite()) {
            favoriteStar.setImageResource(R.drawable.star_selected);
        }
        else {
            favoriteStar.setImageResource(R.drawable.star_unselected);
        }
    }

    private void setupListeners() {
        close_icon.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quizMode == QuizMode.repeat) {
                    // Closing in repeat mode clears the daily fails through the database before
                    // leaving.
                    db.dailyFailsClear();
                }
                finish();
            }
        });
    }

    private int imageResource(String resourceName) {
        return Util.imageResource(this, resourceName);
    }

    private void setupAlternativeViews() {
            alternativesContainer.removeAllViews();
            addAlternativeViews();
            for (int i = 0; i < alternativeViews.size(); i++) {
                QuestionAlternativeView view = alternativeViews.get(i);
                // A copy of i, because the lambda needs an effectively final value; each listener
                // keeps its own index.
                int index = i;
                view.setOnClickListener(v -> onClick(index));
                // The prefix depends only on position, so alternative 0 always gets the first
                // prefix.
                view.setPrefix(Util.prefixForAlternative(i));
            }
    }

    private void addAlternativeViews() {
            for (Alternative alternative : question.getAlternatives()) {
                addAlternativeView(alternative.getText());
            }
    }

    private void addAlternativeView(String alternativeText) {
        QuestionAlternativeView alternative = new QuestionAlternativeView(this);
        alternative.setText(alternativeText);
        alternativeViews.add(alternative);
        alternativesContainer.addView(alternative);
    }

    private void onClick(int alternativeIndex) {
        // Every alternative is disabled so a second tap can't start feedback again; they become
        // clickable again only when the hide animation ends.
        for (QuestionAlternativeView alternative : alternativeViews) {
            alternative.setClickable(false);
        }

        selectedAlternativeIndex = alternativeIndex;
        // The selection is recorded before the feedback starts, so the progress that showProgress
        // reads after a correct answer already includes it.
        question.selectAlternative(alternativeIndex, quizMode);
        startShowFeedbackAnimation();
    }

    private void startShowFeedbackAnimation() {
        boolean isCorrect = selectedAlternative().isCorrect();
        updateButtonText(isCorrect);
        explanation.setText(selectedAlternative().getExplanation());
        QuestionAlternativeView selectedView = alternativeViews.get(selectedAlternativeIndex);
        selectedView.prepareForShowingFeedback(isCorrect);

        // A correct answer animates the progress and, after SHAKE_DURATION, reaches the same
        // onFinishedShake that the wrong path reaches when its shake ends.
        if (isCorrect) {
            showProgress(true);
            new Handler().postDelayed(this::onFinishedShake, SHAKE_DURATION);
        }
        else {
            shake(selectedView.getContent(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onFinishedShake();
                }
            });
        }
    }

    private void showProgress(boolean isAnimated) {
        QuestionProgressBar progressBar = findViewById(R.id.progress);
        // Completed and total depend on the mode. For example, favourites with 3 of 8 completed
        // give 3 / 8.00001 ≈ 0.375.
        if (progressBar.getVisibility() == View.VISIBLE) {
            int completed;
            int total;
            if (quizMode == QuizMode.daily) {
                completed = db.getNumberOfQuestionsCompletedToday();
                total = DAILY_QUESTION_COUNT;
            }
            else if (quizMode == QuizMode.favorite) {
                completed = db.favoriteCompletedCount();
                total = db.favoriteTotalCount();
            }
            else if (quizMode == QuizMode.repeat) {
                completed = db.dailyFailsCompletedCount();
                total = db.dailyFailsTotalCount();
            }
            else {
                // Any other mode, such as knowledge_test, always shows zero progress.
                completed = 0;
                total = 0;
            }

            // small offset keeps the division defined when there are no questions
            double progress = completed / (total + 0.00001);
            progressBar.setProgress(progress, isAnimated);
        }
    }

    private Alternative selectedAlternative() {
        return question.getAlternatives().get(selectedAlternativeIndex);
    }

    private void updateButtonText(boolean isCorrect) {
        if (isCorrect) {
            button.setText(R.string.continue_text);
        }
        else {
            button.setText(R.string.try_again);
        }
    }

    private void shake(View target, Animator.AnimatorListener onEnd) {
        // Animates the view's x property through 0, 6, 0, -6 twice, with keyframes every eighth of
        // SHAKE_DURATION, and ends at 0.
        ObjectAnimator shake = ObjectAnimator.ofPropertyValuesHolder(
                target, PropertyValuesHolder.ofKeyframe("x",
                        Keyframe.ofFloat(0f, 0),
                        Keyframe.ofFloat(0.125f, 6),
                        Keyframe.ofFloat(0.25f, 0),
                        Keyframe.ofFloat(0.375f, -6),
                        Keyframe.ofFloat(0.5f, 0),
                        Keyframe.ofFloat(0.625f, 6),
                        Keyframe.ofFloat(0.75f, 0),
                        Keyframe.ofFloat(0.875f, -6),
                        Keyframe.ofFloat(1f, 0)
                ));

        shake.setDuration(SHAKE_DURATION);
        shake.addListener(onEnd);
        shake.start();
    }

    private void onFinishedShake() {
        for (int i = 0; i < alternativeViews.size(); i++) {
            View view = alternativeViews.get(i);
            // Every alternative except the chosen one is hidden; the chosen one is raised to
            // translationZ 1 so it draws above the others while the layout transition runs.
            if (i != selectedAlternativeIndex) {
                view.setVisibility(View.GONE);
                view.setTranslationZ(0f);
            }
            else {
                view.setTranslationZ(1f);
            }
        }
        explanation.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        favoriteStar.setVisibility(View.VISIBLE);

        // Radius 0 and card margin 0 stretch the card to square corners and no side margin; each
        // alternative's content gets a right margin of twice the stored margin.
        animateAlternativesContainer(0, 0, margin, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });
    }

    /**
     * cornerRadius and margin are the card's target values; alternativeMargin sets each
     * alternative's right margin to twice its value. The listener is attached after start(), which
     * still runs before the animation ends.
     */
    private void animateAlternativesContainer(float cornerRadius, int margin, int alternativeMargin, Animator.AnimatorListener listener) {
        ObjectAnimator cornerAnimation = ObjectAnimator.ofFloat(cardView, "radius", cornerRadius);
        cornerAnimation.setDuration(ALTERNATIVES_DURATION);
        cornerAnimation.start();
        if (listener != null) {
            cornerAnimation.addListener(listener);
        }

        AutoTransition transition = new AutoTransition();
        transition.setDuration(ALTERNATIVES_DURATION);
        // The transition is started before the layout params change, so the new margins animate
        // instead of jumping.
        TransitionManager.beginDelayedTransition(cardView, transition);
        ViewGroup.MarginLayoutParams layoutParams = layoutParamsOf(cardView);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        cardView.setLayoutParams(layoutParams);

        for (QuestionAlternativeView alternativeView : alternativeViews) {
            View alternative = alternativeView.findViewById(R.id.alternative_content);
            ViewGroup.MarginLayoutParams alternativeLayoutParams = layoutParamsOf(alternative);
            // For example, a stored margin of 16 gives a right margin of 32 here; the restore path
            // passes 0, which gives 0.
            alternativeLayoutParams.rightMargin = 2 * alternativeMargin;
            alternative.setLayoutParams(alternativeLayoutParams);
        }
    }

    private void onButtonClick() {
        // A correct answer moves on; a wrong one clears the selection and undoes the feedback, so
        // the same question can be tried again.
        if (selectedAlternative().isCorrect()) {
            showNextQuestion();
        }
        else {
            selectedAlternativeIndex = null;
            startHideFeedbackAnimation();
        }
    }

    private void startHideFeedbackAnimation() {
        for (View view : alternativeViews) {
            view.setVisibility(View.VISIBLE);
        }
        explanation.setVisibility(View.GONE);
        // The star and button become INVISIBLE and keep their space, while the explanation becomes
        // GONE and gives up its space.
        favoriteStar.setVisibility(View.INVISIBLE);
        button.setVisibility(View.INVISIBLE);

        animateAlternativesContainer(cornerRadius, margin, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs when the corner animation ends, so alternatives can't be tapped while the
                // card is still changing back.
                for (QuestionAlternativeView view : alternativeViews) {
                    view.prepareForHidingFeedback();
                    view.setClickable(true);
                }
            }
        });
    }

    private void onFavoriteStarClick() {
        // Toggles the stored favourite flag, then redraws the star from the question's new state.
        boolean isFavorite = !question.isFavorite();
        question.setFavorite(isFavorite);
        setupFavoriteStar();
    }
    
    private void showNextQuestion() {
        Intent intent = getIntent();
        QuizMode quizMode = this.quizMode;
        // This instance finishes first; the launching intent, with the mode put back, then starts
        // a new instance, so each question gets its own activity. In any other mode the activity
        // only finishes.
        finish();

        if (quizMode == QuizMode.daily) {
            // Relaunches unless today's count is exactly the daily count; at that point it sets
            // the singleton's flag instead.
            if (db.getNumberOfQuestionsCompletedToday() != DAILY_QUESTION_COUNT) {
                intent.putExtra("quizMode", quizMode);
                startActivity(intent);
            }
            else {
                MySingletonClass.getInstance().setDailyGoalJustCompleeted(true);
            }
        }
        else if (quizMode == QuizMode.favorite) {
            // Keeps going while completed is below total; otherwise it opens MyAlert with the
            // favourites-completed alert.
            if (db.favoriteCompletedCount() < db.favoriteTotalCount()) {
                intent.putExtra("quizMode", quizMode);
                startActivity(intent);
            }
            else {
                Intent alert_intent = new Intent(QuestionActivity.this, MyAlert.class);
                alert_intent.putExtra("alert", MyAlert.Alert.favorites_completed);
                startActivity(alert_intent);
            }
        }
        else if (quizMode == QuizMode.repeat) {
            // Same rule for repeat mode, using the daily fail counts and the repeat-completed
            // alert.
            if (db.dailyFailsCompletedCount() < db.dailyFailsTotalCount()) {
                intent.putExtra("quizMode", quizMode);
                startActivity(intent);
            }
            else {
                Intent alert_intent = new Intent(QuestionActivity.this, MyAlert.class);
                alert_intent.putExtra("alert", MyAlert.Alert.repeat_completed);
                startActivity(alert_intent);
            }
        }
    }
}
