/*
 * Binds an already inflated detail screen. bind looks up two dozen children by ID in a fixed order
 * and keeps each in a final field, with the root doubling as contentLayout. Most generic fields
 * get a second, descriptive name, assigned from the same parameter in the constructor, so both
 * names always point at one view object. No inflate method exists here, so the caller must inflate
 * the layout and pass its root in. The first lookup that returns null aborts binding with a
 * NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ScreenDetailBinding {

  /**
   * Private, with no getter here, so callers reach the root only through contentLayout, which bind
   * fills with the same cast root.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton checkoutButton;

  /**
   * A Barrier has no content of its own, yet it is still required: bind throws if its ID is
   * absent.
   */
  public final Barrier barrier;

  public final TextView detailText1;

  public final TextView detailText2;

  public final TextView detailText3;

  public final TextView detailText4;

  public final TextView detailText5;

  public final TextView detailText6;

  public final TextView detailText7;

  public final TextView detailText8;

  public final TextView detailText9;

  public final ImageView detailImage;

  public final TextView detailText10;

  public final ConstraintLayout contentLayout;

  public final MaterialButton secondaryButton;

  /**
   * countView, barrier, detailContainer and detailText13 to detailText15 get no descriptive alias
   * below, so code must use these names for them.
   */
  public final TextView countView;

  public final TextView nameView;

  public final TextView codeView;

  public final TextView detailText11;

  public final LinearLayout detailContainer;

  public final TextView detailText12;

  public final TextView detailText13;

  public final TextView detailText14;

  public final TextView detailText15;

  public final MaterialButton tertiaryButton;
  /** Names of the past-order details section (same views as the fields above). */
  public final MaterialButton startOrderButton;
  /**
   * Each alias is assigned from a generic field's parameter: startOrderButton is checkoutButton,
   * callStoreButton is secondaryButton and viewInMapButton is tertiaryButton. One button sits
   * behind both names, so a click listener set through either name replaces one set through the
   * other.
   */
  public final MaterialButton callStoreButton;
  public final MaterialButton viewInMapButton;
  /**
   * orderTypeImage is detailImage, orderSource is codeView and customerName is nameView.
   */
  public final ImageView orderTypeImage;
  public final TextView orderSource;
  public final TextView customerName;
  /**
   * customerPhone through specialInstructions map, in order, to detailText1 through detailText7;
   * for example, orderTypeLabel is detailText4.
   */
  public final TextView customerPhone;
  public final TextView orderTime;
  public final TextView orderDay;
  public final TextView orderTypeLabel;
  public final TextView orderTypeDescription;
  public final TextView specialInstructionsLabel;
  public final TextView specialInstructions;
  /**
   * storeNumber through storePhoneNumber map, in order, to detailText8 through detailText12; for
   * example, storeCityStateZip is detailText11.
   */
  public final TextView storeNumber;
  public final TextView storeAddress;
  public final TextView storeAddress2;
  public final TextView storeCityStateZip;
  public final TextView storePhoneNumber;

  /**
   * Parameter order follows bind's lookup order, not field order, with contentLayout placed after
   * detailText10 where bind casts the root.
   */
  private ScreenDetailBinding(ConstraintLayout rootView, MaterialButton checkoutButton,
      Barrier barrier, TextView detailText1, TextView detailText2, TextView detailText3,
      TextView detailText4, TextView detailText5, TextView detailText6, TextView detailText7,
      TextView detailText8, TextView detailText9, ImageView detailImage, TextView detailText10,
      ConstraintLayout contentLayout, MaterialButton secondaryButton, TextView countView,
      TextView nameView, TextView codeView, TextView detailText11, LinearLayout detailContainer,
      TextView detailText12, TextView detailText13, TextView detailText14, TextView detailText15,
      MaterialButton tertiaryButton) {
    this.rootView = rootView;
    this.checkoutButton = checkoutButton;
    this.barrier = barrier;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.detailText5 = detailText5;
    this.detailText6 = detailText6;
    this.detailText7 = detailText7;
    this.detailText8 = detailText8;
    this.detailText9 = detailText9;
    this.detailImage = detailImage;
    this.detailText10 = detailText10;
    this.contentLayout = contentLayout;
    this.secondaryButton = secondaryButton;
    this.countView = countView;
    this.nameView = nameView;
    this.codeView = codeView;
    this.detailText11 = detailText11;
    this.detailContainer = detailContainer;
    this.detailText12 = detailText12;
    this.detailText13 = detailText13;
    this.detailText14 = detailText14;
    this.detailText15 = detailText15;
    this.tertiaryButton = tertiaryButton;
    // The aliases are set from the same parameters as the generic fields, so they can never refer
    // to different views, and as final fields they cannot be reassigned later.
    this.startOrderButton = checkoutButton;
    this.callStoreButton = secondaryButton;
    this.viewInMapButton = tertiaryButton;
    this.orderTypeImage = detailImage;
    this.orderSource = codeView;
    this.customerName = nameView;
    this.customerPhone = detailText1;
    this.orderTime = detailText2;
    this.orderDay = detailText3;
    this.orderTypeLabel = detailText4;
    this.orderTypeDescription = detailText5;
    this.specialInstructionsLabel = detailText6;
    this.specialInstructions = detailText7;
    this.storeNumber = detailText8;
    this.storeAddress = detailText9;
    this.storeAddress2 = detailText10;
    this.storeCityStateZip = detailText11;
    this.storePhoneNumber = detailText12;
  }

  /**
   * Each lookup sets id before searching, so after a break id names the view that was missing.
   * Lookups run in a fixed order and stop at the first null.
   */
  public static ScreenDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.screen_detail_checkout;
      // Each result is cast to the expected type, so an ID on a view of another type throws
      // ClassCastException instead of the missing-view error.
      MaterialButton checkoutButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_1;
      TextView detailText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText1 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_2;
      TextView detailText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText2 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_3;
      TextView detailText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText3 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_4;
      TextView detailText4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText4 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_5;
      TextView detailText5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText5 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_6;
      TextView detailText6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText6 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_7;
      TextView detailText7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText7 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_8;
      TextView detailText8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText8 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_9;
      TextView detailText9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText9 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_image;
      ImageView detailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_10;
      TextView detailText10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText10 == null) {
        break missingId;
      }

      // The root cast comes after thirteen lookups. A root that is not a ConstraintLayout
      // therefore raises ClassCastException only when all views looked up so far exist; otherwise
      // the missing-view error comes first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.screen_detail_secondary_button;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_count;
      TextView countView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_name;
      TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_code;
      TextView codeView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_11;
      TextView detailText11 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText11 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_container;
      LinearLayout detailContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_12;
      TextView detailText12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText12 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_13;
      TextView detailText13 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText13 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_14;
      TextView detailText14 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText14 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_text_15;
      TextView detailText15 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText15 == null) {
        break missingId;
      }

      id = ResourceIds.screen_detail_tertiary_button;
      MaterialButton tertiaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor signature exactly. Swapping two same-typed TextViews
      // would still compile and bind the wrong views under both the generic and alias names.
      return new ScreenDetailBinding(contentLayout, checkoutButton, barrier, detailText1,
          detailText2, detailText3, detailText4, detailText5, detailText6, detailText7,
          detailText8, detailText9, detailImage, detailText10, contentLayout, secondaryButton,
          countView, nameView, codeView, detailText11, detailContainer, detailText12,
          detailText13, detailText14, detailText15, tertiaryButton);
    }
    // getResourceName gives the full package:type/entry form of the ID, and throws
    // Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
