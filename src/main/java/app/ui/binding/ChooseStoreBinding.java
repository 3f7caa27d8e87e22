/*
 * Gives typed access to the ten child views of the choose_store layout and its LinearLayout root.
 * The inflate overloads create the layout and pass its root to bind. bind looks up each child by
 * id in a fixed order and either builds the binding or throws, naming the first id it could not
 * find. Callers then read the public final fields directly, and none of them is null once a
 * binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the choose-store sheet: pickup and delivery buttons with the delivery ribbon, and the
 * recent address (do it again) button with its title, order type and address.
 */
public final class ChooseStoreBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseStoreLabel;

  @NonNull
  public final MaterialButton pickupButton;

  @NonNull
  public final MaterialButton deliveryButton;

  @NonNull
  public final TextView disabledDeliveryRibbon;

  @NonNull
  public final View orderDivider;

  @NonNull
  public final TextView doItAgainTitle;

  @NonNull
  public final LinearLayout recentAddressButton;

  @NonNull
  public final TextView orderTypeLabel;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView disableDoItAgainRibbon;

  private ChooseStoreBinding(@NonNull LinearLayout rootView, @NonNull TextView chooseStoreLabel,
      @NonNull MaterialButton pickupButton, @NonNull MaterialButton deliveryButton,
      @NonNull TextView disabledDeliveryRibbon, @NonNull View orderDivider,
      @NonNull TextView doItAgainTitle, @NonNull LinearLayout recentAddressButton,
      @NonNull TextView orderTypeLabel, @NonNull TextView address,
      @NonNull TextView disableDoItAgainRibbon) {
    this.rootView = rootView;
    this.chooseStoreLabel = chooseStoreLabel;
    this.pickupButton = pickupButton;
    this.deliveryButton = deliveryButton;
    this.disabledDeliveryRibbon = disabledDeliveryRibbon;
    this.orderDivider = orderDivider;
    this.doItAgainTitle = doItAgainTitle;
    this.recentAddressButton = recentAddressButton;
    this.orderTypeLabel = orderTypeLabel;
    this.address = address;
    this.disableDoItAgainRibbon = disableDoItAgainRibbon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_width and layout_height attributes yield no layout params,
   * so whoever adds the root later must supply them.
   */
  @NonNull
  public static ChooseStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by addView below, because with true the inflater would return the
    // parent, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.choose_store, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast in the constructor call fails. Lookups stop at
   * the first missing child, so a layout lacking both pickupButton and address reports only
   * pickupButton.
   */
  @NonNull
  public static ChooseStoreBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that was not
    // found.
    missingId: {
      id = R.id.chooseStoreLabel;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view has this id.
      TextView chooseStoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (chooseStoreLabel == null) {
        break missingId;
      }

      id = R.id.pickupButton;
      MaterialButton pickupButton = ViewBindings.findChildViewById(rootView, id);
      if (pickupButton == null) {
        break missingId;
      }

      id = R.id.deliveryButton;
      MaterialButton deliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryButton == null) {
        break missingId;
      }

      id = R.id.disabledDeliveryRibbon;
      TextView disabledDeliveryRibbon = ViewBindings.findChildViewById(rootView, id);
      if (disabledDeliveryRibbon == null) {
        break missingId;
      }

      id = R.id.orderDivider;
      View orderDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderDivider == null) {
        break missingId;
      }

      id = R.id.doItAgainTitle;
      TextView doItAgainTitle = ViewBindings.findChildViewById(rootView, id);
      if (doItAgainTitle == null) {
        break missingId;
      }

      id = R.id.recentAddressButton;
      LinearLayout recentAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (recentAddressButton == null) {
        break missingId;
      }

      id = R.id.orderTypeLabel;
      TextView orderTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeLabel == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.disableDoItAgainRibbon;
      TextView disableDoItAgainRibbon = ViewBindings.findChildViewById(rootView, id);
      if (disableDoItAgainRibbon == null) {
        break missingId;
      }
      // Reached only when all ten lookups succeeded, so every argument here is non-null.
      return new ChooseStoreBinding((LinearLayout) rootView, chooseStoreLabel, pickupButton,
          deliveryButton, disabledDeliveryRibbon, orderDivider, doItAgainTitle, recentAddressButton,
          orderTypeLabel, address, disableDoItAgainRibbon);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
