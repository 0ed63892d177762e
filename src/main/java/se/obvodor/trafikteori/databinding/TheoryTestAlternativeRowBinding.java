/*
 * Binds the theory_test_alternative_row layout, a RelativeLayout row, to typed fields for its
 * image, radio button and text. inflate creates the row and delegates to bind, which resolves the
 * three children in order and throws with the resource name of the first one it cannot find.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class TheoryTestAlternativeRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ttAlternativeImageview;

  @NonNull
  public final RadioButton ttAlternativeRadioButton;

  @NonNull
  public final TextView ttAlternativeText;

  private TheoryTestAlternativeRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ttAlternativeImageview, @NonNull RadioButton ttAlternativeRadioButton,
      @NonNull TextView ttAlternativeText) {
    this.rootView = rootView;
    this.ttAlternativeImageview = ttAlternativeImageview;
    this.ttAlternativeRadioButton = ttAlternativeRadioButton;
    this.ttAlternativeText = ttAlternativeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheoryTestAlternativeRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent-derived layout params; the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TheoryTestAlternativeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below instead of by the inflater, so a null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.theory_test_alternative_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheoryTestAlternativeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its ID in id first, so a break leaves the missing one there for the
      // error message.
      id = R.id.tt_alternative_imageview;
      ImageView ttAlternativeImageview = ViewBindings.findChildViewById(rootView, id);
      if (ttAlternativeImageview == null) {
        break missingId;
      }

      id = R.id.tt_alternative_radio_button;
      RadioButton ttAlternativeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (ttAlternativeRadioButton == null) {
        break missingId;
      }

      id = R.id.tt_alternative_text;
      TextView ttAlternativeText = ViewBindings.findChildViewById(rootView, id);
      if (ttAlternativeText == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all three children were found; a different
      // root type fails here with ClassCastException.
      return new TheoryTestAlternativeRowBinding((RelativeLayout) rootView, ttAlternativeImageview,
          ttAlternativeRadioButton, ttAlternativeText);
    }
    // getResourceName turns the stored ID into a readable name so the exception says which child
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
