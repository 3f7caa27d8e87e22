/*
 * Gives typed access to a card item with a title, icon, body and caption, rooted at a CardView.
 * inflate builds the layout from StringIds.cardItem2 and passes the root to bind. bind finds the
 * four children by id and builds the binding only when all of them are present. Any missing child
 * stops the lookups and raises an error naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

public final class CardItemBinding2 {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView captionText;

  private CardItemBinding2(@NonNull CardView rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull TextView bodyText, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.bodyText = bodyText;
    this.captionText = captionText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sizes the root's layout params here. Attaching is done separately so that
    // bind always receives the inflated root, even when attachToParent is true.
    View root = inflater.inflate(StringIds.cardItem2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // ResourceIds.itemIconImage is also used by ConstraintItemBinding3. The lookup stays within
      // this root, so sharing the id does not mix the two layouts.
      id = ResourceIds.itemIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.cardBodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ResourceIds.cardCaptionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root is cast to CardView only after all four lookups succeed, so a wrong root type
      // shows up here as a ClassCastException.
      return new CardItemBinding2((CardView) rootView, titleText, iconImage, bodyText, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
