/*
 * Gives typed access to the lines of the payment summary after inflating payment_summary:
 * thirty-five child views plus one child wrapped as an ElvetroInfoBinding. bind walks the
 * thirty-six ids in a fixed order from subtotal to total, stops at the first absent one and
 * throws, naming it. Only when every lookup succeeds does it build the holder through a single
 * thirty-seven-argument constructor. No text, visibility or listener is set here; the holder only
 * stores the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the payment summary: subtotal, delivery fee, taxes and fees, tip choices, charity
 * donation, rewards, promotions, gift cards, the curbside details and the total.
 */
public final class PaymentSummaryBinding {
  /**
   * The LinearLayout root of payment_summary, reached through getRoot. bind's cast requires the
   * layout's top element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the first id bind searches, so if rootView has none of the expected children, the
   * error names this one.
   */
  @NonNull
  public final TextView subtotalText;

  /**
   * The delivery fee row is exposed both as its container and as its text, so the row can be
   * handled as a whole or only its amount changed.
   */
  @NonNull
  public final LinearLayout deliveryFeeContainer;

  @NonNull
  public final TextView deliveryFeeText;

  @NonNull
  public final TextView taxesLabel;

  @NonNull
  public final TextView taxesAndFeesAmount;

  /**
   * Typed ImageView; the lookup requires the view with this id to be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView taxesAndFeeInfoButton;

  @NonNull
  public final LinearLayout tipContainer;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final TextView tipAmount;

  /**
   * Six tip choice buttons, from noTipButton to tipCustomButton, share the MaterialButton type and
   * are looked up in this declaration order.
   */
  @NonNull
  public final MaterialButton noTipButton;

  @NonNull
  public final MaterialButton tip1Button;

  @NonNull
  public final MaterialButton tip2Button;

  @NonNull
  public final MaterialButton tip3Button;

  @NonNull
  public final MaterialButton tip5Button;

  @NonNull
  public final MaterialButton tipCustomButton;

  /**
   * Divider views such as this one, promosDivider and giftCardDivider are typed as plain View, so
   * any view class with the id passes.
   */
  @NonNull
  public final View charityDivider;

  @NonNull
  public final LinearLayout charityContainer;

  @NonNull
  public final TextView charityText;

  /**
   * A LinearLayout distinct from charityContainer; both must exist under their own ids for bind to
   * succeed.
   */
  @NonNull
  public final LinearLayout charityLineItem;

  /**
   * The add and edit donation buttons are separate views, and bind requires both to exist.
   */
  @NonNull
  public final MaterialButton addDonationButton;

  @NonNull
  public final MaterialButton editDonationButton;

  @NonNull
  public final LinearLayout rewardsContainer;

  @NonNull
  public final TextView rewardsAmount;

  /**
   * The rewards section is resolved as container, amount, list layout, add layout and add button,
   * in that order.
   */
  @NonNull
  public final LinearLayout rewardListLayout;

  @NonNull
  public final LinearLayout addRewardLayout;

  @NonNull
  public final MaterialButton addRewardButton;

  @NonNull
  public final View promosDivider;

  @NonNull
  public final LinearLayout promosContainer;

  @NonNull
  public final LinearLayout promosListContainer;

  @NonNull
  public final TextView warningMessages;

  @NonNull
  public final MaterialButton addAPromoCodeButton;

  @NonNull
  public final View giftCardDivider;

  @NonNull
  public final LinearLayout giftCardContainer;

  @NonNull
  public final MaterialButton addGiftCardButton;

  /**
   * A nested binding: bind hands the view found under R.id.elvetroLayout to
   * ElvetroInfoBinding.bind and keeps the result, so callers reach that block's children through
   * this field.
   */
  @NonNull
  public final ElvetroInfoBinding elvetroLayout;

  /**
   * totalText is the last lookup, so it is searched only after every other child, including the
   * nested block, has been resolved.
   */
  @NonNull
  public final TextView totalText;

  /**
   * Thirty-seven parameters, many sharing a type. The argument list in bind must keep this exact
   * order, since swapping two TextViews or two MaterialButtons still compiles and mislabels
   * fields.
   */
  private PaymentSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView subtotalText,
      @NonNull LinearLayout deliveryFeeContainer, @NonNull TextView deliveryFeeText,
      @NonNull TextView taxesLabel, @NonNull TextView taxesAndFeesAmount,
      @NonNull ImageView taxesAndFeeInfoButton, @NonNull LinearLayout tipContainer,
      @NonNull TextView tipTitle, @NonNull TextView tipAmount, @NonNull MaterialButton noTipButton,
      @NonNull MaterialButton tip1Button, @NonNull MaterialButton tip2Button,
      @NonNull MaterialButton tip3Button, @NonNull MaterialButton tip5Button,
      @NonNull MaterialButton tipCustomButton, @NonNull View charityDivider,
      @NonNull LinearLayout charityContainer, @NonNull TextView charityText,
      @NonNull LinearLayout charityLineItem, @NonNull MaterialButton addDonationButton,
      @NonNull MaterialButton editDonationButton, @NonNull LinearLayout rewardsContainer,
      @NonNull TextView rewardsAmount, @NonNull LinearLayout rewardListLayout,
      @NonNull LinearLayout addRewardLayout, @NonNull MaterialButton addRewardButton,
      @NonNull View promosDivider, @NonNull LinearLayout promosContainer,
      @NonNull LinearLayout promosListContainer, @NonNull TextView warningMessages,
      @NonNull MaterialButton addAPromoCodeButton, @NonNull View giftCardDivider,
      @NonNull LinearLayout giftCardContainer, @NonNull MaterialButton addGiftCardButton,
      @NonNull ElvetroInfoBinding elvetroLayout, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.subtotalText = subtotalText;
    this.deliveryFeeContainer = deliveryFeeContainer;
    this.deliveryFeeText = deliveryFeeText;
    this.taxesLabel = taxesLabel;
    this.taxesAndFeesAmount = taxesAndFeesAmount;
    this.taxesAndFeeInfoButton = taxesAndFeeInfoButton;
    this.tipContainer = tipContainer;
    this.tipTitle = tipTitle;
    this.tipAmount = tipAmount;
    this.noTipButton = noTipButton;
    this.tip1Button = tip1Button;
    this.tip2Button = tip2Button;
    this.tip3Button = tip3Button;
    this.tip5Button = tip5Button;
    this.tipCustomButton = tipCustomButton;
    this.charityDivider = charityDivider;
    this.charityContainer = charityContainer;
    this.charityText = charityText;
    this.charityLineItem = charityLineItem;
    this.addDonationButton = addDonationButton;
    this.editDonationButton = editDonationButton;
    this.rewardsContainer = rewardsContainer;
    this.rewardsAmount = rewardsAmount;
    this.rewardListLayout = rewardListLayout;
    this.addRewardLayout = addRewardLayout;
    this.addRewardButton = addRewardButton;
    this.promosDivider = promosDivider;
    this.promosContainer = promosContainer;
    this.promosListContainer = promosListContainer;
    this.warningMessages = warningMessages;
    this.addAPromoCodeButton = addAPromoCodeButton;
    this.giftCardDivider = giftCardDivider;
    this.giftCardContainer = giftCardContainer;
    this.addGiftCardButton = addGiftCardButton;
    this.elvetroLayout = elvetroLayout;
    this.totalText = totalText;
  }

  /**
   * Returns the same LinearLayout that bind received, so when inflate ran without attaching,
   * adding it to a parent is the caller's step.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no parent to generate layout params from, so the root's
   * own layout_ attributes are not applied and it stays detached.
   */
  @NonNull
  public static PaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach off so that bind receives the payment_summary root rather than the
   * parent. When attachToParent is true, the root is added with addView, so parent must be
   * non-null.
   */
  @NonNull
  public static PaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSummaryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // The thirty-six lookups follow the section order of the fields. For example, with subtotal
    // through tipAmount present and noTipButton absent, id is R.id.noTipButton at the break, and
    // none of the later twenty-six ids is searched.
    missingId: {
      id = R.id.subtotalText;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      id = R.id.deliveryFeeContainer;
      LinearLayout deliveryFeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeContainer == null) {
        break missingId;
      }

      id = R.id.deliveryFeeText;
      TextView deliveryFeeText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeText == null) {
        break missingId;
      }

      id = R.id.taxesLabel;
      TextView taxesLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxesLabel == null) {
        break missingId;
      }

      id = R.id.taxesAndFeesAmount;
      TextView taxesAndFeesAmount = ViewBindings.findChildViewById(rootView, id);
      if (taxesAndFeesAmount == null) {
        break missingId;
      }

      id = R.id.taxesAndFeeInfoButton;
      ImageView taxesAndFeeInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (taxesAndFeeInfoButton == null) {
        break missingId;
      }

      // Tip section: the container, the title and amount texts, then the six choice buttons.
      id = R.id.tipContainer;
      LinearLayout tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      id = R.id.tipAmount;
      TextView tipAmount = ViewBindings.findChildViewById(rootView, id);
      if (tipAmount == null) {
        break missingId;
      }

      id = R.id.noTipButton;
      MaterialButton noTipButton = ViewBindings.findChildViewById(rootView, id);
      if (noTipButton == null) {
        break missingId;
      }

      id = R.id.tip1Button;
      MaterialButton tip1Button = ViewBindings.findChildViewById(rootView, id);
      if (tip1Button == null) {
        break missingId;
      }

      id = R.id.tip2Button;
      MaterialButton tip2Button = ViewBindings.findChildViewById(rootView, id);
      if (tip2Button == null) {
        break missingId;
      }

      id = R.id.tip3Button;
      MaterialButton tip3Button = ViewBindings.findChildViewById(rootView, id);
      if (tip3Button == null) {
        break missingId;
      }

      id = R.id.tip5Button;
      MaterialButton tip5Button = ViewBindings.findChildViewById(rootView, id);
      if (tip5Button == null) {
        break missingId;
      }

      id = R.id.tipCustomButton;
      MaterialButton tipCustomButton = ViewBindings.findChildViewById(rootView, id);
      if (tipCustomButton == null) {
        break missingId;
      }

      // Charity section: divider, container, text, line item, then the add and edit donation
      // buttons.
      id = R.id.charityDivider;
      View charityDivider = ViewBindings.findChildViewById(rootView, id);
      if (charityDivider == null) {
        break missingId;
      }

      id = R.id.charityContainer;
      LinearLayout charityContainer = ViewBindings.findChildViewById(rootView, id);
      if (charityContainer == null) {
        break missingId;
      }

      id = R.id.charityText;
      TextView charityText = ViewBindings.findChildViewById(rootView, id);
      if (charityText == null) {
        break missingId;
      }

      id = R.id.charityLineItem;
      LinearLayout charityLineItem = ViewBindings.findChildViewById(rootView, id);
      if (charityLineItem == null) {
        break missingId;
      }

      id = R.id.addDonationButton;
      MaterialButton addDonationButton = ViewBindings.findChildViewById(rootView, id);
      if (addDonationButton == null) {
        break missingId;
      }

      id = R.id.editDonationButton;
      MaterialButton editDonationButton = ViewBindings.findChildViewById(rootView, id);
      if (editDonationButton == null) {
        break missingId;
      }

      // Rewards section: container, amount, list layout, add layout and add button.
      id = R.id.rewardsContainer;
      LinearLayout rewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsContainer == null) {
        break missingId;
      }

      id = R.id.rewardsAmount;
      TextView rewardsAmount = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAmount == null) {
        break missingId;
      }

      id = R.id.rewardListLayout;
      LinearLayout rewardListLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardListLayout == null) {
        break missingId;
      }

      id = R.id.addRewardLayout;
      LinearLayout addRewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRewardLayout == null) {
        break missingId;
      }

      id = R.id.addRewardButton;
      MaterialButton addRewardButton = ViewBindings.findChildViewById(rootView, id);
      if (addRewardButton == null) {
        break missingId;
      }

      // Promo section: divider, container, list container, warning text and the add promo code
      // button.
      id = R.id.promosDivider;
      View promosDivider = ViewBindings.findChildViewById(rootView, id);
      if (promosDivider == null) {
        break missingId;
      }

      id = R.id.promosContainer;
      LinearLayout promosContainer = ViewBindings.findChildViewById(rootView, id);
      if (promosContainer == null) {
        break missingId;
      }

      id = R.id.promosListContainer;
      LinearLayout promosListContainer = ViewBindings.findChildViewById(rootView, id);
      if (promosListContainer == null) {
        break missingId;
      }

      id = R.id.warningMessages;
      TextView warningMessages = ViewBindings.findChildViewById(rootView, id);
      if (warningMessages == null) {
        break missingId;
      }

      id = R.id.addAPromoCodeButton;
      MaterialButton addAPromoCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (addAPromoCodeButton == null) {
        break missingId;
      }

      // Gift card section: divider, container and add button, followed by the nested block and the
      // total.
      id = R.id.giftCardDivider;
      View giftCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (giftCardDivider == null) {
        break missingId;
      }

      id = R.id.giftCardContainer;
      LinearLayout giftCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftCardContainer == null) {
        break missingId;
      }

      id = R.id.addGiftCardButton;
      MaterialButton addGiftCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addGiftCardButton == null) {
        break missingId;
      }

      // Found as a plain View first, since only its wrapper binding is stored.
      id = R.id.elvetroLayout;
      View elvetroLayout = ViewBindings.findChildViewById(rootView, id);
      if (elvetroLayout == null) {
        break missingId;
      }
      // The nested binding is built before totalText is checked, so if totalText is absent, this
      // bind has still run and its result is dropped along with the error.
      ElvetroInfoBinding binding_elvetroLayout = ElvetroInfoBinding.bind(elvetroLayout);

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }
      // Reached only after all thirty-six lookups succeeded; the nested block is passed as its
      // binding rather than as the found view.
      return new PaymentSummaryBinding((LinearLayout) rootView, subtotalText, deliveryFeeContainer,
          deliveryFeeText, taxesLabel, taxesAndFeesAmount, taxesAndFeeInfoButton, tipContainer,
          tipTitle, tipAmount, noTipButton, tip1Button, tip2Button, tip3Button, tip5Button,
          tipCustomButton, charityDivider, charityContainer, charityText, charityLineItem,
          addDonationButton, editDonationButton, rewardsContainer, rewardsAmount, rewardListLayout,
          addRewardLayout, addRewardButton, promosDivider, promosContainer, promosListContainer,
          warningMessages, addAPromoCodeButton, giftCardDivider, giftCardContainer,
          addGiftCardButton, binding_elvetroLayout, totalText);
    }
    // getResourceName yields the package:type/entry name of the first absent id, so the message
    // points at the exact child in payment_summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
