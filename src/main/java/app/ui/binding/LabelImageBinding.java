/*
 * Binds a tile layout, inflated from StringIds.labelImage, that has a label, an image and a title
 * on a ConstraintLayout root. inflate passes the new root to bind. bind finds the three children
 * by id and throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class LabelImageBinding {
  private final ConstraintLayout rootView;

  public final TextView tileLabel;

  public final ImageView tileImage;

  public final TextView tileTitle;

  private LabelImageBinding(ConstraintLayout rootView, TextView tileLabel, ImageView tileImage,
      TextView tileTitle) {
    this.rootView = rootView;
    this.tileLabel = tileLabel;
    this.tileImage = tileImage;
    this.tileTitle = tileTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing false makes inflate return the tile root for bind. If attachToParent is true, parent
   * must be non-null for addView.
   */
  public static LabelImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(StringIds.labelImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go label, image, title. A view of the wrong type fails its cast with
   * ClassCastException rather than the null check.
   */
  public static LabelImageBinding bind(View rootView) {
    // Looks up each required child in order; the first missing id is reported below.
    int id;
    missingId: {
      id = ResourceIds.tileLabel;
      TextView tileLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tileLabel == null) {
        break missingId;
      }

      id = ResourceIds.tileImage;
      ImageView tileImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tileImage == null) {
        break missingId;
      }

      id = ResourceIds.tileTitle;
      TextView tileTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tileTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all three children are found.
      return new LabelImageBinding((ConstraintLayout) rootView, tileLabel, tileImage, tileTitle);
    }
    // id holds whichever lookup broke out. A missing tileTitle, for example, is named in the
    // message as ResourceIds.tileTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
