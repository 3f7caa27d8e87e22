/*
 * Holds references into a card item layout with a CardView root: an action button, a title, an
 * icon and a description. inflate creates the view from the layout resource, optionally adds it to
 * a parent, and passes it to bind. bind looks up every child by id and throws with the resource
 * name of the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;

public final class CardItemBinding4 {
  private final CardView rootView;

  public final MaterialButton actionButton;

  /**
   * Points at the root card itself.
   */
  public final CardView cardView;

  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView descriptionText;

  private CardItemBinding4(CardView rootView, MaterialButton actionButton, CardView cardView,
      TextView titleText, ImageView iconImage, TextView descriptionText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.descriptionText = descriptionText;
  }

  public CardView getRootView() {
    return rootView;
  }

  public static CardItemBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the new card rather than the parent;
    // here the parent only supplies layout params. The card is added explicitly below when
    // attachToParent is set, and in that case parent must not be null.
    View root = inflater.inflate(LayoutIds.cardItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardItemBinding4 bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.cardItemActionButtonId;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast comes second, so if the action button is missing, the error names that id even
      // when the root is also of the wrong type.
      CardView cardView = (CardView) rootView;

      id = ResourceIds.cardItemTitleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardItemIconImageId;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.descriptionTextId;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new CardItemBinding4((CardView) rootView, actionButton, cardView, titleText, iconImage,
          descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
