package se.obvodor.trafikteori;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the top-level main panels and switches between them so that exactly one set is visible for
 * each State.
 */
public class MainViews {
    /*
    * Here we collect and handle the views that
    * are only used in start activity (mainActivity)
    * */

    // Used by vue main container, i.e theoryTest, favorites, settings!
    private LinearLayout main_container_more;

    private RelativeLayout main_start;
    private RelativeLayout main_wait;
    private RelativeLayout main_completed_daily_goal;
    private RelativeLayout main_out_of_questions;
    private TextView main_premium_text;
    private ConstraintLayout main_circle_views;
    private BottomNavigationView main_nav_view;

    /**
     * Stays none until the first selectView call.
     */
    private State selState = State.none;

    /**
     * One value per main panel. none is only the starting value and shows nothing.
     */
    public enum State
    {
        none,

        // While user click on - More - item in navigation bar!
        more,

        // All the ordinary views that user see!
        start,
        wait,
        completed_daily_goal,
        out_of_questions
    }

    /**
     * Must be built after the activity's content view is set, or every view lookup returns null.
     */
    public MainViews(Activity activity)
    {
        // Initilize views
        this.main_container_more = activity.findViewById(R.id.main_container_more);

        // List only completed daily goal info
        this.main_completed_daily_goal = activity.findViewById(R.id.main_completed_daily_goal);

        // With button start and premium text view
        this.main_start = activity.findViewById(R.id.main_start);

        // With wait for new questions for free user
        this.main_wait = activity.findViewById(R.id.main_wait);

        this.main_out_of_questions = activity.findViewById(R.id.main_out_of_questions);

        // Visible in main_start, main_wait and main_completed_daily_goal
        // Main weekly views!
        this.main_circle_views = activity.findViewById(R.id.main_circle_views);

        // Only visible in main_start with premium users
        this.main_premium_text = activity.findViewById(R.id.main_premium_text);

        this.main_nav_view = activity.findViewById(R.id.main_nav_view);
    }

    /**
     * Always hides everything first and then shows only the views for toState, so no panel from
     * the previous state stays visible.
     */
    public void selectView(State toState)
    {
        // Set current state
        this.selState = toState;

        // Close all views
        closeViews();

        // And then open wanted view/s
        switch (toState)
        {
            case more:
                main_container_more.setVisibility(View.VISIBLE);
                main_nav_view.setVisibility(View.VISIBLE);
                // The weekday circles are hidden in the More panel and the out-of-questions panel
                // and shown in all others.
                main_circle_views.setVisibility(View.GONE);
                break;
            case start:
                main_start.setVisibility(View.VISIBLE);
                main_circle_views.setVisibility(View.VISIBLE);
                main_nav_view.setVisibility(View.VISIBLE);

                // Only the premium member user sees the info text
                if (MySingletonClass.getInstance().isFullVersion())
                    main_premium_text.setVisibility(View.VISIBLE);
                break;
            case wait:
                main_wait.setVisibility(View.VISIBLE);
                main_circle_views.setVisibility(View.VISIBLE);
                main_nav_view.setVisibility(View.VISIBLE);
                break;
            // The completed-goal and out-of-questions panels leave the bottom navigation hidden,
            // so the user must leave them through their own buttons.
            case completed_daily_goal:
                main_completed_daily_goal.setVisibility(View.VISIBLE);
                main_circle_views.setVisibility(View.VISIBLE);
                break;
            case out_of_questions:
                main_out_of_questions.setVisibility(View.VISIBLE);
                main_circle_views.setVisibility(View.GONE);
                break;
        }
    }

    public State currentState()
    {
        return selState;
    }

    private void closeViews()
    {
        // Each check only hides views that are visible. The result is the same as setting GONE on
        // all of them.
        if (main_container_more.getVisibility() == View.VISIBLE)
            main_container_more.setVisibility(View.GONE);
        if (main_start.getVisibility() == View.VISIBLE)
            main_start.setVisibility(View.GONE);
        if (main_wait.getVisibility() == View.VISIBLE)
            main_wait.setVisibility(View.GONE);
        if (main_completed_daily_goal.getVisibility() == View.VISIBLE)
            main_completed_daily_goal.setVisibility(View.GONE);
        if (main_out_of_questions.getVisibility() == View.VISIBLE)
            main_out_of_questions.setVisibility(View.GONE);
        if (main_premium_text.getVisibility() == View.VISIBLE)
            main_premium_text.setVisibility(View.GONE);

        // The navigation bar is hidden as well; each state that needs it shows it again.
        if (main_nav_view.getVisibility() == View.VISIBLE)
            main_nav_view.setVisibility(View.GONE);
    }
}
