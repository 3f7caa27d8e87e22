/*
 * Holds typed references to the root and four child views of one inflated row layout. Both inflate
 * overloads create the tree and defer to bind, which checks each child by id in a fixed order. A
 * miss stops the checks and raises a NullPointerException naming that id, so a returned instance
 * has no null field.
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
 * Binds one saved payment: the clickable card row, card icon, card number and expiry.
 */
public final class SavedPaymentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout found among the root's descendants, separate from rootView.
   */
  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView expiredOn;

  private SavedPaymentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardLayout,
      @NonNull ImageView cardIcon, @NonNull TextView cardNumber, @NonNull TextView expiredOn) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.cardIcon = cardIcon;
    this.cardNumber = cardNumber;
    this.expiredOn = expiredOn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so parent only provides layout params. When attachToParent is
    // true it is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.saved_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedPaymentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.expiredOn;
      TextView expiredOn = ViewBindings.findChildViewById(rootView, id);
      if (expiredOn == null) {
        break missingId;
      }
      // Every lookup succeeded; the cast needs the top-level view to be a LinearLayout.
      return new SavedPaymentBinding((LinearLayout) rootView, cardLayout, cardIcon, cardNumber,
          expiredOn);
    }
    // For example, with cardLayout and cardIcon present but cardNumber absent, the break leaves id
    // at R.id.cardNumber, so the message ends with id/cardNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
