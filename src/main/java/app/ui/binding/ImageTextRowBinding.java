/*
 * Binds a row holding a leading image, a label, an icon and a trailing image, under a LinearLayout
 * root, to typed fields. inflate builds it from LayoutIds.imageTextRow and passes the root to
 * bind. bind resolves the four children in that order and throws at the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ResourceIds;

public final class ImageTextRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leadingImage;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ImageView trailingImage;

  private ImageTextRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView leadingImage,
                              @NonNull TextView label, @NonNull AppCompatImageView icon,
                              @NonNull ImageView trailingImage) {
    this.rootView = rootView;
    this.leadingImage = leadingImage;
    this.label = label;
    this.icon = icon;
    this.trailingImage = trailingImage;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. Passing true for
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutIds.imageTextRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ImageTextRowBinding.bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in turn; the first missing one breaks out with its id.
    missingId: {
      id = ResourceIds.leadingImage;
      ImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = ResourceIds.imageTextLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.imageTextIcon;
      // The icon must be an AppCompatImageView or a subclass of it; a plain ImageView under this
      // id throws ClassCastException at this assignment.
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.trailingImage;
      ImageView trailingImage = ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four lookups succeed, so a wrong
      // root type is reported only once the children have been checked.
      return new ImageTextRowBinding((LinearLayout) rootView, leadingImage, label, icon,
          trailingImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
