/*
 * Inflates or binds the checkout screen and exposes its toolbar, coupon field, payment rows, order
 * list, totals, terms checkbox and action button as typed final fields. It also holds a nested
 * SummaryRowBinding for the included summary row. inflate only creates the view tree and hands it
 * to bind, which performs 31 child lookups in a fixed order and casts each result to its field's
 * type. Any absent id aborts the whole bind with a NullPointerException naming that id, so no
 * partial binding is returned. The object keeps view references only and holds no checkout state
 * of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynolix.checkout.PaymentSummaryView;
import com.cynolix.view.SmoothNestedScrollView;

import app.res.R;

public final class CheckoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText couponInput;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final TextView checkoutTitle;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView totalCaption;

  @NonNull
  public final TextInputLayout couponInputLayout;

  @NonNull
  public final LinearLayout checkoutBanner;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView detailText;

  /**
   * Nested binding for the view with id summary_row; the views inside that row are reached through
   * it, not through fields of this class.
   */
  @NonNull
  public final SummaryRowBinding adoyenSummary;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final ImageView paymentArrow;

  @NonNull
  public final TextView paymentLabel;

  @NonNull
  public final TextView paymentMethodText;

  @NonNull
  public final TextView paymentErrorText;

  @NonNull
  public final ConstraintLayout paymentContainer;

  @NonNull
  public final LinearLayout orderItems;

  @NonNull
  public final PaymentSummaryView paymentSummary;

  /**
   * Resolved from id checkout_action_button, not from an id named action_button.
   */
  @NonNull
  public final MaterialButton actionButton;

  /**
   * Typed as plain View, so bind applies no cast and any widget type under top_divider is
   * accepted.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final LinearLayout summaryActions;

  @NonNull
  public final CheckBox checkoutTermsCheckbox;

  /**
   * The cast in bind requires the view under summary_scroll to be this exact class or a subclass
   * of it.
   */
  @NonNull
  public final SmoothNestedScrollView summaryScroll;

  @NonNull
  public final CardView totalsCard;

  @NonNull
  public final ConstraintLayout totalsContainer;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * This is the androidx.appcompat Toolbar; if the layout declares another Toolbar class, the cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes values it has already null-checked.
   */
  private CheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText couponInput, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView emptyImage, @NonNull ConstraintLayout footer,
      @NonNull TextView checkoutTitle, @NonNull TextView emptyText,
      @NonNull TextView totalCaption, @NonNull TextInputLayout couponInputLayout,
      @NonNull LinearLayout checkoutBanner, @NonNull TextView totalPrice,
      @NonNull TextView detailText, @NonNull SummaryRowBinding adoyenSummary,
      @NonNull ImageView headerImage, @NonNull CardView headerCard, @NonNull TextView headerText,
      @NonNull ImageView paymentIcon, @NonNull ImageView paymentArrow,
      @NonNull TextView paymentLabel, @NonNull TextView paymentMethodText,
      @NonNull TextView paymentErrorText, @NonNull ConstraintLayout paymentContainer,
      @NonNull LinearLayout orderItems, @NonNull PaymentSummaryView paymentSummary,
      @NonNull MaterialButton actionButton, @NonNull View topDivider,
      @NonNull LinearLayout summaryActions, @NonNull CheckBox checkoutTermsCheckbox,
      @NonNull SmoothNestedScrollView summaryScroll, @NonNull CardView totalsCard,
      @NonNull ConstraintLayout totalsContainer, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.couponInput = couponInput;
    this.rootLayout = rootLayout;
    this.emptyImage = emptyImage;
    this.footer = footer;
    this.checkoutTitle = checkoutTitle;
    this.emptyText = emptyText;
    this.totalCaption = totalCaption;
    this.couponInputLayout = couponInputLayout;
    this.checkoutBanner = checkoutBanner;
    this.totalPrice = totalPrice;
    this.detailText = detailText;
    this.adoyenSummary = adoyenSummary;
    this.headerImage = headerImage;
    this.headerCard = headerCard;
    this.headerText = headerText;
    this.paymentIcon = paymentIcon;
    this.paymentArrow = paymentArrow;
    this.paymentLabel = paymentLabel;
    this.paymentMethodText = paymentMethodText;
    this.paymentErrorText = paymentErrorText;
    this.paymentContainer = paymentContainer;
    this.orderItems = orderItems;
    this.paymentSummary = paymentSummary;
    this.actionButton = actionButton;
    this.topDivider = topDivider;
    this.summaryActions = summaryActions;
    this.checkoutTermsCheckbox = checkoutTermsCheckbox;
    this.summaryScroll = summaryScroll;
    this.totalsCard = totalsCard;
    this.totalsContainer = totalsContainer;
    this.toolbarTitle = toolbarTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no ViewGroup to build LayoutParams from, so layout_
    // attributes on the layout's root are dropped; pass a parent through the other overload when
    // the screen goes into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching happens below through addView,
    // so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.checkout, parent, false);
    // When true, parent must be non-null; the one-argument overload above always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing an id still gets attached before bind throws, leaving the view in parent.
    return bind(root);
  }

  @NonNull
  public static CheckoutBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed. For example, if the terms checkbox is absent,
    // every earlier lookup has passed, id equals R.id.checkout_terms_checkbox, and the message
    // names that entry.
    missingId: {
      id = R.id.coupon_input;
      TextInputEditText couponInput = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (couponInput == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById looks only below the root; a root other than
      // ConstraintLayout throws ClassCastException here, before any later lookup.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.empty_image;
      // Each lookup below follows one pattern: find by id among the root's descendants, cast to
      // the field type, and break out on null.
      ImageView emptyImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.checkout_title;
      TextView checkoutTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkoutTitle == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.total_caption;
      TextView totalCaption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (totalCaption == null) {
        break missingId;
      }

      id = R.id.coupon_input_layout;
      TextInputLayout couponInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (couponInputLayout == null) {
        break missingId;
      }

      id = R.id.checkout_banner;
      LinearLayout checkoutBanner = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkoutBanner == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.summary_row;
      // Left uncast since only SummaryRowBinding.bind needs it; the nested bind runs at once,
      // before the remaining ids are checked.
      View adoyenSummary = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adoyenSummary == null) {
        break missingId;
      }
      SummaryRowBinding binding_adoyenSummary = SummaryRowBinding.bind(adoyenSummary);

      id = R.id.header_image;
      ImageView headerImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.header_card;
      CardView headerCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.payment_icon;
      ImageView paymentIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.payment_arrow;
      ImageView paymentArrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentArrow == null) {
        break missingId;
      }

      id = R.id.payment_label;
      TextView paymentLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentLabel == null) {
        break missingId;
      }

      id = R.id.payment_method_text;
      TextView paymentMethodText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodText == null) {
        break missingId;
      }

      id = R.id.payment_error_text;
      TextView paymentErrorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorText == null) {
        break missingId;
      }

      id = R.id.payment_container;
      ConstraintLayout paymentContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.order_items;
      LinearLayout orderItems = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (orderItems == null) {
        break missingId;
      }

      id = R.id.payment_summary;
      // The cast succeeds only if the inflated view is this custom class or a subclass of it.
      PaymentSummaryView paymentSummary = (PaymentSummaryView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentSummary == null) {
        break missingId;
      }

      id = R.id.checkout_action_button;
      MaterialButton actionButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.summary_actions;
      LinearLayout summaryActions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summaryActions == null) {
        break missingId;
      }

      id = R.id.checkout_terms_checkbox;
      CheckBox checkoutTermsCheckbox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkoutTermsCheckbox == null) {
        break missingId;
      }

      id = R.id.summary_scroll;
      SmoothNestedScrollView summaryScroll = (SmoothNestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summaryScroll == null) {
        break missingId;
      }

      id = R.id.totals_card;
      CardView totalsCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (totalsCard == null) {
        break missingId;
      }

      id = R.id.totals_container;
      ConstraintLayout totalsContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (totalsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the last lookup; once it passes, every field is non-null, matching the @NonNull
      // annotations.
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootLayout is passed twice, filling both the private root and the public rootLayout field
      // with one object.
      return new CheckoutBinding(rootLayout, couponInput, rootLayout, emptyImage, footer,
          checkoutTitle, emptyText, totalCaption, couponInputLayout, checkoutBanner, totalPrice,
          detailText, binding_adoyenSummary, headerImage, headerCard, headerText, paymentIcon,
          paymentArrow, paymentLabel, paymentMethodText, paymentErrorText, paymentContainer,
          orderItems, paymentSummary, actionButton, topDivider, summaryActions,
          checkoutTermsCheckbox, summaryScroll, totalsCard, totalsContainer, toolbarTitle,
          toolbar);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
