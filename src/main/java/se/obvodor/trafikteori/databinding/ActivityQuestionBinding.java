/*
 * Holds the views of the activity_question layout: a progress bar of the app's QuestionProgressBar
 * type, a container, an included question view and two separate toolbars. inflate creates the tree
 * and calls bind. bind looks up five ids in order and creates the holder only when all of them
 * exist; the first one missing aborts with an exception that names it. The included question view
 * is wrapped in its own QuestionViewBinding.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.QuestionProgressBar;
import se.obvodor.trafikteori.R;

public final class ActivityQuestionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final QuestionProgressBar progress;

  @NonNull
  public final RelativeLayout questionContainer;

  /**
   * This field is a binding of the included layout rather than the view itself. Its root and its
   * children come from the QuestionViewBinding.
   */
  @NonNull
  public final QuestionViewBinding questionView;

  /**
   * This is a toolbar distinct from the toolbar field below. The two are found under different
   * ids, and both must be present.
   */
  @NonNull
  public final Toolbar quizToolbar;

  @NonNull
  public final Toolbar toolbar;

  private ActivityQuestionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull QuestionProgressBar progress, @NonNull RelativeLayout questionContainer,
      @NonNull QuestionViewBinding questionView, @NonNull Toolbar quizToolbar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progress = progress;
    this.questionContainer = questionContainer;
    this.questionView = questionView;
    this.quizToolbar = quizToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent without being attached, so it takes the parent's
    // layout params. It is added only in the next step, and only if the caller asks.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.progress;
      // The lookup result is cast to the declared type on assignment, so a view under this id that
      // is not a QuestionProgressBar throws a ClassCastException instead of taking the
      // missing-view path.
      QuestionProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.questionContainer;
      RelativeLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.question_view;
      View questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }
      // The included root is found as a plain View and then bound on its own, so a problem inside
      // the included layout surfaces from QuestionViewBinding.bind.
      QuestionViewBinding binding_questionView = QuestionViewBinding.bind(questionView);

      id = R.id.quiz_toolbar;
      Toolbar quizToolbar = ViewBindings.findChildViewById(rootView, id);
      if (quizToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast unchecked, which requires the layout to start with a CoordinatorLayout.
      return new ActivityQuestionBinding((CoordinatorLayout) rootView, progress, questionContainer,
          binding_questionView, quizToolbar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
