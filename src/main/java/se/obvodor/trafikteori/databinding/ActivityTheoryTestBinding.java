/*
 * Holds the views of the activity_theory_test layout: a container, an overview icon block, a
 * QuestionProgressBar, a time-left text, an included theory test view and a toolbar. inflate
 * creates the view tree and calls bind. bind searches the six ids in order and builds the holder
 * only once all are found; otherwise it throws and names the first id that was absent. The
 * included view is wrapped in its own TheoryTestViewBinding.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.QuestionProgressBar;
import se.obvodor.trafikteori.R;

public final class ActivityTheoryTestBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout overviewIcon;

  @NonNull
  public final QuestionProgressBar progress;

  @NonNull
  public final TextView testTimeLeft;

  /**
   * Gives access to the included layout's children through the nested binding rather than through
   * this class.
   */
  @NonNull
  public final TheoryTestViewBinding theoryTestView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTheoryTestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout container, @NonNull LinearLayout overviewIcon,
      @NonNull QuestionProgressBar progress, @NonNull TextView testTimeLeft,
      @NonNull TheoryTestViewBinding theoryTestView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.overviewIcon = overviewIcon;
    this.progress = progress;
    this.testTimeLeft = testTimeLeft;
    this.theoryTestView = theoryTestView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTheoryTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTheoryTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's layout params but not attached. The explicit addView
    // below does the attach, and it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_theory_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTheoryTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first. A break therefore leaves id naming the missing view, and
    // the lookups after it are skipped.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.overviewIcon;
      LinearLayout overviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (overviewIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      // The assignment casts to QuestionProgressBar, so a view of another type under this id
      // throws a ClassCastException.
      QuestionProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.testTimeLeft;
      TextView testTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (testTimeLeft == null) {
        break missingId;
      }

      id = R.id.theoryTest_view;
      View theoryTestView = ViewBindings.findChildViewById(rootView, id);
      if (theoryTestView == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar check. Any failure from the included layout
      // therefore comes before a missing toolbar would be reported.
      TheoryTestViewBinding binding_theoryTestView = TheoryTestViewBinding.bind(theoryTestView);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The unchecked root cast means the layout must have a CoordinatorLayout at its top.
      return new ActivityTheoryTestBinding((CoordinatorLayout) rootView, container, overviewIcon,
          progress, testTimeLeft, binding_theoryTestView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name that getResourceName returns for the id that
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
