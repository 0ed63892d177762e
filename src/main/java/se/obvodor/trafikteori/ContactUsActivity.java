/*
 * Shows contact options, each a row that opens another app through an intent: a store rating page,
 * an email draft and two social media pages. The toolbar acts as an up button that closes the
 * screen, and each time the screen resumes its content slides in from the right. Rating tries the
 * store app first and falls back to the store web page if no app handles the market link.
 */
package se.obvodor.trafikteori;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

public class ContactUsActivity extends AppCompatActivity {

    private RelativeLayout btnRecension, btnFeedback, btnFbPage, btnFbGroup;
    private static final String FB_PAGE_URL = "https://www.facebook.com/exampleapppage";
    private static final String FB_GROUP_URL = "https://www.facebook.com/groups/000000000000000/";
    private static final String MAIL_TO_URL = "mailto:contact@quizapp.example";
    /**
     * rateIntentForUrl appends the package name to both store URLs as the id query.
     */
    private static final String GOOGLE_PLAY_MARKET_URL = "market://details";
    private static final String GOOGLE_PLAY_WEB_URL = "https://play.google.com/store/apps/details";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar_contact_us = findViewById(R.id.contact_us_toolbar);
        setSupportActionBar(toolbar_contact_us);
        // requireNonNull makes a missing action bar fail here, before the up button is enabled.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setSupportActionBar(toolbar_contact_us);
        getSupportActionBar().setTitle(R.string.contact_us);

        // Close this screen when the navigation icon is pressed
        toolbar_contact_us.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnRecension = findViewById(R.id.contact_us_recension);
        btnRecension.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rateApp();
            }
        });

        btnFeedback = findViewById(R.id.contact_us_feedback);
        btnFeedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI only matches email apps. If none is installed,
                // the error is logged and the user sees nothing.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(MAIL_TO_URL));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("ContactUsActivity", "No app handles email", e);
                }
            }
        });

        btnFbPage = findViewById(R.id.contact_us_our_fb_page);
        btnFbPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(FB_PAGE_URL));
                startActivity(intent);
            }
        });

        btnFbGroup = findViewById(R.id.contact_us_our_fb_group);
        btnFbGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(FB_GROUP_URL));
                startActivity(intent);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Animates the root content view on every resume, including on return from an opened app.
        View view = this.findViewById(android.R.id.content);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
    }

    /**
     * On a device without the store app, the market scheme throws ActivityNotFoundException, so
     * the same query is retried with the web URL for a browser.
     */
    private void rateApp()
    {
        try
        {
            startActivity(rateIntentForUrl(GOOGLE_PLAY_MARKET_URL));
        }
        catch (ActivityNotFoundException e)
        {
            startActivity(rateIntentForUrl(GOOGLE_PLAY_WEB_URL));
        }
    }

    /**
     * Builds a view intent for url followed by ?id= and getPackageName(). NO_HISTORY keeps the
     * store out of the back stack, and MULTIPLE_TASK with NEW_DOCUMENT opens it as its own task.
     */
    private Intent rateIntentForUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }
}
