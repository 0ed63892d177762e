/*
 * Binds a ConstraintLayout that holds seven day TextViews, monday through sunday, so code can
 * address each day's view directly. inflate creates the layout and passes its root to bind, which
 * finds each day by id and stops at the first one that is missing. The root itself is stored both
 * as rootView and as mainCircleViews.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class MainCircleViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView friday;

  /**
   * Same instance as rootView, because the layout's root carries this id and bind casts it rather
   * than searching for it.
   */
  @NonNull
  public final ConstraintLayout mainCircleViews;

  @NonNull
  public final TextView monday;

  @NonNull
  public final TextView saturday;

  @NonNull
  public final TextView sunday;

  @NonNull
  public final TextView thursday;

  @NonNull
  public final TextView tuesday;

  @NonNull
  public final TextView wednesday;

  /**
   * Reached only from bind, once every day view has been found.
   */
  private MainCircleViewsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView friday,
      @NonNull ConstraintLayout mainCircleViews, @NonNull TextView monday,
      @NonNull TextView saturday, @NonNull TextView sunday, @NonNull TextView thursday,
      @NonNull TextView tuesday, @NonNull TextView wednesday) {
    this.rootView = rootView;
    this.friday = friday;
    this.mainCircleViews = mainCircleViews;
    this.monday = monday;
    this.saturday = saturday;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCircleViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCircleViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by an explicit addView, so parent must be non-null when it is
    // true.
    View root = inflater.inflate(R.layout.main_circle_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCircleViewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Days are checked in alphabetical order of their names, not weekday order. With monday and
    // sunday both missing, the exception reports friday only if friday is missing too; otherwise
    // it reports monday.
    missingId: {
      id = R.id.friday;
      TextView friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      // A cast, not a lookup: findChildViewById only searches beneath the root, and a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout mainCircleViews = (ConstraintLayout) rootView;

      id = R.id.monday;
      TextView monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.saturday;
      TextView saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.sunday;
      TextView sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thursday;
      TextView thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.tuesday;
      TextView tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      TextView wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      return new MainCircleViewsBinding((ConstraintLayout) rootView, friday, mainCircleViews,
          monday, saturday, sunday, thursday, tuesday, wednesday);
    }
    // Reached only by a break, with id still set to the day whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
