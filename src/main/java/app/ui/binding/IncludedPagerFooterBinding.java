/*
 * Binds the ten views of a footer layout that offers bind but no inflate, so it is attached only
 * through another layout or an inflation done elsewhere. A caller passes the footer's already
 * inflated root, and bind resolves each child in a fixed order before constructing the binding. If
 * any lookup fails, bind throws at once with the resource name of that id, so every field of a
 * returned binding is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the footer included under the menu pager: order session, delivery fee, group order
 * and cart total.
 */
public final class IncludedPagerFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout orderSessionButton;

  @NonNull
  public final TextView orderSessionType;

  @NonNull
  public final TextView orderSessionAddress;

  @NonNull
  public final LinearLayout deliveryFeeLayout;

  @NonNull
  public final TextView deliveryFeeButton;

  @NonNull
  public final ImageView deliveryFeeInfo;

  @NonNull
  public final MaterialButton createGroupButton;

  @NonNull
  public final LinearLayout groupDetailsButton;

  @NonNull
  public final ImageView groupDetailsIcon;

  @NonNull
  public final TextView cartTotal;

  /**
   * Private; the only caller is bind, which supplies each view after checking it.
   */
  private IncludedPagerFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout orderSessionButton, @NonNull TextView orderSessionType,
      @NonNull TextView orderSessionAddress, @NonNull LinearLayout deliveryFeeLayout,
      @NonNull TextView deliveryFeeButton, @NonNull ImageView deliveryFeeInfo,
      @NonNull MaterialButton createGroupButton, @NonNull LinearLayout groupDetailsButton,
      @NonNull ImageView groupDetailsIcon, @NonNull TextView cartTotal) {
    this.rootView = rootView;
    this.orderSessionButton = orderSessionButton;
    this.orderSessionType = orderSessionType;
    this.orderSessionAddress = orderSessionAddress;
    this.deliveryFeeLayout = deliveryFeeLayout;
    this.deliveryFeeButton = deliveryFeeButton;
    this.deliveryFeeInfo = deliveryFeeInfo;
    this.createGroupButton = createGroupButton;
    this.groupDetailsButton = groupDetailsButton;
    this.groupDetailsIcon = groupDetailsIcon;
    this.cartTotal = cartTotal;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a LinearLayout root whose subtree holds all ten ids. Since there is no inflate here,
   * the caller must inflate or include the footer first.
   */
  @NonNull
  public static IncludedPagerFooterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // The ten lookups run in field order and stop at the first null. For example, if only
    // groupDetailsIcon is missing, eight lookups succeed, id ends as R.id.groupDetailsIcon and
    // cartTotal is never searched.
    missingId: {
      id = R.id.orderSessionButton;
      LinearLayout orderSessionButton = ViewBindings.findChildViewById(rootView, id);
      if (orderSessionButton == null) {
        break missingId;
      }

      id = R.id.orderSessionType;
      TextView orderSessionType = ViewBindings.findChildViewById(rootView, id);
      if (orderSessionType == null) {
        break missingId;
      }

      id = R.id.orderSessionAddress;
      TextView orderSessionAddress = ViewBindings.findChildViewById(rootView, id);
      if (orderSessionAddress == null) {
        break missingId;
      }

      id = R.id.deliveryFeeLayout;
      LinearLayout deliveryFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeLayout == null) {
        break missingId;
      }

      id = R.id.deliveryFeeButton;
      TextView deliveryFeeButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeButton == null) {
        break missingId;
      }

      id = R.id.deliveryFeeInfo;
      ImageView deliveryFeeInfo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeInfo == null) {
        break missingId;
      }

      id = R.id.createGroupButton;
      MaterialButton createGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (createGroupButton == null) {
        break missingId;
      }

      id = R.id.groupDetailsButton;
      // The lookup's generic result is cast to the declared type at this assignment, so the layout
      // element must be a LinearLayout here or ClassCastException is thrown.
      LinearLayout groupDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailsButton == null) {
        break missingId;
      }

      id = R.id.groupDetailsIcon;
      ImageView groupDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailsIcon == null) {
        break missingId;
      }

      id = R.id.cartTotal;
      TextView cartTotal = ViewBindings.findChildViewById(rootView, id);
      if (cartTotal == null) {
        break missingId;
      }
      // The root cast is checked only here, after all lookups, so a non-LinearLayout root with
      // every child present still fails with ClassCastException.
      return new IncludedPagerFooterBinding((LinearLayout) rootView, orderSessionButton,
          orderSessionType, orderSessionAddress, deliveryFeeLayout, deliveryFeeButton,
          deliveryFeeInfo, createGroupButton, groupDetailsButton, groupDetailsIcon, cartTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
