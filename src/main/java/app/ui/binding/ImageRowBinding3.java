/*
 * Gives typed access to a row of two images, a ConstraintLayout header and two text views inside a
 * LinearLayout root. inflate builds the layout unattached, adds it to parent when asked, and
 * passes it to bind. bind casts the root first, then resolves the five children by id in order and
 * throws on the first one absent. contentLayout and getRoot return the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.R;

public final class ImageRowBinding3 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ImageRowBinding3(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout contentLayout, @NonNull final ImageView iconView,
      @NonNull final ImageView badgeView, @NonNull final ConstraintLayout headerLayout,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding3 bind(@NonNull final View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child is missing; the child search skips the root,
      // hence the cast.
      final LinearLayout contentLayout = (LinearLayout) rootView;
      // Lookups run icon, badge, header, title, subtitle. Example: if icon and badge exist but the
      // header does not, the break leaves id set to the header's id and the message names it.
      id = R.id.Bg;
      final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.Sg;
      final ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.Ug;
      // The generic lookup casts to ConstraintLayout on assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      final ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.Wg;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Xg;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ImageRowBinding3((LinearLayout) rootView, contentLayout, iconView, badgeView,
          headerLayout, titleText, subtitleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageRowBinding3 inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.z1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ImageRowBinding3.bind(root);
  }
}
