/*
 * Wraps an inflated barcode card, whose root must be a CardView, in an object that holds direct
 * references to its icon, barcode button, title and subtitle views. bind is the only entry point.
 * It looks each child up by id below the root and fails on the first one missing. Otherwise it
 * builds the holder through the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.cynolix.view.BarcodeButton;

import res.ResourceIds;

public final class BarcodeCardBinding {
  private final CardView rootView;

  public final ImageView iconImage;

  public final BarcodeButton barcodeButton;

  /**
   * Same object as the root view, held again under this name.
   */
  public final CardView cardView;

  public final TextView titleText;

  public final TextView subtitleText;

  private BarcodeCardBinding(CardView rootView, ImageView iconImage, BarcodeButton barcodeButton,
      CardView cardView, TextView titleText, TextView subtitleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.barcodeButton = barcodeButton;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public static BarcodeCardBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.barcodeCardIconImageId;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.barcodeButtonId;
      BarcodeButton barcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (barcodeButton == null) {
        break missingId;
      }

      // The cast runs only after the icon and button are found. A root of another type that is
      // also missing its icon therefore reports the missing id, not a ClassCastException.
      CardView cardView = (CardView) rootView;

      id = ResourceIds.barcodeCardTitleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.barcodeCardSubtitleTextId;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new BarcodeCardBinding((CardView) rootView, iconImage, barcodeButton, cardView,
          titleText, subtitleText);
    }
    // Turns the id left by the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
