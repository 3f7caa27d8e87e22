/*
 * Gives typed access to the image and two texts of one payment row in a past order. Inflating
 * past_order_payment hands the root to bind, which checks the image, the description and the
 * amount in that order. It returns the holder only if all three exist; otherwise it throws with
 * the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * Binds one payment row of a past order: the payment type image, its description (type name
 * and card number) and the amount paid.
 */
public final class PastOrderPaymentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView, so a view of another type under this id fails the cast made on lookup.
   */
  @NonNull
  public final ImageView paymentImage;

  @NonNull
  public final TextView paymentDescription;

  @NonNull
  public final TextView paymentAmount;

  private PastOrderPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView paymentImage,
      @NonNull TextView paymentDescription, @NonNull TextView paymentAmount) {
    this.rootView = rootView;
    this.paymentImage = paymentImage;
    this.paymentDescription = paymentDescription;
    this.paymentAmount = paymentAmount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastOrderPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, which keeps the returned view the layout root for bind. A
   * requested attach is done with addView and needs a non-null parent.
   */
  @NonNull
  public static PastOrderPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.past_order_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastOrderPaymentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // If paymentImage exists but paymentDescription and paymentAmount do not, id stops at
    // R.id.paymentDescription and the amount is never searched.
    missingId: {
      id = R.id.paymentImage;
      ImageView paymentImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentImage == null) {
        break missingId;
      }

      id = R.id.paymentDescription;
      TextView paymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescription == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }
      return new PastOrderPaymentBinding((LinearLayout) rootView, paymentImage, paymentDescription,
          paymentAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
