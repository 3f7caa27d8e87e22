/*
 * Holds typed references to the order confirmation layout: a FrameLayout root with forty-four
 * bound children, the last of which is a nested IncludedViewBinding for the loading view. bind
 * looks the children up by id in field order and stops at the first one not found, throwing
 * NullPointerException with that view's resource name. Only when all are found does it cast the
 * root and build the binding. The inflate overloads create R.layout.activity_order_confirmation
 * and pass its root to bind, and getRoot hands that root back. Nothing here sets visibility or
 * text; it only finds and keeps the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the order confirmation screen (OrderConfirmationActivity, MemberOrderConfirmationActivity):
 * toolbar and close button, the store map (mapLayout holds the map fragment's container
 * R.id.mapContainer), the thanks and order details, pickup address and directions, delivery,
 * cut-the-line, Elvetro and group order sections, the favorite action, points and prizes earned,
 * the guest customer appreciation info, the loyalty sign-up row and the loading overlay.
 */
public final class ActivityOrderConfirmationBinding {
  /**
   * The root stays private and is exposed only through getRoot, with its FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as ImageButton, so a view of another class under closeButton fails the cast in bind.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout mapLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView contentLogo;

  @NonNull
  public final TextView thanksText;

  @NonNull
  public final TextView orderTitle;

  @NonNull
  public final ImageView deliveryImage;

  @NonNull
  public final TextView pickupLabel;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final LinearLayout directionsLayout;

  @NonNull
  public final ImageView directionsImage;

  @NonNull
  public final TextView orderTimeLabel;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final LinearLayout deliveryConfirmation;

  @NonNull
  public final TextView deliveryAsapConfirmation;

  @NonNull
  public final TextView doorDashBranding;

  @NonNull
  public final MaterialButton deliveryStatusButton;

  @NonNull
  public final TextView cutTheLine;

  @NonNull
  public final LinearLayout elvetroContainer;

  @NonNull
  public final TextView elvetroInstructionsTitle;

  @NonNull
  public final TextView elvetroInstructions;

  @NonNull
  public final TextView elvetroInstructionsExtra;

  @NonNull
  public final LinearLayout groupOrderContainer;

  @NonNull
  public final TextView groupOrderCutOfMessage;

  @NonNull
  public final MaterialButton groupOrderDetailsButton;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final TextView addToFavoritesLabel;

  @NonNull
  public final ImageView favoriteAdded;

  @NonNull
  public final TextView favoriteAddedLabel;

  @NonNull
  public final LinearLayout pointsContainer;

  @NonNull
  public final TextView shorePointsEarnedLabel;

  @NonNull
  public final TextView rewardsLabel;

  @NonNull
  public final TextView prizesEarnedLabel;

  @NonNull
  public final TextView prizesEarned;

  @NonNull
  public final LinearLayout caGuestInfo;

  @NonNull
  public final TextView caGuestTitle;

  @NonNull
  public final TextView caGuestMessage;

  @NonNull
  public final LinearLayout loyaltyProgramLayout;

  @NonNull
  public final TextView joinMyMikesProgramLabel;

  @NonNull
  public final MaterialButton signUpButton;

  @NonNull
  public final MaterialButton signInButton;

  /**
   * Unlike the other fields, this is a nested binding, built from the view found under the loading
   * id.
   */
  @NonNull
  public final IncludedViewBinding loading;

  /**
   * Private: bind is the only caller and passes the root plus forty-four bound objects in field
   * order, each already checked for null.
   */
  private ActivityOrderConfirmationBinding(@NonNull FrameLayout rootView,
      @NonNull Toolbar toolbar, @NonNull ImageButton closeButton,
      @NonNull FrameLayout mapLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView contentLogo, @NonNull TextView thanksText,
      @NonNull TextView orderTitle, @NonNull ImageView deliveryImage,
      @NonNull TextView pickupLabel, @NonNull LinearLayout addressLayout,
      @NonNull TextView addressText, @NonNull LinearLayout directionsLayout,
      @NonNull ImageView directionsImage, @NonNull TextView orderTimeLabel,
      @NonNull TextView orderTime, @NonNull LinearLayout deliveryConfirmation,
      @NonNull TextView deliveryAsapConfirmation, @NonNull TextView doorDashBranding,
      @NonNull MaterialButton deliveryStatusButton, @NonNull TextView cutTheLine,
      @NonNull LinearLayout elvetroContainer, @NonNull TextView elvetroInstructionsTitle,
      @NonNull TextView elvetroInstructions, @NonNull TextView elvetroInstructionsExtra,
      @NonNull LinearLayout groupOrderContainer, @NonNull TextView groupOrderCutOfMessage,
      @NonNull MaterialButton groupOrderDetailsButton, @NonNull ImageButton favoriteButton,
      @NonNull TextView addToFavoritesLabel, @NonNull ImageView favoriteAdded,
      @NonNull TextView favoriteAddedLabel, @NonNull LinearLayout pointsContainer,
      @NonNull TextView shorePointsEarnedLabel, @NonNull TextView rewardsLabel,
      @NonNull TextView prizesEarnedLabel, @NonNull TextView prizesEarned,
      @NonNull LinearLayout caGuestInfo, @NonNull TextView caGuestTitle,
      @NonNull TextView caGuestMessage, @NonNull LinearLayout loyaltyProgramLayout,
      @NonNull TextView joinMyMikesProgramLabel, @NonNull MaterialButton signUpButton,
      @NonNull MaterialButton signInButton, @NonNull IncludedViewBinding loading) {
    // Plain field stores; no view is touched or checked here.
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.closeButton = closeButton;
    this.mapLayout = mapLayout;
    this.contentLayout = contentLayout;
    this.contentLogo = contentLogo;
    this.thanksText = thanksText;
    this.orderTitle = orderTitle;
    this.deliveryImage = deliveryImage;
    this.pickupLabel = pickupLabel;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.directionsLayout = directionsLayout;
    this.directionsImage = directionsImage;
    this.orderTimeLabel = orderTimeLabel;
    this.orderTime = orderTime;
    this.deliveryConfirmation = deliveryConfirmation;
    this.deliveryAsapConfirmation = deliveryAsapConfirmation;
    this.doorDashBranding = doorDashBranding;
    this.deliveryStatusButton = deliveryStatusButton;
    this.cutTheLine = cutTheLine;
    this.elvetroContainer = elvetroContainer;
    this.elvetroInstructionsTitle = elvetroInstructionsTitle;
    this.elvetroInstructions = elvetroInstructions;
    this.elvetroInstructionsExtra = elvetroInstructionsExtra;
    this.groupOrderContainer = groupOrderContainer;
    this.groupOrderCutOfMessage = groupOrderCutOfMessage;
    this.groupOrderDetailsButton = groupOrderDetailsButton;
    this.favoriteButton = favoriteButton;
    this.addToFavoritesLabel = addToFavoritesLabel;
    this.favoriteAdded = favoriteAdded;
    this.favoriteAddedLabel = favoriteAddedLabel;
    this.pointsContainer = pointsContainer;
    this.shorePointsEarnedLabel = shorePointsEarnedLabel;
    this.rewardsLabel = rewardsLabel;
    this.prizesEarnedLabel = prizesEarnedLabel;
    this.prizesEarned = prizesEarned;
    this.caGuestInfo = caGuestInfo;
    this.caGuestTitle = caGuestTitle;
    this.caGuestMessage = caGuestMessage;
    this.loyaltyProgramLayout = loyaltyProgramLayout;
    this.joinMyMikesProgramLabel = joinMyMikesProgramLabel;
    this.signUpButton = signUpButton;
    this.signInButton = signInButton;
    this.loading = loading;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: with no parent, the root's XML layout parameters are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent and
    // leaves attaching to the check below.
    View root = inflater.inflate(R.layout.activity_order_confirmation, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderConfirmationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // The labelled block holds every lookup; a break jumps past the constructor call to the error
    // at its end.
    missingId: {
      // All lookups search below rootView, so the order of these checks, not the nesting in the
      // layout, decides which absent view is reported.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // Later lookups still search from rootView rather than from this container.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentLogo;
      ImageView contentLogo = ViewBindings.findChildViewById(rootView, id);
      if (contentLogo == null) {
        break missingId;
      }

      id = R.id.thanksText;
      TextView thanksText = ViewBindings.findChildViewById(rootView, id);
      if (thanksText == null) {
        break missingId;
      }

      id = R.id.orderTitle;
      TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      id = R.id.deliveryImage;
      ImageView deliveryImage = ViewBindings.findChildViewById(rootView, id);
      if (deliveryImage == null) {
        break missingId;
      }

      id = R.id.pickupLabel;
      TextView pickupLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickupLabel == null) {
        break missingId;
      }

      // addressLayout and addressText are separate fields with separate checks, and either one
      // absent stops bind.
      id = R.id.addressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // The directions layout and its image are checked one after the other in the same way.
      id = R.id.directionsLayout;
      LinearLayout directionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (directionsLayout == null) {
        break missingId;
      }

      id = R.id.directionsImage;
      ImageView directionsImage = ViewBindings.findChildViewById(rootView, id);
      if (directionsImage == null) {
        break missingId;
      }

      id = R.id.orderTimeLabel;
      TextView orderTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderTimeLabel == null) {
        break missingId;
      }

      id = R.id.orderTime;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      // bind has no optional lookups, so every delivery view from here on must be in the layout,
      // whatever the screen later shows.
      id = R.id.deliveryConfirmation;
      LinearLayout deliveryConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (deliveryConfirmation == null) {
        break missingId;
      }

      id = R.id.deliveryAsapConfirmation;
      TextView deliveryAsapConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAsapConfirmation == null) {
        break missingId;
      }

      id = R.id.doorDashBranding;
      TextView doorDashBranding = ViewBindings.findChildViewById(rootView, id);
      if (doorDashBranding == null) {
        break missingId;
      }

      id = R.id.deliveryStatusButton;
      MaterialButton deliveryStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStatusButton == null) {
        break missingId;
      }

      id = R.id.cutTheLine;
      TextView cutTheLine = ViewBindings.findChildViewById(rootView, id);
      if (cutTheLine == null) {
        break missingId;
      }

      // This container and the three instruction texts after it are checked in order; a missing
      // title stops bind before the other two texts are tried.
      id = R.id.elvetroContainer;
      LinearLayout elvetroContainer = ViewBindings.findChildViewById(rootView, id);
      if (elvetroContainer == null) {
        break missingId;
      }

      id = R.id.elvetroInstructionsTitle;
      TextView elvetroInstructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (elvetroInstructionsTitle == null) {
        break missingId;
      }

      id = R.id.elvetroInstructions;
      TextView elvetroInstructions = ViewBindings.findChildViewById(rootView, id);
      if (elvetroInstructions == null) {
        break missingId;
      }

      id = R.id.elvetroInstructionsExtra;
      TextView elvetroInstructionsExtra = ViewBindings.findChildViewById(rootView, id);
      if (elvetroInstructionsExtra == null) {
        break missingId;
      }

      // The group order container, its message text and its details button are checked in that
      // order.
      id = R.id.groupOrderContainer;
      LinearLayout groupOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupOrderContainer == null) {
        break missingId;
      }

      id = R.id.groupOrderCutOfMessage;
      TextView groupOrderCutOfMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupOrderCutOfMessage == null) {
        break missingId;
      }

      id = R.id.groupOrderDetailsButton;
      MaterialButton groupOrderDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (groupOrderDetailsButton == null) {
        break missingId;
      }

      // The favorite action (favoriteButton, addToFavoritesLabel) and the added state
      // (favoriteAdded, favoriteAddedLabel) are four independent fields. Choosing which pair to
      // show is left to the code using this binding.
      id = R.id.favoriteButton;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.addToFavoritesLabel;
      TextView addToFavoritesLabel = ViewBindings.findChildViewById(rootView, id);
      if (addToFavoritesLabel == null) {
        break missingId;
      }

      id = R.id.favoriteAdded;
      ImageView favoriteAdded = ViewBindings.findChildViewById(rootView, id);
      if (favoriteAdded == null) {
        break missingId;
      }

      id = R.id.favoriteAddedLabel;
      TextView favoriteAddedLabel = ViewBindings.findChildViewById(rootView, id);
      if (favoriteAddedLabel == null) {
        break missingId;
      }

      // Points and prizes are one container and four texts, checked in field order.
      id = R.id.pointsContainer;
      LinearLayout pointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointsContainer == null) {
        break missingId;
      }

      id = R.id.shorePointsEarnedLabel;
      TextView shorePointsEarnedLabel = ViewBindings.findChildViewById(rootView, id);
      if (shorePointsEarnedLabel == null) {
        break missingId;
      }

      id = R.id.rewardsLabel;
      TextView rewardsLabel = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLabel == null) {
        break missingId;
      }

      id = R.id.prizesEarnedLabel;
      TextView prizesEarnedLabel = ViewBindings.findChildViewById(rootView, id);
      if (prizesEarnedLabel == null) {
        break missingId;
      }

      id = R.id.prizesEarned;
      TextView prizesEarned = ViewBindings.findChildViewById(rootView, id);
      if (prizesEarned == null) {
        break missingId;
      }

      // The guest block and the loyalty block come next, each a LinearLayout checked before the
      // texts and buttons declared after it.
      id = R.id.caGuestInfo;
      LinearLayout caGuestInfo = ViewBindings.findChildViewById(rootView, id);
      if (caGuestInfo == null) {
        break missingId;
      }

      id = R.id.caGuestTitle;
      TextView caGuestTitle = ViewBindings.findChildViewById(rootView, id);
      if (caGuestTitle == null) {
        break missingId;
      }

      id = R.id.caGuestMessage;
      TextView caGuestMessage = ViewBindings.findChildViewById(rootView, id);
      if (caGuestMessage == null) {
        break missingId;
      }

      id = R.id.loyaltyProgramLayout;
      LinearLayout loyaltyProgramLayout = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyProgramLayout == null) {
        break missingId;
      }

      id = R.id.joinMyMikesProgramLabel;
      TextView joinMyMikesProgramLabel = ViewBindings.findChildViewById(rootView, id);
      if (joinMyMikesProgramLabel == null) {
        break missingId;
      }

      // signUpButton and signInButton are both MaterialButtons and differ only by id.
      id = R.id.signUpButton;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.signInButton;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // Found as a plain View, so a view of any class passes this check.
      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Runs last, after all forty-four lookups have passed. An exception from it leaves bind
      // directly rather than through the message below.
      IncludedViewBinding binding_loading = IncludedViewBinding.bind(loading);
      // The root is cast to FrameLayout only here, so a root of another class fails with
      // ClassCastException after the lookups, not with the missing-view message.
      return new ActivityOrderConfirmationBinding((FrameLayout) rootView, toolbar, closeButton,
          mapLayout, contentLayout, contentLogo, thanksText, orderTitle, deliveryImage,
          pickupLabel, addressLayout, addressText, directionsLayout, directionsImage,
          orderTimeLabel, orderTime, deliveryConfirmation, deliveryAsapConfirmation,
          doorDashBranding, deliveryStatusButton, cutTheLine, elvetroContainer,
          elvetroInstructionsTitle, elvetroInstructions, elvetroInstructionsExtra,
          groupOrderContainer, groupOrderCutOfMessage, groupOrderDetailsButton, favoriteButton,
          addToFavoritesLabel, favoriteAdded, favoriteAddedLabel, pointsContainer,
          shorePointsEarnedLabel, rewardsLabel, prizesEarnedLabel, prizesEarned, caGuestInfo,
          caGuestTitle, caGuestMessage, loyaltyProgramLayout, joinMyMikesProgramLabel,
          signUpButton, signInButton, binding_loading);
    }
    // For example, if thanksText is the first absent view, id is R.id.thanksText and the message
    // ends with its name in package:id/thanksText form. Views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
