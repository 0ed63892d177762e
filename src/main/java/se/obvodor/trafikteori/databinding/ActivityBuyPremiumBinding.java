/*
 * Binds the activity_buy_premium layout to typed fields so an activity can reach its buy button,
 * texts, container and toolbar without id lookups. inflate creates the view tree and passes it to
 * bind, which looks up every required child by id and returns an instance holding them. If any
 * child is absent, bind throws a NullPointerException naming the missing id. The root view must be
 * a CoordinatorLayout, since bind casts it to one.
 */
package se.obvodor.trafikteori.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Instances exist only through inflate or bind; the constructor is private and every field is
 * final, set once from the found views.
 */
public final class ActivityBuyPremiumBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final TextView buyAppname;

  @NonNull
  public final RelativeLayout buyPremiumContainer;

  @NonNull
  public final TextView buyPremiumGoldtext;

  @NonNull
  public final TextView buyPremiumPris;

  @NonNull
  public final TextView buyPremiumPrisText;

  @NonNull
  public final TextView buyPremiumText1;

  @NonNull
  public final TextView buyPremiumText2;

  @NonNull
  public final TextView buyPremiumText3;

  @NonNull
  public final TextView buyPremiumTextRubrik;

  @NonNull
  public final Toolbar buyToolbar;

  private ActivityBuyPremiumBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnBuy,
      @NonNull TextView buyAppname, @NonNull RelativeLayout buyPremiumContainer,
      @NonNull TextView buyPremiumGoldtext, @NonNull TextView buyPremiumPris,
      @NonNull TextView buyPremiumPrisText, @NonNull TextView buyPremiumText1,
      @NonNull TextView buyPremiumText2, @NonNull TextView buyPremiumText3,
      @NonNull TextView buyPremiumTextRubrik, @NonNull Toolbar buyToolbar) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.buyAppname = buyAppname;
    this.buyPremiumContainer = buyPremiumContainer;
    this.buyPremiumGoldtext = buyPremiumGoldtext;
    this.buyPremiumPris = buyPremiumPris;
    this.buyPremiumPrisText = buyPremiumPrisText;
    this.buyPremiumText1 = buyPremiumText1;
    this.buyPremiumText2 = buyPremiumText2;
    this.buyPremiumText3 = buyPremiumText3;
    this.buyPremiumTextRubrik = buyPremiumTextRubrik;
    this.buyToolbar = buyToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a view
    // hierarchy itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added by hand below; passing the parent
    // still lets it apply the parent's layout parameters. A true attachToParent needs a non-null
    // parent despite the annotation.
    View root = inflater.inflate(R.layout.activity_buy_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyPremiumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so when a view is missing the break leaves
    // id pointing at that view and the code after the block can name it. The checks run in a fixed
    // order, so only the first missing view is reported.
    missingId: {
      id = R.id.btn_buy;
      // findChildViewById searches the children of rootView for the id, returning null when it is
      // absent.
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.buy_appname;
      TextView buyAppname = ViewBindings.findChildViewById(rootView, id);
      if (buyAppname == null) {
        break missingId;
      }

      id = R.id.buyPremiumContainer;
      RelativeLayout buyPremiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumContainer == null) {
        break missingId;
      }

      id = R.id.buy_premium_goldtext;
      TextView buyPremiumGoldtext = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumGoldtext == null) {
        break missingId;
      }

      id = R.id.buy_premium_pris;
      TextView buyPremiumPris = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumPris == null) {
        break missingId;
      }

      id = R.id.buy_premium_pris_text;
      TextView buyPremiumPrisText = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumPrisText == null) {
        break missingId;
      }

      id = R.id.buy_premium_text1;
      TextView buyPremiumText1 = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumText1 == null) {
        break missingId;
      }

      id = R.id.buy_premium_text2;
      TextView buyPremiumText2 = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumText2 == null) {
        break missingId;
      }

      id = R.id.buy_premium_text3;
      TextView buyPremiumText3 = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumText3 == null) {
        break missingId;
      }

      id = R.id.buy_premium_text_rubrik;
      TextView buyPremiumTextRubrik = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumTextRubrik == null) {
        break missingId;
      }

      id = R.id.buy_toolbar;
      Toolbar buyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (buyToolbar == null) {
        break missingId;
      }

      // All eleven views were found; the cast of rootView is the only check on the root's type and
      // throws ClassCastException if the layout's root is something else.
      return new ActivityBuyPremiumBinding((CoordinatorLayout) rootView, btnBuy, buyAppname,
          buyPremiumContainer, buyPremiumGoldtext, buyPremiumPris, buyPremiumPrisText,
          buyPremiumText1, buyPremiumText2, buyPremiumText3, buyPremiumTextRubrik, buyToolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
