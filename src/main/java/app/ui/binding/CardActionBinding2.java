/*
 * Binds a card layout whose CardView root holds two material buttons, an icon and two lines of
 * text, and exposes each as a final public field. Callers pass an already inflated view to bind.
 * The lookups run in a fixed order, and the first absent id ends the search with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.ResourceIds;

public final class CardActionBinding2 {
  private final CardView rootView;

  public final MaterialButton primaryButton;

  /**
   * Alias of the root card view.
   */
  public final CardView cardView;

  public final ImageView iconImage;

  public final TextView titleText;

  public final TextView subtitleText;

  public final MaterialButton secondaryButton;

  private CardActionBinding2(CardView rootView, MaterialButton primaryButton, CardView cardView,
      ImageView iconImage, TextView titleText, TextView subtitleText,
      MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.secondaryButton = secondaryButton;
  }

  public static CardActionBinding2 bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.primaryButtonId;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The root is cast right after the primary button lookup. A root that is not a CardView
      // fails here, once that button is found and before the remaining four lookups.
      CardView cardView = (CardView) rootView;

      id = ResourceIds.cardActionIconImageId;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.cardActionTitleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardActionSubtitleTextId;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButtonId;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new CardActionBinding2((CardView) rootView, primaryButton, cardView, iconImage,
          titleText, subtitleText, secondaryButton);
    }
    // Resolves the failing id to its resource name for the message; getResourceName itself throws
    // if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
