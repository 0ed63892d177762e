/*
 * ProgressBar that takes a fraction, expected from 0 to 1, scales it to the bar's max, and either
 * sets it at once or animates the "progress" property over 300 ms.
 */
package se.obvodor.trafikteori;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class QuestionProgressBar extends ProgressBar {
    public QuestionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(double progress) {
        setProgress(progress, false);
    }

    public void setProgress(double progress, boolean isAnimated) {
        int progressInt = convertedProgress(progress);

        if (isAnimated) {
            animateProgress(progressInt);
        }
        else {
            setProgress(progressInt);
        }
    }

    private void animateProgress(int progress) {
        int fillDuration = 300;
        ObjectAnimator.ofInt(this, "progress", progress)
                .setDuration(fillDuration)
                .start();
    }

    private int convertedProgress(double progress) {
        // The *100 and /100 cancel out. For example, 0.375 with max 100 gives round(37.5) = 38,
        // and with max 1000 gives 375.
        return (int) Math.round(progress * 100 * getMax() / 100);
    }
}
