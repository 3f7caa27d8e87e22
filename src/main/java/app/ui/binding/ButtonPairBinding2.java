/*
 * Wraps the views of the button_pair layout so callers reach the title, message and two buttons
 * through typed final fields instead of repeated lookups. inflate builds the view tree from
 * R.layout.button_pair and hands it to bind. bind looks up each required child by ID and either
 * returns a filled binding or throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.R;

public final class ButtonPairBinding2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind fills it with the root LinearLayout itself, so buttonRow and
   * getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private ButtonPairBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonRow,
      @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPairBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout params without attaching.
    // Attaching happens below only on request, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.button_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPairBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.negative_button;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // A plain cast of the root, done only after both buttons were found. A root of any other
      // type throws ClassCastException here.
      LinearLayout buttonRow = (LinearLayout) rootView;

      id = R.id.dialog_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ButtonPairBinding2((LinearLayout) rootView, buttonRow, negativeButton,
          positiveButton, messageText, titleText);
    }
    // Reached only through a break, when id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
