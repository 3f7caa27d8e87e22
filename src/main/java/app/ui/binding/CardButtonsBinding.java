/*
 * Binds an existing card view, given as a CardView root, to typed references for two buttons,
 * three texts and an image. There is no inflate step here: callers inflate the card themselves and
 * pass its root to bind. bind finds six children by id, uses the root itself as summaryCard, and
 * throws a NullPointerException naming the first id that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class CardButtonsBinding {
  private final CardView rootView;

  public final MaterialButton summaryPrimaryButton;

  public final TextView summaryLabelText;

  public final TextView summaryDetailText;

  public final ImageView summaryPhoto;

  public final TextView summaryValueText;

  public final MaterialButton summarySecondaryButton;

  /**
   * summaryCard is the same object as the private root, not a child card, so it works as the
   * public handle to the root.
   */
  public final CardView summaryCard;

  private CardButtonsBinding(CardView rootView, MaterialButton summaryPrimaryButton,
      TextView summaryLabelText, TextView summaryDetailText, ImageView summaryPhoto,
      TextView summaryValueText, MaterialButton summarySecondaryButton, CardView summaryCard) {
    this.rootView = rootView;
    this.summaryPrimaryButton = summaryPrimaryButton;
    this.summaryLabelText = summaryLabelText;
    this.summaryDetailText = summaryDetailText;
    this.summaryPhoto = summaryPhoto;
    this.summaryValueText = summaryValueText;
    this.summarySecondaryButton = summarySecondaryButton;
    this.summaryCard = summaryCard;
  }

  /**
   * Only the six child ids are looked up. The root's own id is never checked, so any CardView root
   * passes that part.
   */
  public static CardButtonsBinding bind(View rootView) {
    // Looks up each required child in order; the first missing id is reported below.
    int id;
    missingId: {
      id = ResourceIds.summaryPrimaryButton;
      MaterialButton summaryPrimaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (summaryPrimaryButton == null) {
        break missingId;
      }

      id = ResourceIds.summaryLabelText;
      TextView summaryLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryLabelText == null) {
        break missingId;
      }

      id = ResourceIds.summaryDetailText;
      TextView summaryDetailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryDetailText == null) {
        break missingId;
      }

      id = ResourceIds.summaryPhoto;
      ImageView summaryPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (summaryPhoto == null) {
        break missingId;
      }

      id = ResourceIds.summaryValueText;
      TextView summaryValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryValueText == null) {
        break missingId;
      }

      id = ResourceIds.summarySecondaryButton;
      MaterialButton summarySecondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (summarySecondaryButton == null) {
        break missingId;
      }

      // This needs no lookup, because the root is the card. If rootView is not a CardView, this
      // cast throws ClassCastException, and it runs only after all six children were found.
      CardView summaryCard = (CardView) rootView;

      // rootView is passed twice, once as the private root and once as summaryCard, so both fields
      // hold the same card.
      return new CardButtonsBinding((CardView) rootView, summaryPrimaryButton, summaryLabelText,
          summaryDetailText, summaryPhoto, summaryValueText, summarySecondaryButton, summaryCard);
    }
    // id still holds the last id assigned. If summaryPhoto is missing, for example, the message
    // names ResourceIds.summaryPhoto and not a later id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
