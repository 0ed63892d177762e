/*
 * Binds the activity_settings layout: a language radio group with English and Swedish buttons, a
 * notification on/off text, its explanation, a change button, two heading blocks and a toolbar.
 * The inflate overloads create the view tree and pass it to bind. bind finds all nine children in
 * a fixed order, stores them in a new holder, and otherwise throws, naming the first id it could
 * not find.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RadioGroup languageRadioGroup;

  @NonNull
  public final Button notificationButtonChange;

  /**
   * This button and radioButtonSwedish are separate fields. Checking one of them is not
   * coordinated by this class; that depends on how the layout nests them in languageRadioGroup.
   */
  @NonNull
  public final RadioButton radioButtonEnglish;

  @NonNull
  public final RadioButton radioButtonSwedish;

  @NonNull
  public final RelativeLayout settingsLanguageHeading;

  @NonNull
  public final TextView settingsNotificationExplainText;

  @NonNull
  public final RelativeLayout settingsNotificationHeading;

  @NonNull
  public final TextView settingsNotificationOnoff;

  @NonNull
  public final Toolbar settingsToolbar;

  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RadioGroup languageRadioGroup, @NonNull Button notificationButtonChange,
      @NonNull RadioButton radioButtonEnglish, @NonNull RadioButton radioButtonSwedish,
      @NonNull RelativeLayout settingsLanguageHeading,
      @NonNull TextView settingsNotificationExplainText,
      @NonNull RelativeLayout settingsNotificationHeading,
      @NonNull TextView settingsNotificationOnoff, @NonNull Toolbar settingsToolbar) {
    this.rootView = rootView;
    this.languageRadioGroup = languageRadioGroup;
    this.notificationButtonChange = notificationButtonChange;
    this.radioButtonEnglish = radioButtonEnglish;
    this.radioButtonSwedish = radioButtonSwedish;
    this.settingsLanguageHeading = settingsLanguageHeading;
    this.settingsNotificationExplainText = settingsNotificationExplainText;
    this.settingsNotificationHeading = settingsNotificationHeading;
    this.settingsNotificationOnoff = settingsNotificationOnoff;
    this.settingsToolbar = settingsToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling the three-argument form with no parent and no attach, so the
    // root keeps only the layout params from its own XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching is done explicitly below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view throws even after the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in field order. If only settings_notification_onoff and settings_toolbar were
    // absent, the block would leave at settings_notification_onoff, and the toolbar would never be
    // searched.
    missingId: {
      // id is set before every lookup. That keeps it definitely assigned when a break reaches the
      // message code after the block.
      id = R.id.languageRadioGroup;
      RadioGroup languageRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (languageRadioGroup == null) {
        break missingId;
      }

      id = R.id.notification_button_change;
      Button notificationButtonChange = ViewBindings.findChildViewById(rootView, id);
      if (notificationButtonChange == null) {
        break missingId;
      }

      id = R.id.radioButton_English;
      // A child found under this id that is not a RadioButton throws a ClassCastException on
      // assignment, not the missing-view exception.
      RadioButton radioButtonEnglish = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEnglish == null) {
        break missingId;
      }

      id = R.id.radioButton_Swedish;
      RadioButton radioButtonSwedish = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSwedish == null) {
        break missingId;
      }

      id = R.id.settings_language_heading;
      RelativeLayout settingsLanguageHeading = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageHeading == null) {
        break missingId;
      }

      id = R.id.settings_notification_explain_text;
      TextView settingsNotificationExplainText = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationExplainText == null) {
        break missingId;
      }

      id = R.id.settings_notification_heading;
      RelativeLayout settingsNotificationHeading = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationHeading == null) {
        break missingId;
      }

      id = R.id.settings_notification_onoff;
      TextView settingsNotificationOnoff = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationOnoff == null) {
        break missingId;
      }

      id = R.id.settings_toolbar;
      Toolbar settingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbar == null) {
        break missingId;
      }

      // The root cast assumes a CoordinatorLayout at the top of the layout. The views are passed
      // in the same order as the constructor's parameters.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, languageRadioGroup,
          notificationButtonChange, radioButtonEnglish, radioButtonSwedish, settingsLanguageHeading,
          settingsNotificationExplainText, settingsNotificationHeading, settingsNotificationOnoff,
          settingsToolbar);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: se.obvodor.trafikteori:id/settings_toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
