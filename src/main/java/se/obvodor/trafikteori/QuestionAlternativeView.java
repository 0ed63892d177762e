/*
 * A single answer alternative, drawn as a prefix label, a text and a feedback image inflated into
 * this FrameLayout on a white background. prepareForShowingFeedback colours it primary or red,
 * makes the text white, hides the prefix and shows a check or a cross; prepareForHidingFeedback
 * reverses this using the text colours saved at init. QuestionActivity calls the first on the
 * chosen view and the second on every view after a retry.
 */
package se.obvodor.trafikteori;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class QuestionAlternativeView extends FrameLayout {

    static final int DEFAULT_BG = R.color.white;

    private TextView text;
    private TextView prefix;
    private ImageView feedback;
    private ColorStateList defaultTextColor;

    public QuestionAlternativeView(Context context) {
        super(context);
        init(context);
    }

    public QuestionAlternativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the layout's views become children of this view, which is
        // why findViews can find them.
        inflater.inflate(R.layout.question_alternative_view, this, true);

        findViews();

        setBackgroundResource(DEFAULT_BG);
        // Read once after inflation, so prepareForHidingFeedback can restore the layout's text
        // colours after the white override.
        defaultTextColor = text.getTextColors();
    }

    private void findViews() {
        this.text = findViewById(R.id.alternative_text);
        this.prefix = findViewById(R.id.alternative_prefix);
        this.feedback = findViewById(R.id.alternative_feedback_image);
    }

    void prepareForShowingFeedback(boolean isCorrect) {
        updateBackgroundColor(isCorrect);
        text.setTextColor(Color.WHITE);
        // INVISIBLE keeps the prefix's space, so the text doesn't shift while feedback is shown.
        prefix.setVisibility(View.INVISIBLE);
        feedback.setImageResource(feedbackImageResource(isCorrect));
        feedback.setVisibility(View.VISIBLE);
        invalidate();
    }

    private void updateBackgroundColor(boolean isCorrect) {
        if (isCorrect) {
            setBackgroundResource(R.color.colorPrimary);
        }
        else {
            setBackgroundColor(Color.RED);
        }
    }

    void prepareForHidingFeedback() {
        setBackgroundResource(DEFAULT_BG);

        text.setTextColor(defaultTextColor);
        prefix.setVisibility(View.VISIBLE);
        feedback.setVisibility(View.GONE);
        invalidate();
    }

    void setText(String alternativeText) {
        text.setText(alternativeText);
        invalidate();
    }

    void setPrefix(String prefixStr) {
        prefix.setText(prefixStr);
        invalidate();
    }

    /**
     * Returns the inner content view, which QuestionActivity shakes and whose right margin it
     * changes.
     */
    View getContent() {
        return findViewById(R.id.alternative_content);
    }

    int feedbackImageResource(boolean isCorrect) {
        return isCorrect ? R.drawable.right_check : R.drawable.wrong_cross;
    }
}
