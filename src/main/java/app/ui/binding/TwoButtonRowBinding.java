/*
 * Binds a row with a primary and a secondary button, a title and a message, under a LinearLayout
 * root, to typed fields. inflate builds it from LayoutIds.twoButtonRow and passes the root to
 * bind. bind resolves the children in a fixed order and throws with the resource name of the first
 * one absent. getRoot and container both return the same root LinearLayout.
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

import res.LayoutIds;
import res.ResourceIds;

public final class TwoButtonRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  private TwoButtonRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton primaryButton,
                              @NonNull MaterialButton secondaryButton, @NonNull LinearLayout container,
                              @NonNull TextView title, @NonNull TextView message) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.title = title;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, since attachToRoot is false. With attachToParent true, a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutIds.twoButtonRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TwoButtonRowBinding.bind(root);
  }

  @NonNull
  public static TwoButtonRowBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in turn; the first missing one breaks out with its id.
    missingId: {
      id = ResourceIds.rowPrimaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // From here on the ids are shared with ButtonRowBinding, which reads the same
      // rowSecondaryButton, rowTitle and rowMessage.
      id = ResourceIds.rowSecondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after both buttons were found.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.rowTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.rowMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new TwoButtonRowBinding((LinearLayout) rootView, primaryButton, secondaryButton,
          container, title, message);
    }
    // Reached only via break. For example, if primaryButton exists but secondaryButton does not,
    // id is rowSecondaryButton and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
