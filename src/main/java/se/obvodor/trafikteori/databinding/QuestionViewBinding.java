/*
 * Gives typed access to the views of the question_view layout, whose root is a ScrollView, so
 * callers reach the alternatives list, button, card, explanation, images and question text
 * directly. inflate creates the tree from the layout resource and passes the root to bind, and
 * bind also works on a tree built elsewhere. bind resolves nine children in a fixed order and
 * returns a holder only when all nine are present. Otherwise it throws on the first absent ID, so
 * a layout missing several views reports just one per attempt.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class QuestionViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout alternativesList;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dummy;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final ImageView imageStar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView questionText;

  /**
   * Found by ID among the descendants, unlike rootView, which is the ScrollView handed to bind.
   */
  @NonNull
  public final ConstraintLayout scrollViewRoot;

  private QuestionViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout alternativesList,
      @NonNull Button button, @NonNull CardView cardView, @NonNull TextView dummy,
      @NonNull TextView explanation, @NonNull ImageView imageStar, @NonNull ImageView imageView,
      @NonNull TextView questionText, @NonNull ConstraintLayout scrollViewRoot) {
    this.rootView = rootView;
    this.alternativesList = alternativesList;
    this.button = button;
    this.cardView = cardView;
    this.dummy = dummy;
    this.explanation = explanation;
    this.imageStar = imageStar;
    this.imageView = imageView;
    this.questionText = questionText;
    this.scrollViewRoot = scrollViewRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterwards keeps the returned root as
    // the layout's own top view; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.question_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit: a break skips construction and lands
    // on the error code after the block.
    missingId: {
      id = R.id.alternatives_list;
      // findChildViewById searches the root's descendants and returns null when nothing carries
      // the ID, which each check below tests.
      LinearLayout alternativesList = ViewBindings.findChildViewById(rootView, id);
      if (alternativesList == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dummy;
      TextView dummy = ViewBindings.findChildViewById(rootView, id);
      if (dummy == null) {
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

      id = R.id.scroll_view_root;
      ConstraintLayout scrollViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewRoot == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeded, so a root that is not a ScrollView
      // throws ClassCastException here, not earlier.
      return new QuestionViewBinding((ScrollView) rootView, alternativesList, button, cardView,
          dummy, explanation, imageStar, imageView, questionText, scrollViewRoot);
    }
    // Example: if the four views before explanation exist but explanation does not, id still holds
    // R.id.explanation and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
