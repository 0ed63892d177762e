/*
 * Describes one numbered question button in a test overview and builds an Android Button from it.
 * The display mode and answer state choose the background colour. The current question in an
 * ongoing test is drawn larger and bold, blind questions are faded in results, and invisible ones
 * still keep their place. Sizes are given in dp and converted to pixels with the screen density.
 */
package se.obvodor.trafikteori;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

public class ResultButton {

    public enum DisplayMode {OngoingTest, ShowResult}
    public enum AnswerState {RightAnswer, WrongAnswer, NoAnswer}

    private int buttonNo;
    private int questionId;
    private DisplayMode displayMode;
    private AnswerState answerState;
    private Boolean currentQuestion;
    private Boolean marked;
    private Boolean blindQuestion;
    private Boolean inVisible;

    public static int WIDTH_DP = 56;
    public static int HEIGHT_DP = 56;
    private static int TEXT_SIZE_SP = 20;
    public static int MARGIN_DP = 5;

    public ResultButton(int buttonNo, int questionId, DisplayMode displayMode, AnswerState answerState, Boolean currentQuestion, Boolean marked, Boolean blindQuestion, Boolean inVisible) {
        this.buttonNo = buttonNo;
        this.questionId = questionId;
        this.displayMode = displayMode;
        this.answerState = answerState;
        this.currentQuestion = currentQuestion;
        this.marked = marked;
        this.blindQuestion = blindQuestion;
        this.inVisible = inVisible;
    }

    public Button getButtonView(Context context) {
        Button button = new Button(context);

        int width_px = dpToPx(context, WIDTH_DP);
        int height_px = dpToPx(context, HEIGHT_DP);
        int margin_px = dpToPx(context, MARGIN_DP);

        // Enlarges the button by 10% and shrinks its margin by 5% of the width, so its footprint
        // stays about the same. For example, at density 2: width 112 → 123, margin 10 − 6 = 4,
        // giving 131 px in total instead of 132.
        if (currentQuestion && displayMode == DisplayMode.OngoingTest) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (TEXT_SIZE_SP * 1.3));
            button.setTypeface(Typeface.DEFAULT_BOLD);
            int margin_change_px = (int) Math.round(width_px * 0.05);
            width_px = (int) Math.round(width_px * 1.1);
            height_px = (int) Math.round(height_px * 1.1);
            margin_px = margin_px - margin_change_px;
        }
        else {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_px, height_px);
        params.setMargins(margin_px, margin_px, margin_px, margin_px);
        button.setLayoutParams(params);
        button.setText(String.valueOf(buttonNo));
        // The tag holds the zero-based position as a string; for example, button 1 gets the tag
        // "0".
        button.setTag(String.valueOf(buttonNo - 1));
        button.setGravity(Gravity.CENTER);
        // INVISIBLE rather than GONE, so the button still takes its slot in the layout.
        if (inVisible) {
            button.setVisibility(View.INVISIBLE);
        }

        button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        button.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.white, null));

        int color = getColor(context);
        float radius = dpToPx(context, 14);
        // Eight values, an x and a y radius for each of the four corners, all 14 dp.
        float[] outerRadii = new float[] {radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        shape.getPaint().setColor(color);
        button.setBackground(shape);

        // Blind questions are drawn at 30% opacity only in results mode.
        if ((displayMode == DisplayMode.ShowResult) && (blindQuestion)) {
            button.setAlpha(0.3f);
        }

        return button;
    }

    /**
     * During a test, a right and a wrong answer get the same blue, and marked overrides every
     * state with orange. In results, right is green and both wrong and unanswered are red.
     */
    private int getColor(Context context) {
        int colorId = R.color.white;

        if (displayMode == DisplayMode.OngoingTest) {
            if (answerState == AnswerState.NoAnswer) colorId = R.color.btn_gray;
            if (answerState == AnswerState.RightAnswer) colorId = R.color.btn_blue;
            if (answerState == AnswerState.WrongAnswer) colorId = R.color.btn_blue;
            if (marked) colorId = R.color.btn_orange;
        }

        if (displayMode == DisplayMode.ShowResult) {
            if (answerState == AnswerState.RightAnswer) colorId = R.color.btn_green;
            if (answerState == AnswerState.WrongAnswer) colorId = R.color.btn_red;
            if (answerState == AnswerState.NoAnswer) colorId = R.color.btn_red;
        }

        return context.getResources().getColor(colorId, null);
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 56 dp at density 2.625 gives 147 px. pxToDp rounds the other way, so a
        // round trip can be off by one.
        return Math.round(dp * density);
    }

    public static int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(px / density);
    }
}
