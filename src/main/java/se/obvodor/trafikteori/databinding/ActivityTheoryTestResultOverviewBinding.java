/*
 * Binds the result overview screen: the score texts, three radio buttons, a QuestionProgressBar, a
 * time stamp and a toolbar, all found under a CoordinatorLayout root. Callers reach it through
 * inflate, which builds the layout and delegates to bind, or call bind directly on a tree they
 * already have. bind checks the children one at a time in a fixed order and throws on the first
 * one that is absent, so a returned binding never holds a null view. The root is exposed twice,
 * once as getRoot and once as a public field named after the layout's own id.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.QuestionProgressBar;
import se.obvodor.trafikteori.R;

public final class ActivityTheoryTestResultOverviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout infoPanel;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView procentText;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbMarked;

  @NonNull
  public final RadioButton rbWrongAnswer;

  /**
   * App-specific progress view from se.obvodor.trafikteori, located by id like the standard
   * widgets.
   */
  @NonNull
  public final QuestionProgressBar resultProgress;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final LinearLayout scrollViewRoot;

  /**
   * Same object as rootView, set by casting the root rather than by a search.
   */
  @NonNull
  public final CoordinatorLayout testTheoryResultOverviewActivity;

  @NonNull
  public final TextView theoryTestOverviewTimeStamp;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, after all fourteen references have been checked
   * or cast.
   */
  private ActivityTheoryTestResultOverviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull LinearLayout infoPanel,
      @NonNull TextView pointsText, @NonNull TextView procentText, @NonNull RadioButton rbAll,
      @NonNull RadioButton rbMarked, @NonNull RadioButton rbWrongAnswer,
      @NonNull QuestionProgressBar resultProgress, @NonNull TextView resultText,
      @NonNull LinearLayout scrollViewRoot,
      @NonNull CoordinatorLayout testTheoryResultOverviewActivity,
      @NonNull TextView theoryTestOverviewTimeStamp, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.infoPanel = infoPanel;
    this.pointsText = pointsText;
    this.procentText = procentText;
    this.rbAll = rbAll;
    this.rbMarked = rbMarked;
    this.rbWrongAnswer = rbWrongAnswer;
    this.resultProgress = resultProgress;
    this.resultText = resultText;
    this.scrollViewRoot = scrollViewRoot;
    this.testTheoryResultOverviewActivity = testTheoryResultOverviewActivity;
    this.theoryTestOverviewTimeStamp = theoryTestOverviewTimeStamp;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTheoryTestResultOverviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTheoryTestResultOverviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout parameters. It is added to explicitly below, so a
    // null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.activity_theory_test_result_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTheoryTestResultOverviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order the fields are declared. For example, if rb_marked and result_text
    // are both missing, only rb_marked is reported.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.info_panel;
      LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.procent_text;
      TextView procentText = ViewBindings.findChildViewById(rootView, id);
      if (procentText == null) {
        break missingId;
      }

      id = R.id.rb_all;
      RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_marked;
      RadioButton rbMarked = ViewBindings.findChildViewById(rootView, id);
      if (rbMarked == null) {
        break missingId;
      }

      id = R.id.rb_wrong_answer;
      RadioButton rbWrongAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rbWrongAnswer == null) {
        break missingId;
      }

      id = R.id.result_progress;
      QuestionProgressBar resultProgress = ViewBindings.findChildViewById(rootView, id);
      if (resultProgress == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.scroll_view_root;
      LinearLayout scrollViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewRoot == null) {
        break missingId;
      }

      // The root is taken by casting instead of a lookup, because ViewBindings.findChildViewById
      // searches only the root's descendants and would not return the root itself.
      CoordinatorLayout testTheoryResultOverviewActivity = (CoordinatorLayout) rootView;

      id = R.id.theory_test_overview_time_stamp;
      TextView theoryTestOverviewTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (theoryTestOverviewTimeStamp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The second cast of the same root repeats the one above, so both constructor arguments are
      // the same object.
      return new ActivityTheoryTestResultOverviewBinding((CoordinatorLayout) rootView,
          buttonContainer, infoPanel, pointsText, procentText, rbAll, rbMarked, rbWrongAnswer,
          resultProgress, resultText, scrollViewRoot, testTheoryResultOverviewActivity,
          theoryTestOverviewTimeStamp, toolbar);
    }
    // Runs only when a break left the block. getResourceName turns the numeric id into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
