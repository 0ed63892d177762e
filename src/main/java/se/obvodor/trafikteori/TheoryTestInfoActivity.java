/*
 * Shows the scoring criteria screen, locked to portrait, with a toolbar back arrow that finishes
 * the activity. A text link opens the URL from the trafikverket_url string resource in whichever
 * app handles ACTION_VIEW. The content slides in from the right on every resume.
 */
package se.obvodor.trafikteori;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.Objects;

public class TheoryTestInfoActivity extends AppCompatActivity {

    private CoordinatorLayout activityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theory_test_info);
        // Portrait is requested after the layout is set, so the screen may rotate once if the
        // device is held in landscape.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        activityView = findViewById(R.id.test_theory_info_activity);

        // Setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.scoring_criteria);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Setup trafikverket webLink
        TextView trafikverketLink = findViewById(R.id.trafikverket_url);
        final String url = getString(R.string.trafikverket_url);
        trafikverketLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read once in onCreate and captured as a final local for the click
                // listener.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume, so the slide-in plays again each time the user comes back to this
        // screen.
        activityView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
    }
}
