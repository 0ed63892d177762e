/*
 * Binds the theory test result screen so callers get typed, non-null references to its views
 * instead of repeated id lookups. Either inflate method builds the view tree and hands its root to
 * bind. bind finds each required child, wraps the included result view in
 * TheoryTestResultViewBinding, and constructs the instance only after every lookup succeeded. The
 * fields are final and set once, so a binding always describes the tree it was built from.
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

import se.obvodor.trafikteori.R;

public final class ActivityTheoryTestResultBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView panel;

  @NonNull
  public final LinearLayout previous;

  /**
   * Holds the typed binding of the included result view, made by TheoryTestResultViewBinding.bind
   * on the child with id theoryTestResult_view, rather than the raw View.
   */
  @NonNull
  public final TheoryTestResultViewBinding theoryTestResultView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTheoryTestResultBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout container, @NonNull LinearLayout next, @NonNull TextView number,
      @NonNull TextView panel, @NonNull LinearLayout previous,
      @NonNull TheoryTestResultViewBinding theoryTestResultView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.next = next;
    this.number = number;
    this.panel = panel;
    this.previous = previous;
    this.theoryTestResultView = theoryTestResultView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTheoryTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTheoryTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters from the parent without
    // adding it yet. Adding happens below only on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_theory_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTheoryTestResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because id is assigned before each search, it still names the failed view after a break. If
    // next and panel are both absent, the message names next, since it is checked first.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.next;
      LinearLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.panel;
      TextView panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.previous;
      LinearLayout previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.theoryTestResult_view;
      View theoryTestResultView = ViewBindings.findChildViewById(rootView, id);
      if (theoryTestResultView == null) {
        break missingId;
      }
      // Binding the nested view here means any failure inside it happens before the toolbar is
      // looked up.
      TheoryTestResultViewBinding binding_theoryTestResultView = TheoryTestResultViewBinding.bind(theoryTestResultView);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; another root type fails
      // here with a ClassCastException.
      return new ActivityTheoryTestResultBinding((CoordinatorLayout) rootView, container, next,
          number, panel, previous, binding_theoryTestResultView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
