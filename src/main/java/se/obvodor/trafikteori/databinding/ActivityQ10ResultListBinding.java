/*
 * Holds the list view and toolbar of the activity_q10_result_list layout. Both inflate overloads
 * hand the new root to bind, which finds the two children in order and throws, naming the first
 * missing id, if either is absent.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class ActivityQ10ResultListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListView q10Listview;

  @NonNull
  public final Toolbar q10ResultlistToolbar;

  private ActivityQ10ResultListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListView q10Listview, @NonNull Toolbar q10ResultlistToolbar) {
    this.rootView = rootView;
    this.q10Listview = q10Listview;
    this.q10ResultlistToolbar = q10ResultlistToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQ10ResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQ10ResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params. Attaching happens in the next step, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_q10_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQ10ResultListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the list view is missing, the block exits before the toolbar is searched, so the message
    // names q10_listview even if both views are missing.
    missingId: {
      id = R.id.q10_listview;
      ListView q10Listview = ViewBindings.findChildViewById(rootView, id);
      if (q10Listview == null) {
        break missingId;
      }

      id = R.id.q10_resultlist_toolbar;
      Toolbar q10ResultlistToolbar = ViewBindings.findChildViewById(rootView, id);
      if (q10ResultlistToolbar == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout must have a CoordinatorLayout at its top.
      return new ActivityQ10ResultListBinding((CoordinatorLayout) rootView, q10Listview,
          q10ResultlistToolbar);
    }
    // id still holds the last id that was tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
