/*
 * Holds the activity_theory_test_info layout's root, toolbar and a text view. The root is stored
 * twice: as the value getRoot returns and as the testTheoryInfoActivity field, because the
 * layout's top view carries that id itself. bind searches only for the two children, and throws
 * with the name of the first one missing.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class ActivityTheoryTestInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This refers to the same object as rootView, since bind takes it from the root instead of
   * searching for it.
   */
  @NonNull
  public final CoordinatorLayout testTheoryInfoActivity;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trafikverketUrl;

  private ActivityTheoryTestInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout testTheoryInfoActivity, @NonNull Toolbar toolbar,
      @NonNull TextView trafikverketUrl) {
    this.rootView = rootView;
    this.testTheoryInfoActivity = testTheoryInfoActivity;
    this.toolbar = toolbar;
    this.trafikverketUrl = trafikverketUrl;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTheoryTestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTheoryTestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The attach below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_theory_test_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTheoryTestInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is taken directly and is not searched for, so it has no null check. This cast
      // happens before id is first set, so a root of the wrong type throws a ClassCastException
      // rather than the missing-view exception.
      CoordinatorLayout testTheoryInfoActivity = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trafikverket_url;
      TextView trafikverketUrl = ViewBindings.findChildViewById(rootView, id);
      if (trafikverketUrl == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as the testTheoryInfoActivity field.
      return new ActivityTheoryTestInfoBinding((CoordinatorLayout) rootView,
          testTheoryInfoActivity, toolbar, trafikverketUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
