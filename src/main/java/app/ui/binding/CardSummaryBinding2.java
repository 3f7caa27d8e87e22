/*
 * Wraps an already inflated card layout whose root is a CardView. It offers only bind, with no
 * inflate method, so callers must build the view tree themselves and pass its root. bind checks
 * for the title, subtitle, icon, value and action views in that order. It returns a binding
 * holding them, or throws with the resource name of the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import com.google.android.material.button.MaterialButton;

public final class CardSummaryBinding2 {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as the root passed to bind, cast to CardView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private CardSummaryBinding2(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull MaterialButton actionButton, @NonNull ImageView iconImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @NonNull
  public static CardSummaryBinding2 bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.cardSummaryTitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast comes after the title lookup, so a missing title is reported before a root of
      // the wrong type fails with ClassCastException.
      final CardView cardView = (CardView) rootView;

      id = ResourceIds.cardSummarySubtitleText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.cardSummaryIconImage;
      final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.cardSummaryValueText;
      final TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.cardSummaryActionButton;
      final MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, so both root references point
      // to one CardView.
      return new CardSummaryBinding2((CardView) rootView, cardView, actionButton, iconImage,
          subtitleText, titleText, valueText);
    }
    // Example: with every view present except the icon, checking stops at the third lookup, and id
    // still holds ResourceIds.cardSummaryIconImage, whose name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
