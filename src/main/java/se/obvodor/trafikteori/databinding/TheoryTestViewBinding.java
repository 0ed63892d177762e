/*
 * Wraps the theory_test_view layout, whose root is a LinearLayout, in typed references to its
 * alternatives list, button, card, explanation, image, question text, scroll view and the marked
 * row with its switch. inflate builds the tree from the layout resource and gives its root to
 * bind, and bind can also be called on an existing tree. bind finds nine children in a fixed order
 * and creates the holder only when all are present. The first absent child ends the search with a
 * NullPointerException naming its resource.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.obvodor.trafikteori.R;

public final class TheoryTestViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alternativesList;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout marked;

  /**
   * Both marked and markedSwitch are found independently by ID; bind does not check that the
   * switch sits inside the marked container.
   */
  @NonNull
  public final Switch markedSwitch;

  @NonNull
  public final TextView questionText;

  /**
   * Unlike rootView, this ScrollView is a descendant found by ID; getRoot returns the LinearLayout
   * around it.
   */
  @NonNull
  public final ScrollView ttScrollView;

  private TheoryTestViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alternativesList, @NonNull Button button, @NonNull CardView cardView,
      @NonNull TextView explanation, @NonNull ImageView imageView, @NonNull LinearLayout marked,
      @NonNull Switch markedSwitch, @NonNull TextView questionText,
      @NonNull ScrollView ttScrollView) {
    this.rootView = rootView;
    this.alternativesList = alternativesList;
    this.button = button;
    this.cardView = cardView;
    this.explanation = explanation;
    this.imageView = imageView;
    this.marked = marked;
    this.markedSwitch = markedSwitch;
    this.questionText = questionText;
    this.ttScrollView = ttScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheoryTestViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TheoryTestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is attached by addView below, so
    // parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.theory_test_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheoryTestViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error code, so no holder is built
    // with a null field.
    missingId: {
      id = R.id.alternatives_list;
      // id always holds the ID of the lookup in progress, so after a break it names the child that
      // findChildViewById could not find.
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

      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.marked;
      LinearLayout marked = ViewBindings.findChildViewById(rootView, id);
      if (marked == null) {
        break missingId;
      }

      id = R.id.marked_switch;
      Switch markedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (markedSwitch == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.tt_scroll_view;
      ScrollView ttScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ttScrollView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; casting the root to LinearLayout can still
      // throw ClassCastException if the layout's top view has another type.
      return new TheoryTestViewBinding((LinearLayout) rootView, alternativesList, button, cardView,
          explanation, imageView, marked, markedSwitch, questionText, ttScrollView);
    }
    // Example: if marked_switch is missing, the seven earlier lookups pass, id holds
    // R.id.marked_switch, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
