/*
 * Inflates the dialog_switch_to_delivery layout and binds its cancel and pickup buttons. Both
 * inflate overloads end in bind, which looks up cancelButton, then pickupButton. bind builds the
 * binding only when both are found; otherwise it throws with the resource name of the missing id.
 * The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the switch-to-delivery dialog: cancel and pickup buttons.
 */
public final class DialogSwitchToDeliveryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton pickupButton;

  private DialogSwitchToDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton pickupButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.pickupButton = pickupButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static DialogSwitchToDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchToDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root itself; when a parent is given, it
    // only supplies layout params until addView below attaches the root.
    View root = inflater.inflate(R.layout.dialog_switch_to_delivery, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchToDeliveryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Reached only if cancelButton was found, so when both buttons are missing the error names
      // cancelButton.
      id = R.id.pickupButton;
      MaterialButton pickupButton = ViewBindings.findChildViewById(rootView, id);
      if (pickupButton == null) {
        break missingId;
      }
      return new DialogSwitchToDeliveryBinding((LinearLayout) rootView, cancelButton, pickupButton);
    }
    // id holds the failing lookup's id, and getResourceName turns it into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
