/*
 * Binds the completed-daily-goal layout: a continue button, three texts and an inner
 * RelativeLayout named textbox, all under a RelativeLayout root. inflate builds the layout and
 * hands it to bind, which finds the children in a fixed order and throws a NullPointerException
 * naming the first missing id. The root is reachable both through getRoot and through
 * mainCompletedDailyGoal.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class MainCompletedDailyGoalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  /**
   * Same object as rootView, obtained by casting the root because the root carries this layout id.
   */
  @NonNull
  public final RelativeLayout mainCompletedDailyGoal;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final RelativeLayout textbox;

  /**
   * Private, so every instance comes from bind with all seven references already checked.
   */
  private MainCompletedDailyGoalBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnContinue, @NonNull RelativeLayout mainCompletedDailyGoal,
      @NonNull TextView textEnd, @NonNull TextView textNumber, @NonNull TextView textStart,
      @NonNull RelativeLayout textbox) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.mainCompletedDailyGoal = mainCompletedDailyGoal;
    this.textEnd = textEnd;
    this.textNumber = textNumber;
    this.textStart = textStart;
    this.textbox = textbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCompletedDailyGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCompletedDailyGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null for the addView call below; false leaves
    // attaching to the caller.
    View root = inflater.inflate(R.layout.main_completed_daily_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCompletedDailyGoalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if btnContinue is absent, the block exits at once and text_end is never
    // searched.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById skips the root, so the root's own id can only be bound by
      // this cast. A root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout mainCompletedDailyGoal = (RelativeLayout) rootView;

      id = R.id.text_end;
      TextView textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      id = R.id.textbox;
      RelativeLayout textbox = ViewBindings.findChildViewById(rootView, id);
      if (textbox == null) {
        break missingId;
      }

      return new MainCompletedDailyGoalBinding((RelativeLayout) rootView, btnContinue,
          mainCompletedDailyGoal, textEnd, textNumber, textStart, textbox);
    }
    // Runs only after a break. getResourceName converts the failed id for the message, and bind
    // then throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
