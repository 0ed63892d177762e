/*
 * Wraps the inflated question_alternative_view layout in an object that holds typed references to
 * its feedback image, prefix and text, so callers need no lookups of their own. inflate builds the
 * view tree and hands its root to bind, or a caller passes an existing tree to bind directly. bind
 * either returns a complete holder or throws, naming the first required child it could not find.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class QuestionAlternativeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind fills this with the root view itself rather than a looked-up child, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout alternativeContent;

  @NonNull
  public final ImageView alternativeFeedbackImage;

  @NonNull
  public final TextView alternativePrefix;

  @NonNull
  public final TextView alternativeText;

  private QuestionAlternativeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alternativeContent,
      @NonNull ImageView alternativeFeedbackImage,
      @NonNull TextView alternativePrefix, @NonNull TextView alternativeText) {
    this.rootView = rootView;
    this.alternativeContent = alternativeContent;
    this.alternativeFeedbackImage = alternativeFeedbackImage;
    this.alternativePrefix = alternativePrefix;
    this.alternativeText = alternativeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionAlternativeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionAlternativeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is done
    // by hand below, so parent must be non-null whenever attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.question_alternative_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionAlternativeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-ID error.
      ConstraintLayout alternativeContent = (ConstraintLayout) rootView;

      // id is assigned before each lookup so that, after a break, it still holds the ID that was
      // not found.
      id = R.id.alternative_feedback_image;
      ImageView alternativeFeedbackImage = ViewBindings.findChildViewById(rootView, id);
      if (alternativeFeedbackImage == null) {
        break missingId;
      }

      id = R.id.alternative_prefix;
      TextView alternativePrefix = ViewBindings.findChildViewById(rootView, id);
      if (alternativePrefix == null) {
        break missingId;
      }

      id = R.id.alternative_text;
      TextView alternativeText = ViewBindings.findChildViewById(rootView, id);
      if (alternativeText == null) {
        break missingId;
      }

      return new QuestionAlternativeViewBinding((ConstraintLayout) rootView,
          alternativeContent, alternativeFeedbackImage, alternativePrefix, alternativeText);
    }
    // Turns the numeric ID into its resource name for the message, for example the qualified name
    // of alternative_text when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
