/*
 * Maps the invalid_delivery_estimate layout to typed title, message, okay and cancel views.
 * inflate creates the tree and delegates to bind. bind requires each of the four children, found
 * in order, before it builds the binding through the private constructor. On the first missing
 * child it throws a NullPointerException naming that id, so no partly filled instance is returned.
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

import app.res.R;

/**
 * Binds the invalid delivery estimate dialog: title, message, okay and cancel buttons.
 */
public final class InvalidDeliveryEstimateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView invalidDeliveryEstimateTitle;

  @NonNull
  public final TextView invalidDeliveryEstimateMessage;

  @NonNull
  public final MaterialButton invalidDeliveryEstimateOkayButton;

  @NonNull
  public final MaterialButton invalidDeliveryEstimateCancelButton;

  /**
   * Every argument has already passed a null check in bind; the constructor only stores them.
   */
  private InvalidDeliveryEstimateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView invalidDeliveryEstimateTitle,
      @NonNull TextView invalidDeliveryEstimateMessage,
      @NonNull MaterialButton invalidDeliveryEstimateOkayButton,
      @NonNull MaterialButton invalidDeliveryEstimateCancelButton) {
    this.rootView = rootView;
    this.invalidDeliveryEstimateTitle = invalidDeliveryEstimateTitle;
    this.invalidDeliveryEstimateMessage = invalidDeliveryEstimateMessage;
    this.invalidDeliveryEstimateOkayButton = invalidDeliveryEstimateOkayButton;
    this.invalidDeliveryEstimateCancelButton = invalidDeliveryEstimateCancelButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvalidDeliveryEstimateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached, and without a parent its
    // layout_ attributes are not converted to layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvalidDeliveryEstimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root equal to the layout's own root view, which bind
    // needs. With attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.invalid_delivery_estimate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvalidDeliveryEstimateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.invalidDeliveryEstimateTitle;
      TextView invalidDeliveryEstimateTitle = ViewBindings.findChildViewById(rootView, id);
      if (invalidDeliveryEstimateTitle == null) {
        break missingId;
      }

      id = R.id.invalidDeliveryEstimateMessage;
      TextView invalidDeliveryEstimateMessage = ViewBindings.findChildViewById(rootView, id);
      if (invalidDeliveryEstimateMessage == null) {
        break missingId;
      }

      id = R.id.invalidDeliveryEstimateOkayButton;
      MaterialButton invalidDeliveryEstimateOkayButton = ViewBindings.findChildViewById(rootView, id);
      if (invalidDeliveryEstimateOkayButton == null) {
        break missingId;
      }

      // Checked last, so if both buttons are missing, the error names the okay button, whose
      // lookup fails first.
      id = R.id.invalidDeliveryEstimateCancelButton;
      MaterialButton invalidDeliveryEstimateCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (invalidDeliveryEstimateCancelButton == null) {
        break missingId;
      }
      return new InvalidDeliveryEstimateBinding((LinearLayout) rootView,
          invalidDeliveryEstimateTitle, invalidDeliveryEstimateMessage,
          invalidDeliveryEstimateOkayButton, invalidDeliveryEstimateCancelButton);
    }
    // getResourceName turns the int id into package:id/entry form; for a missing title, the
    // message ends with id/invalidDeliveryEstimateTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
