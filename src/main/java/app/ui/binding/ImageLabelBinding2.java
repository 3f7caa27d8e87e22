/*
 * Binds an icon-and-text row, inflated from StringIds.imageLabel, whose root is a LinearLayout.
 * inflate passes the new root to bind, which finds the icon and the text by id. bind throws a
 * NullPointerException naming whichever of the two is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class ImageLabelBinding2 {
  private final LinearLayout rootView;

  public final AppCompatImageView labelIcon;

  public final TextView labelText;

  /**
   * labelLayout and the private root are the same LinearLayout.
   */
  public final LinearLayout labelLayout;

  private ImageLabelBinding2(LinearLayout rootView, AppCompatImageView labelIcon,
      TextView labelText, LinearLayout labelLayout) {
    this.rootView = rootView;
    this.labelIcon = labelIcon;
    this.labelText = labelText;
    this.labelLayout = labelLayout;
  }

  public static ImageLabelBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(StringIds.imageLabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageLabelBinding2 bind(View rootView) {
    // Looks up each required child in order; the first missing id is reported below.
    int id;
    missingId: {
      id = ResourceIds.labelIcon;
      AppCompatImageView labelIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast once here and reused for both constructor arguments, so it is never
      // looked up by id.
      LinearLayout labelLayout = (LinearLayout) rootView;

      // labelLayout goes first as the private root and last as the public field.
      return new ImageLabelBinding2(labelLayout, labelIcon, labelText, labelLayout);
    }
    // Only labelIcon or labelText can be named here, because they are the only ids assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
