/*
 * Wraps the dialog_delivery_unavailable_catering layout: one message text and three buttons, all
 * exposed as public fields. inflate creates the layout under an optional parent and passes the
 * root to bind. bind resolves the four children in order and throws on the first one missing. The
 * binding holds no state beyond these view references and sets no text or listeners itself.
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
 * Binds the catering delivery-unavailable dialog: message, call-store, confirm and dismiss
 * buttons.
 */
public final class DialogDeliveryUnavailableCateringBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MaterialButton callStoreButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton dismissButton;

  private DialogDeliveryUnavailableCateringBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText, @NonNull MaterialButton callStoreButton,
      @NonNull MaterialButton confirmButton, @NonNull MaterialButton dismissButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.callStoreButton = callStoreButton;
    this.confirmButton = confirmButton;
    this.dismissButton = dismissButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeliveryUnavailableCateringBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no layout params from a container, and whoever
    // adds it later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeliveryUnavailableCateringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for the root
    // while still returning the root itself, not the parent.
    View root = inflater.inflate(R.layout.dialog_delivery_unavailable_catering, parent, false);
    // Callers that ask to attach must pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeliveryUnavailableCateringBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // Lookup order is messageText, callStoreButton, confirmButton, dismissButton. A layout lacking
    // both confirmButton and dismissButton reports confirmButton, and dismissButton is never
    // searched for.
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.callStoreButton;
      MaterialButton callStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (callStoreButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }
      // All four children are non-null here. The cast requires the layout's root to be a
      // LinearLayout.
      return new DialogDeliveryUnavailableCateringBinding((LinearLayout) rootView, messageText,
          callStoreButton, confirmButton, dismissButton);
    }
    // id still holds the id of the lookup that returned null, and getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
