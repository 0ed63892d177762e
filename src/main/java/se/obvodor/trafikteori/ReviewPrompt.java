/*
 * Requests review info from the Play in-app review API in the background; if that request
 * succeeds, it launches the review flow on the given activity, otherwise it only logs a debug
 * message. The outcome of launchReviewFlow isn't observed.
 */
package se.obvodor.trafikteori;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class ReviewPrompt {

    public static void request(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(activity, reviewInfo);
            } else {
                Log.d("REVIEW TASK FAILED", "Task not successful!");
            }
        });
    }
}
