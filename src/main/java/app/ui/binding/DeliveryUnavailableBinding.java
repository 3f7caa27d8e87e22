/*
 * Inflates the delivery_unavailable layout and binds its two buttons. bind looks up closeButton,
 * then pickupButton, and builds the binding only when both exist; otherwise it throws with the
 * missing id's resource name. Both inflate overloads end in bind, which can also be called on a
 * view inflated elsewhere.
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
 * Binds the delivery-unavailable dialog: close and switch-to-pickup buttons.
 */
public final class DeliveryUnavailableBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton pickupButton;

  private DeliveryUnavailableBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull MaterialButton pickupButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.pickupButton = pickupButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the returned root is not in any hierarchy
   * yet.
   */
  @NonNull
  public static DeliveryUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and addView is used below, so the view handed to bind is always the
    // layout root. With true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.delivery_unavailable, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryUnavailableBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only if closeButton was found, so when both buttons are missing the message names
      // closeButton.
      id = R.id.pickupButton;
      MaterialButton pickupButton = ViewBindings.findChildViewById(rootView, id);
      if (pickupButton == null) {
        break missingId;
      }
      return new DeliveryUnavailableBinding((LinearLayout) rootView, closeButton, pickupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
