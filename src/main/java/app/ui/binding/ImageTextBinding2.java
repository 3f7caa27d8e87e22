/*
 * Binds a ConstraintLayout-rooted layout holding an icon and two text views. inflate creates the
 * tree and passes its root to bind. bind finds the children in the order icon, primary text,
 * secondary text, and builds the binding only when all three exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private ImageTextBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when the caller asks to attach, because bind needs the returned view to
    // be the layout root; addView below does the attaching.
    View root = inflater.inflate(res.LayoutIds.imageTextSize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding2 bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = res.ResourceIds.imageTextIcon;
      // A child with this id that is not an ImageView fails this cast with ClassCastException
      // instead of the missing-view error.
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = res.ResourceIds.imageTextPrimary;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = res.ResourceIds.imageTextSecondary;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new ImageTextBinding2((ConstraintLayout) rootView, iconView, primaryText,
          secondaryText);
    }
    // For example, with the icon present and primaryText absent, id is imageTextPrimary when the
    // break fires, so the exception names that view and secondaryText is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
