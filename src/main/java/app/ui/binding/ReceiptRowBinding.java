/*
 * Collects twenty-six views found under a LinearLayout root into public final fields, and exposes
 * eighteen of them a second time under summary names such as subTotal, total and the tip, delivery
 * fee, rewards and charity groups. bind looks each id up in a fixed order, stops at the first id
 * it cannot find and throws a NullPointerException naming it. When all are found, the private
 * constructor stores every view and then points each second-name field at one of those same
 * objects, so both names reach one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

/**
 * Fields are final and set only in the constructor, so a second name cannot drift from the view it
 * shares.
 */
public final class ReceiptRowBinding {
  /**
   * The view passed to bind, cast to LinearLayout when the binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * Also reachable as rewardsDivider, which is declared as a plain View.
   */
  @NonNull
  public final ImageView actionMenuIcon;

  @NonNull
  public final TextView actionSubtitle;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final ImageView cardSwipeIcon;

  @NonNull
  public final TextView cardSwipeText;

  @NonNull
  public final TextView cardSwipeTitle;

  /**
   * Plain View, so any view class under this id is accepted; charityDivider holds the same object.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView fourthLabel;

  /**
   * Also held by deliveryFeeDivider under the wider View type.
   */
  @NonNull
  public final ImageView fourthRowIcon;

  @NonNull
  public final LinearLayout fourthRowLayout;

  @NonNull
  public final TextView fourthRowText;

  @NonNull
  public final TextView fourthRowTitle;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Also held by tipDivider under the wider View type.
   */
  @NonNull
  public final ImageView thirdRowIcon;

  @NonNull
  public final LinearLayout thirdRowLayout;

  @NonNull
  public final TextView thirdRowText;

  @NonNull
  public final TextView thirdRowTitle;
  /** Names of the past-order summary rows (same views as the fields above). */
  public final TextView subTotal;
  public final TextView taxesLabel;
  public final TextView taxesAmount;
  /**
   * Same object as firstImage, so a click listener set through either name applies to one view.
   */
  public final ImageView taxesAndFeeInfoButton;
  public final TextView total;
  public final LinearLayout promosContainer;
  public final LinearLayout tipContainer;
  /**
   * Declared as View but holds thirdRowIcon, an ImageView, so casting it back to ImageView
   * succeeds.
   */
  public final View tipDivider;
  public final TextView tipAmount;
  public final LinearLayout deliveryFeeContainer;
  public final View deliveryFeeDivider;
  public final TextView deliveryFeeAmount;
  public final LinearLayout rewardsContainer;
  public final View rewardsDivider;
  public final TextView rewardsAmount;
  public final LinearLayout charityContainer;
  public final View charityDivider;
  public final TextView charityAmount;

  /**
   * Stores the twenty-six views, then fills the eighteen second-name fields from the same
   * parameters; both groups read only parameters, so their relative order does not matter, but
   * each final field must be assigned exactly once.
   */
  private ReceiptRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionLayout,
      @NonNull ImageView actionMenuIcon, @NonNull TextView actionSubtitle,
      @NonNull TextView actionText, @NonNull LinearLayout bodyLayout,
      @NonNull ImageView cardSwipeIcon, @NonNull TextView cardSwipeText,
      @NonNull TextView cardSwipeTitle, @NonNull View divider,
      @NonNull TextView fifthLabel, @NonNull ImageView firstImage,
      @NonNull TextView firstLabel, @NonNull LinearLayout footerLayout,
      @NonNull TextView footerText, @NonNull TextView fourthLabel,
      @NonNull ImageView fourthRowIcon, @NonNull LinearLayout fourthRowLayout,
      @NonNull TextView fourthRowText, @NonNull TextView fourthRowTitle,
      @NonNull ImageView secondImage, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel, @NonNull ImageView thirdRowIcon,
      @NonNull LinearLayout thirdRowLayout, @NonNull TextView thirdRowText,
      @NonNull TextView thirdRowTitle) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.actionMenuIcon = actionMenuIcon;
    this.actionSubtitle = actionSubtitle;
    this.actionText = actionText;
    this.bodyLayout = bodyLayout;
    this.cardSwipeIcon = cardSwipeIcon;
    this.cardSwipeText = cardSwipeText;
    this.cardSwipeTitle = cardSwipeTitle;
    this.divider = divider;
    this.fifthLabel = fifthLabel;
    this.firstImage = firstImage;
    this.firstLabel = firstLabel;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.fourthLabel = fourthLabel;
    this.fourthRowIcon = fourthRowIcon;
    this.fourthRowLayout = fourthRowLayout;
    this.fourthRowText = fourthRowText;
    this.fourthRowTitle = fourthRowTitle;
    this.secondImage = secondImage;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.thirdRowIcon = thirdRowIcon;
    this.thirdRowLayout = thirdRowLayout;
    this.thirdRowText = thirdRowText;
    this.thirdRowTitle = thirdRowTitle;
    // These copy references, not views: setting text through subTotal changes the firstLabel view
    // too.
    this.subTotal = firstLabel;
    this.taxesLabel = secondLabel;
    this.taxesAmount = thirdLabel;
    this.taxesAndFeeInfoButton = firstImage;
    this.total = fifthLabel;
    this.promosContainer = bodyLayout;
    // Each money row is a group of three: a row layout, its icon or divider view and its text; tip
    // uses thirdRowLayout, thirdRowIcon and thirdRowText.
    this.tipContainer = thirdRowLayout;
    this.tipDivider = thirdRowIcon;
    this.tipAmount = thirdRowText;
    this.deliveryFeeContainer = fourthRowLayout;
    this.deliveryFeeDivider = fourthRowIcon;
    this.deliveryFeeAmount = fourthRowText;
    // Rewards draws on the action views and charity on the footer views plus divider, following
    // the same three-part pattern.
    this.rewardsContainer = actionLayout;
    this.rewardsDivider = actionMenuIcon;
    this.rewardsAmount = actionText;
    this.charityContainer = footerLayout;
    this.charityDivider = divider;
    this.charityAmount = footerText;
  }

  /**
   * Each step writes the id into id before searching and breaks out on null, so the error names
   * the first absent view in this lookup order, not the constructor's; for example, if
   * thirdRowText and divider are both missing, thirdRowText is reported because it is searched
   * earlier. A root that is not a ViewGroup has no children, so the first lookup already fails.
   */
  @NonNull
  public static ReceiptRowBinding bind(@NonNull View rootView) {
    // Declared outside the block so the failure path after it can read the last id tried.
    int id;
    // The block ends in return, so the statements after it run only through break.
    missingId: {
      id = ResourceIds.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ResourceIds.actionMenuIcon;
      ImageView actionMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionMenuIcon == null) {
        break missingId;
      }

      id = ResourceIds.actionSubtitle;
      TextView actionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (actionSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ResourceIds.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ResourceIds.cardSwipeIcon;
      ImageView cardSwipeIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardSwipeIcon == null) {
        break missingId;
      }

      id = ResourceIds.cardSwipeText;
      TextView cardSwipeText = ViewBindings.findChildViewById(rootView, id);
      if (cardSwipeText == null) {
        break missingId;
      }

      id = ResourceIds.cardSwipeTitle;
      TextView cardSwipeTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSwipeTitle == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.thirdRowLayout;
      LinearLayout thirdRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowLayout == null) {
        break missingId;
      }

      id = ResourceIds.thirdRowIcon;
      ImageView thirdRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowIcon == null) {
        break missingId;
      }

      id = ResourceIds.thirdRowText;
      TextView thirdRowText = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowText == null) {
        break missingId;
      }

      id = ResourceIds.thirdRowTitle;
      TextView thirdRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowTitle == null) {
        break missingId;
      }

      id = ResourceIds.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ResourceIds.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ResourceIds.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.fourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ResourceIds.fourthRowLayout;
      LinearLayout fourthRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthRowLayout == null) {
        break missingId;
      }

      id = ResourceIds.fourthRowIcon;
      ImageView fourthRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthRowIcon == null) {
        break missingId;
      }

      id = ResourceIds.fourthRowText;
      TextView fourthRowText = ViewBindings.findChildViewById(rootView, id);
      if (fourthRowText == null) {
        break missingId;
      }

      id = ResourceIds.fourthRowTitle;
      TextView fourthRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthRowTitle == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      // Typed as plain View; the typed lookups cast on assignment and throw ClassCastException if
      // the found view has a different class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.fifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups; a ViewGroup root that is not a LinearLayout
      // fails with ClassCastException even when every child exists.
      return new ReceiptRowBinding((LinearLayout) rootView, actionLayout, actionMenuIcon,
          actionSubtitle, actionText, bodyLayout, cardSwipeIcon, cardSwipeText, cardSwipeTitle,
          divider, fifthLabel, firstImage, firstLabel, footerLayout, footerText, fourthLabel,
          fourthRowIcon, fourthRowLayout, fourthRowText, fourthRowTitle, secondImage,
          secondLabel, thirdLabel, thirdRowIcon, thirdRowLayout, thirdRowText, thirdRowTitle);
    }
    // Reached only by break; the recorded id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind from returning a binding with null fields despite their @NonNull marks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
