/*
 * Binds the "more" menu layout: a toolbar with its title, plus row containers, each paired with a
 * TextView: contact_us, exam_quiz, exam_quiz_show_latest, favorites, premium, settings and vmq.
 * Callers obtain it from inflate, which builds the LinearLayout root and passes it to bind, or
 * from bind on an existing tree. bind looks up seventeen children one at a time and throws on the
 * first absent one, so the returned object holds only non-null views. The root appears both as
 * rootView and as the mainContainerMore field.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class MainContainerMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contactUs;

  @NonNull
  public final TextView contactUsText;

  @NonNull
  public final RelativeLayout examQuiz;

  @NonNull
  public final RelativeLayout examQuizShowLatest;

  @NonNull
  public final TextView examQuizShowLatestText;

  @NonNull
  public final TextView examQuizText;

  @NonNull
  public final RelativeLayout favorites;

  @NonNull
  public final TextView favoritesText;

  /**
   * Same instance as rootView, because the root holds this layout id and bind casts it instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout mainContainerMore;

  /**
   * Found by the id main_toolbar, which differs from the id toolbar used on the result screens, so
   * a layout change must keep this id.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RelativeLayout premium;

  @NonNull
  public final TextView premiumText;

  @NonNull
  public final RelativeLayout settings;

  @NonNull
  public final TextView settingsText;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RelativeLayout vmq;

  @NonNull
  public final TextView vmqText;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded. Argument order must
   * match the field order; the many same-typed parameters would let a swapped pair compile
   * unnoticed.
   */
  private MainContainerMoreBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contactUs, @NonNull TextView contactUsText,
      @NonNull RelativeLayout examQuiz, @NonNull RelativeLayout examQuizShowLatest,
      @NonNull TextView examQuizShowLatestText, @NonNull TextView examQuizText,
      @NonNull RelativeLayout favorites, @NonNull TextView favoritesText,
      @NonNull LinearLayout mainContainerMore, @NonNull Toolbar mainToolbar,
      @NonNull RelativeLayout premium, @NonNull TextView premiumText,
      @NonNull RelativeLayout settings, @NonNull TextView settingsText,
      @NonNull TextView toolbarTitle, @NonNull RelativeLayout vmq, @NonNull TextView vmqText) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.contactUsText = contactUsText;
    this.examQuiz = examQuiz;
    this.examQuizShowLatest = examQuizShowLatest;
    this.examQuizShowLatestText = examQuizShowLatestText;
    this.examQuizText = examQuizText;
    this.favorites = favorites;
    this.favoritesText = favoritesText;
    this.mainContainerMore = mainContainerMore;
    this.mainToolbar = mainToolbar;
    this.premium = premium;
    this.premiumText = premiumText;
    this.settings = settings;
    this.settingsText = settingsText;
    this.toolbarTitle = toolbarTitle;
    this.vmq = vmq;
    this.vmqText = vmqText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContainerMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container, and it is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContainerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to inflate while passing false gives the root the parent's layout parameters
    // but does not add it. The addView below then needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.main_container_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContainerMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked alphabetically by id, for example contact_us, then contact_us_text, then
    // exam_quiz. If favorites_text and vmq are both absent, the exception names favorites_text.
    missingId: {
      id = R.id.contact_us;
      RelativeLayout contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.contact_us_text;
      TextView contactUsText = ViewBindings.findChildViewById(rootView, id);
      if (contactUsText == null) {
        break missingId;
      }

      id = R.id.exam_quiz;
      RelativeLayout examQuiz = ViewBindings.findChildViewById(rootView, id);
      if (examQuiz == null) {
        break missingId;
      }

      id = R.id.exam_quiz_show_latest;
      RelativeLayout examQuizShowLatest = ViewBindings.findChildViewById(rootView, id);
      if (examQuizShowLatest == null) {
        break missingId;
      }

      id = R.id.exam_quiz_show_latest_text;
      TextView examQuizShowLatestText = ViewBindings.findChildViewById(rootView, id);
      if (examQuizShowLatestText == null) {
        break missingId;
      }

      id = R.id.exam_quiz_text;
      TextView examQuizText = ViewBindings.findChildViewById(rootView, id);
      if (examQuizText == null) {
        break missingId;
      }

      id = R.id.favorites;
      RelativeLayout favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.favorites_text;
      TextView favoritesText = ViewBindings.findChildViewById(rootView, id);
      if (favoritesText == null) {
        break missingId;
      }

      // Cast rather than searched, because findChildViewById only looks below the root. A root
      // that is not a LinearLayout fails here with ClassCastException, after the earlier lookups
      // have already run.
      LinearLayout mainContainerMore = (LinearLayout) rootView;

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.premium;
      RelativeLayout premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.premium_text;
      TextView premiumText = ViewBindings.findChildViewById(rootView, id);
      if (premiumText == null) {
        break missingId;
      }

      id = R.id.settings;
      RelativeLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settings_text;
      TextView settingsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.vmq;
      RelativeLayout vmq = ViewBindings.findChildViewById(rootView, id);
      if (vmq == null) {
        break missingId;
      }

      id = R.id.vmq_text;
      TextView vmqText = ViewBindings.findChildViewById(rootView, id);
      if (vmqText == null) {
        break missingId;
      }

      // The cast root and mainContainerMore are the same object; the two are passed separately
      // only to fill the two fields.
      return new MainContainerMoreBinding((LinearLayout) rootView, contactUs, contactUsText,
          examQuiz, examQuizShowLatest, examQuizShowLatestText, examQuizText, favorites,
          favoritesText, mainContainerMore, mainToolbar, premium, premiumText, settings,
          settingsText, toolbarTitle, vmq, vmqText);
    }
    // Reached solely through a break. id still holds the last value assigned, so the message names
    // exactly the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
