/*
 * Binds an image row, inflated from StringIds.imageRow, made of two images and an inner
 * ConstraintLayout. inflate passes the root to bind. bind finds rowImage, casts the root, then
 * finds contentLayout and overlayImage. A missing id ends in a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding2 {
  private final ConstraintLayout rootView;

  public final ImageView rowImage;

  /**
   * imageRowLayout and the private root hold the same ConstraintLayout, which is the root and not
   * a child.
   */
  public final ConstraintLayout imageRowLayout;

  public final ConstraintLayout contentLayout;

  public final ImageView overlayImage;

  private ImageRowBinding2(ConstraintLayout rootView, ImageView rowImage,
      ConstraintLayout imageRowLayout, ConstraintLayout contentLayout, ImageView overlayImage) {
    this.rootView = rootView;
    this.rowImage = rowImage;
    this.imageRowLayout = imageRowLayout;
    this.contentLayout = contentLayout;
    this.overlayImage = overlayImage;
  }

  public static ImageRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(StringIds.imageRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageRowBinding2 bind(View rootView) {
    // Looks up each required child in order; the first missing id is reported below.
    int id;
    missingId: {
      id = ResourceIds.rowImage;
      ImageView rowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowImage == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException before contentLayout or overlayImage is checked.
      ConstraintLayout imageRowLayout = (ConstraintLayout) rootView;

      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.overlayImage;
      ImageView overlayImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      // imageRowLayout fills both the root slot and the public field, so both refer to one view.
      return new ImageRowBinding2(imageRowLayout, rowImage, imageRowLayout, contentLayout,
          overlayImage);
    }
    // If contentLayout is missing, id is ResourceIds.contentLayout. rowImage was already found, so
    // it is not named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
