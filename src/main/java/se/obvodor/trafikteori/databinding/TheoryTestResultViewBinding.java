/*
 * Holds typed references to the views of the theory_test_result_view layout, whose root is a
 * LinearLayout that contains a separate ScrollView. inflate builds the tree and passes its root to
 * bind, and bind can also wrap a tree created elsewhere. bind looks up eight children in a fixed
 * order and builds the holder only when all eight exist. The first missing one stops the search
 * and is reported by name in a NullPointerException.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class TheoryTestResultViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alternativesList;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final ImageView imageStar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView questionText;

  /**
   * A descendant located by ID, not the root; getRoot returns the enclosing LinearLayout, which
   * also contains topSpace.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space topSpace;

  private TheoryTestResultViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alternativesList, @NonNull CardView cardView,
      @NonNull TextView explanation, @NonNull ImageView imageStar, @NonNull ImageView imageView,
      @NonNull TextView questionText, @NonNull ScrollView scrollView, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.alternativesList = alternativesList;
    this.cardView = cardView;
    this.explanation = explanation;
    this.imageStar = imageStar;
    this.imageView = imageView;
    this.questionText = questionText;
    this.scrollView = scrollView;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheoryTestResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TheoryTestResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachment happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.theory_test_result_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheoryTestResultViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the error path, skipping the constructor call.
    missingId: {
      id = R.id.alternatives_list;
      // id is updated before every lookup, so on failure it holds exactly the ID that
      // findChildViewById could not match among the descendants.
      LinearLayout alternativesList = ViewBindings.findChildViewById(rootView, id);
      if (alternativesList == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.image_star;
      ImageView imageStar = ViewBindings.findChildViewById(rootView, id);
      if (imageStar == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor means all eight children were found.
      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after the lookups; a root of another type
      // throws ClassCastException at this point.
      return new TheoryTestResultViewBinding((LinearLayout) rootView, alternativesList, cardView,
          explanation, imageStar, imageView, questionText, scrollView, topSpace);
    }
    // Example: a layout missing only image_star passes the first three lookups, breaks at the
    // fourth, and the message names image_star.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
