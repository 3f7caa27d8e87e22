/*
 * Binds a list-item layout, inflated from StringIds.cardItemCaption, that has a card with an image
 * and two captions. inflate builds the tree and passes its root to bind, which finds four children
 * by id. bind throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding3 {
  private final ConstraintLayout rootView;

  public final TextView itemCaption;

  /**
   * Unlike in CardButtonsBinding, this card is a child found by id, and the root is a
   * ConstraintLayout.
   */
  public final CardView itemCard;

  public final ImageView itemImage;

  public final TextView itemName;

  private CardItemBinding3(ConstraintLayout rootView, TextView itemCaption, CardView itemCard,
      ImageView itemImage, TextView itemName) {
    this.rootView = rootView;
    this.itemCaption = itemCaption;
    this.itemCard = itemCard;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing false keeps the inflated root as the value returned, so bind receives the item itself.
   * parent must be non-null if attachToParent is true.
   */
  public static CardItemBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(StringIds.cardItemCaption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run caption, card, image, then name. When several ids are missing, only the
   * earliest of them in that order is reported.
   */
  public static CardItemBinding3 bind(View rootView) {
    // Looks up each required child in order; the first missing id is reported below.
    int id;
    missingId: {
      id = ResourceIds.itemCaption;
      TextView itemCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemCaption == null) {
        break missingId;
      }

      id = ResourceIds.itemCard;
      CardView itemCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = ResourceIds.itemImage;
      ImageView itemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = ResourceIds.itemName;
      TextView itemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all four children are found, so a wrong
      // root type fails after the id checks.
      return new CardItemBinding3((ConstraintLayout) rootView, itemCaption, itemCard, itemImage,
          itemName);
    }
    // id holds the failed lookup. A missing itemImage gives "Missing required view with ID: " plus
    // the resource name of ResourceIds.itemImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
