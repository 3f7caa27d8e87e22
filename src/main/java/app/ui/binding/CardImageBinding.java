/*
 * Gives typed access to an image card: an image, a CardView, an icon and a title inside a
 * FrameLayout root. inflate builds the layout, adds it to parent only when asked, and passes it to
 * bind. bind finds the four children by id in order and throws naming the first missing one.
 * frameLayout is the root itself, so it and getRoot are one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import app.res.R;

public final class CardImageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView titleText;

  private CardImageBinding(@NonNull final FrameLayout rootView,
      @NonNull final AppCompatImageView imageView, @NonNull final CardView cardView,
      @NonNull final ImageView iconView, @NonNull final FrameLayout frameLayout,
      @NonNull final TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.cardView = cardView;
    this.iconView = iconView;
    this.frameLayout = frameLayout;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding bind(@NonNull final View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The image view is typed as AppCompatImageView while iconView is a plain ImageView; the
      // typed lookup casts on assignment, so a view of the wrong class under either id raises
      // ClassCastException rather than the missing-view error.
      id = R.id.W;
      final AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.Vk;
      final CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.Yk;
      final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root is cast, not searched for, since the child search skips the root; this runs after
      // the icon is found and before the title lookup.
      final FrameLayout frameLayout = (FrameLayout) rootView;
      id = R.id.al;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CardImageBinding((FrameLayout) rootView, imageView, cardView, iconView,
          frameLayout, titleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach false lets the view take parent's layout parameters; addView, if
    // requested, then attaches it.
    final View root = inflater.inflate(R.layout.A1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CardImageBinding.bind(root);
  }
}
