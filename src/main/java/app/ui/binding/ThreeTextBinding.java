/*
 * Gives typed access to three text views inside a ConstraintLayout root. inflate builds the layout
 * unattached, adds it to parent if asked, and passes it to bind. bind casts the root first, then
 * finds the texts by id in order and throws on the first absent one. container and getRoot return
 * the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.R;

public final class ThreeTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  private ThreeTextBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout container, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final TextView detailText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeTextBinding bind(@NonNull final View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Cast before any lookup, since the child search skips the root; a root of another type
      // fails with ClassCastException before any child is checked.
      final ConstraintLayout container = (ConstraintLayout) rootView;
      id = R.id.N1;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Example: with the title found and this view absent, the break leaves id at this lookup's
      // id, so the message names it and the detail lookup never runs.
      id = R.id.O1;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.P1;
      final TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new ThreeTextBinding((ConstraintLayout) rootView, container, titleText, subtitleText,
          detailText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ThreeTextBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Parent supplies layout parameters while attaching stays separate, done once through addView.
    final View root = inflater.inflate(R.layout.y1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ThreeTextBinding.bind(root);
  }
}
