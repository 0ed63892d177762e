/*
 * Binds the activity_theory_test_overview layout: two LinearLayouts, a toolbar, and the root
 * CoordinatorLayout, which is also exposed as testTheoryOverviewActivity. The inflate overloads
 * create the tree and call bind. bind looks up result, scroll_view_root and toolbar in that order,
 * and throws with the name of the first one missing. The root entry is taken as is, without a
 * search.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class ActivityTheoryTestOverviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout result;

  @NonNull
  public final LinearLayout scrollViewRoot;

  /**
   * This is the same object as rootView, because the layout's top view carries this id.
   */
  @NonNull
  public final CoordinatorLayout testTheoryOverviewActivity;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTheoryTestOverviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout result, @NonNull LinearLayout scrollViewRoot,
      @NonNull CoordinatorLayout testTheoryOverviewActivity, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.result = result;
    this.scrollViewRoot = scrollViewRoot;
    this.testTheoryOverviewActivity = testTheoryOverviewActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTheoryTestOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTheoryTestOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // The addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_theory_test_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTheoryTestOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If result is missing, the block exits here and scroll_view_root and toolbar are never
      // checked, so the message names result.
      id = R.id.result;
      LinearLayout result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.scroll_view_root;
      LinearLayout scrollViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewRoot == null) {
        break missingId;
      }

      // The root needs no lookup or null check. It sits between two lookups, and a root of the
      // wrong type would throw a ClassCastException even though id is already set.
      CoordinatorLayout testTheoryOverviewActivity = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed both as the value getRoot returns and as the testTheoryOverviewActivity
      // field.
      return new ActivityTheoryTestOverviewBinding((CoordinatorLayout) rootView, result,
          scrollViewRoot, testTheoryOverviewActivity, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the last id that was searched, which is the one that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
