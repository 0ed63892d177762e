/*
 * Shows two settings, whether the app's notifications are on and which language the app uses, and
 * lets the user change them. onCreate wires the toolbar back arrow, a button that opens the system
 * notification page for this app, and two language radio buttons. onResume redraws both settings
 * through showSettings each time the screen comes back, so a change made in the system settings
 * page shows up on return. Picking a language writes it to the shared MySingletonClass instance,
 * then relaunches the app's launch activity and finishes this one.
 */
package se.obvodor.trafikteori;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.Objects;

import se.obvodor.trafikteori.notifications.Notification;

/*
    The SettingsActivty is a view where you can change app language and turn of/on notifications
*/
public class SettingsActivity extends AppCompatActivity {
    Button notification_change_button;
    RadioButton rbSwedish;
    RadioButton rbEnglish;
    TextView notification_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        // Setup Toolbar
        Toolbar mToolbar = findViewById(R.id.settings_toolbar);
        setSupportActionBar(mToolbar);
        // requireNonNull throws at once if the toolbar did not become the action bar; the later
        // getSupportActionBar call relies on this check having passed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.settings_text);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only finishes this activity, returning to whichever screen opened
                // it.
                finish();
            }
        });

        notification_state =  findViewById(R.id.settings_notification_onoff);

        // Setup button for changing notification settings
        notification_change_button = findViewById(R.id.notification_button_change);
        notification_change_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNotificationSettings();
            }
        });

        // Setup radio buttons for language
        rbSwedish = findViewById(R.id.radioButton_Swedish);
        // Both radio buttons route to onRadioButtonClicked, which tells them apart by view id.
        rbSwedish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRadioButtonClicked(v);
            }
        });
        rbEnglish = findViewById(R.id.radioButton_English);
        rbEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRadioButtonClicked(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume rather than once in onCreate, because the user can switch
        // notifications off or on in the system page and then come back here.
        showSettings();
        final View view = findViewById(android.R.id.content);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
    }

    // Toggle and colour in the language button and notification status button.
    private void showSettings(){
        // A new Notification helper is made on every refresh, so the on or off text and its color
        // always follow the current areNotificationsEnabled result.
        Notification mNotification = new Notification(this);

        if(mNotification.areNotificationsEnabled()) {
            notification_state.setText(R.string.on_text);
            notification_state.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        else {
            notification_state.setText(R.string.off_text);
            notification_state.setTextColor(ContextCompat.getColor(this, R.color.middle_gray));
        }

        // Any language other than Swedish checks the English button, and the two buttons are set
        // explicitly so exactly one is checked.
        if(MySingletonClass.getInstance().getLanguage() == Language.Swedish) {
            rbSwedish.setChecked(true);
            rbEnglish.setChecked(false);
        }
        else {
            rbSwedish.setChecked(false);
            rbEnglish.setChecked(true);
        }
    }

    /*
      Open the system notification settings for this app.
     */
    private void startNotificationSettings(){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The package extra makes the system page show this app's notification settings rather
        // than a general list.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }

    public void onRadioButtonClicked(View v) {
        // A tap checks a radio button before the listener runs, so isChecked is normally true
        // here. Tapping the language that is already selected still stores it again and restarts
        // the app.
        boolean isChecked = ((RadioButton)v).isChecked();

        switch(v.getId()){
            case R.id.radioButton_Swedish:
                if(isChecked){
                    MySingletonClass.getInstance().setLanguage(Language.Swedish);
                }
                restartApp();
                break;
            case R.id.radioButton_English:
                if(isChecked){
                    MySingletonClass.getInstance().setLanguage(Language.English);
                }
                restartApp();
                break;
        }
    }

    /**
     * Restart the application
     */
    private void restartApp () {
        // The launch intent comes from the package manager for this app's own package.
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage( getBaseContext().getPackageName() );
        // CLEAR_TOP removes activities stacked above the launch activity if it is already in the
        // task. NEW_TASK lets it start as a task root, and finish then closes this screen as well.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        startActivity(i);
        this.finish();
    }
}
