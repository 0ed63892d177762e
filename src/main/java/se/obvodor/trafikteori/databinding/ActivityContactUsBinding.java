/*
 * Binds the activity_contact_us layout, exposing its feedback, review and social rows, their text
 * views and the toolbar as typed final fields. Callers use inflate to create the layout or bind
 * when the views already exist; both end in bind, which looks up each required child by id in a
 * set order. The first child that cannot be found stops the lookup and causes a
 * NullPointerException naming its id. The root is cast to CoordinatorLayout, so the layout's
 * top-level element must be of that type.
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

/**
 * Has a private constructor, so inflate and bind are the only ways to obtain one, and each
 * instance holds views from exactly one layout tree.
 */
public final class ActivityContactUsBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which is what the activity passes to setContentView or similar.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView contactUsFbGroupText;

  /**
   * The clickable rows are RelativeLayouts, while the texts inside some of them are bound
   * separately as TextViews.
   */
  @NonNull
  public final RelativeLayout contactUsFeedback;

  @NonNull
  public final TextView contactUsFeedbackText;

  @NonNull
  public final RelativeLayout contactUsHeading1;

  @NonNull
  public final RelativeLayout contactUsHeading2;

  @NonNull
  public final RelativeLayout contactUsOurFbGroup;

  @NonNull
  public final RelativeLayout contactUsOurFbPage;

  @NonNull
  public final RelativeLayout contactUsRecension;

  @NonNull
  public final TextView contactUsRecensionText;

  @NonNull
  public final Toolbar contactUsToolbar;

  private ActivityContactUsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView contactUsFbGroupText, @NonNull RelativeLayout contactUsFeedback,
      @NonNull TextView contactUsFeedbackText, @NonNull RelativeLayout contactUsHeading1,
      @NonNull RelativeLayout contactUsHeading2, @NonNull RelativeLayout contactUsOurFbGroup,
      @NonNull RelativeLayout contactUsOurFbPage, @NonNull RelativeLayout contactUsRecension,
      @NonNull TextView contactUsRecensionText, @NonNull Toolbar contactUsToolbar) {
    this.rootView = rootView;
    this.contactUsFbGroupText = contactUsFbGroupText;
    this.contactUsFeedback = contactUsFeedback;
    this.contactUsFeedbackText = contactUsFeedbackText;
    this.contactUsHeading1 = contactUsHeading1;
    this.contactUsHeading2 = contactUsHeading2;
    this.contactUsOurFbGroup = contactUsOurFbGroup;
    this.contactUsOurFbPage = contactUsOurFbPage;
    this.contactUsRecension = contactUsRecension;
    this.contactUsRecensionText = contactUsRecensionText;
    this.contactUsToolbar = contactUsToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached inflate; the caller is left to attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is handled manually below rather than by the inflater. The parent only supplies
    // layout parameters here and may be null when attachToParent is false, but a true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block acts as a single failure exit: id is updated before each lookup, so after
    // any break it identifies the view that was not found.
    missingId: {
      id = R.id.contact_us_fb_group_text;
      // Searches below rootView for a view with this id, returning null when it is absent; the
      // declared field type must match the layout's view type.
      TextView contactUsFbGroupText = ViewBindings.findChildViewById(rootView, id);
      if (contactUsFbGroupText == null) {
        break missingId;
      }

      id = R.id.contact_us_feedback;
      RelativeLayout contactUsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (contactUsFeedback == null) {
        break missingId;
      }

      id = R.id.contact_us_feedback_text;
      TextView contactUsFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (contactUsFeedbackText == null) {
        break missingId;
      }

      id = R.id.contact_us_heading1;
      RelativeLayout contactUsHeading1 = ViewBindings.findChildViewById(rootView, id);
      if (contactUsHeading1 == null) {
        break missingId;
      }

      // The two heading rows are bound as RelativeLayouts just like the clickable rows, so both
      // kinds come back as the same type.
      id = R.id.contact_us_heading2;
      RelativeLayout contactUsHeading2 = ViewBindings.findChildViewById(rootView, id);
      if (contactUsHeading2 == null) {
        break missingId;
      }

      id = R.id.contact_us_our_fb_group;
      RelativeLayout contactUsOurFbGroup = ViewBindings.findChildViewById(rootView, id);
      if (contactUsOurFbGroup == null) {
        break missingId;
      }

      id = R.id.contact_us_our_fb_page;
      RelativeLayout contactUsOurFbPage = ViewBindings.findChildViewById(rootView, id);
      if (contactUsOurFbPage == null) {
        break missingId;
      }

      id = R.id.contact_us_recension;
      RelativeLayout contactUsRecension = ViewBindings.findChildViewById(rootView, id);
      if (contactUsRecension == null) {
        break missingId;
      }

      id = R.id.contact_us_recension_text;
      TextView contactUsRecensionText = ViewBindings.findChildViewById(rootView, id);
      if (contactUsRecensionText == null) {
        break missingId;
      }

      id = R.id.contact_us_toolbar;
      Toolbar contactUsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contactUsToolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast of rootView to CoordinatorLayout
      // throws ClassCastException if the layout's root differs.
      return new ActivityContactUsBinding((CoordinatorLayout) rootView, contactUsFbGroupText,
          contactUsFeedback, contactUsFeedbackText, contactUsHeading1, contactUsHeading2,
          contactUsOurFbGroup, contactUsOurFbPage, contactUsRecension, contactUsRecensionText,
          contactUsToolbar);
    }
    // Converts the numeric id of the first missing view into its package:type/entry resource name
    // so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
