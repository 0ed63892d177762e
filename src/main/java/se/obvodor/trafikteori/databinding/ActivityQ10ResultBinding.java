/*
 * Wraps the activity_q10_result layout in an object that holds its required child views as fields.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up each child
 * by id in a fixed order and builds the holder only when every one is found; otherwise it throws
 * and names the first id that was missing. The included result view is exposed as its own
 * TheoryTestResultViewBinding rather than as a plain View.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class ActivityQ10ResultBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView panel;

  /**
   * This is a binding for the included layout, so callers reach that layout's children through
   * this object's own fields.
   */
  @NonNull
  public final TheoryTestResultViewBinding theoryTestResultView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityQ10ResultBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView panel,
      @NonNull TheoryTestResultViewBinding theoryTestResultView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.panel = panel;
    this.theoryTestResultView = theoryTestResultView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQ10ResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQ10ResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while giving false lets the parent shape the root's layout params, and
    // the attach is left to the check below. Passing attachToParent as true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_q10_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQ10ResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break always leaves id set to the view that
    // was missing, and any later lookups are skipped.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.panel;
      TextView panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.theoryTestResult_view;
      View theoryTestResultView = ViewBindings.findChildViewById(rootView, id);
      if (theoryTestResultView == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar lookup, so it sees the included view even if the
      // toolbar later turns out to be absent.
      TheoryTestResultViewBinding binding_theoryTestResultView = TheoryTestResultViewBinding.bind(theoryTestResultView);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CoordinatorLayout. Any other root type ends in a
      // ClassCastException here, not in the missing-view exception.
      return new ActivityQ10ResultBinding((CoordinatorLayout) rootView, container, panel,
          binding_theoryTestResultView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
