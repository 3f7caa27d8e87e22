/*
 * Gives typed access to the ten child views of one product row in a past order, from the quantity
 * through the divider below it. Both inflate overloads produce the past_order_item tree and feed
 * its root to bind. bind resolves every child by id in a fixed sequence and builds the holder only
 * after all ten are found. A single absent child stops the sequence and raises an error naming its
 * id, so later children are never looked up.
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

import app.res.R;

/**
 * Binds one product row of a past order: quantity, name, description, the slot details
 * container, price, the for-name and special instruction rows, and the divider below.
 */
public final class PastOrderItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemQuantity;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemDescription;

  /**
   * Typed as a LinearLayout container, unlike the text fields around it; bind requires the view
   * with this id to be one.
   */
  @NonNull
  public final LinearLayout itemDetails;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView specialInstructionsLabel;

  @NonNull
  public final TextView specialInstructions;

  /**
   * Plain View type, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View itemDivider;

  /**
   * Parameter order must match the argument order in bind. Several adjacent parameters share the
   * TextView type, so a swap would still compile.
   */
  private PastOrderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemQuantity,
      @NonNull TextView itemName, @NonNull TextView itemDescription,
      @NonNull LinearLayout itemDetails, @NonNull TextView itemPrice, @NonNull TextView nameLabel,
      @NonNull TextView customerName, @NonNull TextView specialInstructionsLabel,
      @NonNull TextView specialInstructions, @NonNull View itemDivider) {
    this.rootView = rootView;
    this.itemQuantity = itemQuantity;
    this.itemName = itemName;
    this.itemDescription = itemDescription;
    this.itemDetails = itemDetails;
    this.itemPrice = itemPrice;
    this.nameLabel = nameLabel;
    this.customerName = customerName;
    this.specialInstructionsLabel = specialInstructionsLabel;
    this.specialInstructions = specialInstructions;
    this.itemDivider = itemDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off during inflation so that bind gets the LinearLayout root itself. addView then
    // attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.past_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastOrderItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // Lookups run from quantity first to divider last. For example, with the first five present
    // and nameLabel absent, id is R.id.nameLabel at the break, and customerName through
    // itemDivider are not searched.
    missingId: {
      id = R.id.itemQuantity;
      TextView itemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantity == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemDetails;
      LinearLayout itemDetails = ViewBindings.findChildViewById(rootView, id);
      if (itemDetails == null) {
        break missingId;
      }

      id = R.id.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.specialInstructionsLabel;
      TextView specialInstructionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (specialInstructionsLabel == null) {
        break missingId;
      }

      id = R.id.specialInstructions;
      TextView specialInstructions = ViewBindings.findChildViewById(rootView, id);
      if (specialInstructions == null) {
        break missingId;
      }

      id = R.id.itemDivider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }
      // Reached only when all ten lookups returned non-null, which is what lets every field be
      // marked NonNull.
      return new PastOrderItemBinding((LinearLayout) rootView, itemQuantity, itemName,
          itemDescription, itemDetails, itemPrice, nameLabel, customerName,
          specialInstructionsLabel, specialInstructions, itemDivider);
    }
    // The id's full resource name makes the message identify the child exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
