/*
 * Gives typed access to a card item: a title, an image and two more text views under a CardView
 * root. inflate builds the layout, adds it to parent when asked, and hands it to bind. bind finds
 * the children in order and throws naming the first one absent. cardView is the root itself, and
 * the constructor stores the title view a second time as optionsSelectorAdditional.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import app.res.R;

public final class CardItemBinding6 {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;
  /** The surcharge line under its options-selector name (same view as titleText). */
  public final TextView optionsSelectorAdditional;

  private CardItemBinding6(@NonNull final CardView rootView,
      @NonNull final TextView titleText, @NonNull final CardView cardView,
      @NonNull final ImageView imageView, @NonNull final TextView subtitleText,
      @NonNull final TextView detailText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.cardView = cardView;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    // Both fields hold one TextView, so no further id has to exist in the layout, and text set
    // through optionsSelectorAdditional replaces the title's text.
    this.optionsSelectorAdditional = titleText;
  }

  @NonNull
  public static CardItemBinding6 bind(@NonNull final View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.Mc;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Cast after the title is found and before the image lookup; the child search skips the
      // root, so casting is the only way to reach it as a CardView.
      final CardView cardView = (CardView) rootView;
      id = R.id.Nc;
      final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.Oc;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.Pc;
      final TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new CardItemBinding6((CardView) rootView, titleText, cardView, imageView, subtitleText,
          detailText);
    }
    // Example: with title and image present but the subtitle absent, id was last set to the
    // subtitle's id, whose resource name ends the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardItemBinding6 inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.l2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CardItemBinding6.bind(root);
  }
}
