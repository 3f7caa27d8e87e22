/*
 * Binds an already inflated view whose root is itself the container. The root is cast to
 * LinearLayout and stored twice, as rootView and as elvetroContainer, and the vehicle text, phone
 * text and info image are looked up beneath it. Only bind exists, so the caller must supply the
 * view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * Binds the included curbside (elvetro) details of the payment summary. The root is the
 * container that is shown only for curbside orders.
 */
public final class ElvetroInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, kept as a named field so callers can refer to the
   * container directly.
   */
  @NonNull
  public final LinearLayout elvetroContainer;

  @NonNull
  public final TextView vehicleText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ImageView infoButton;

  private ElvetroInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout elvetroContainer,
      @NonNull TextView vehicleText, @NonNull TextView phoneText, @NonNull ImageView infoButton) {
    this.rootView = rootView;
    this.elvetroContainer = elvetroContainer;
    this.vehicleText = vehicleText;
    this.phoneText = phoneText;
    this.infoButton = infoButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElvetroInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      // The container is taken from the root rather than looked up, because findChildViewById
      // searches only below the root and would never return the root itself. No id check is needed
      // for it.
      LinearLayout elvetroContainer = (LinearLayout) rootView;

      id = R.id.vehicleText;
      TextView vehicleText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }
      // Reached only when all three lookups succeed; rootView and elvetroContainer are the same
      // object.
      return new ElvetroInfoBinding((LinearLayout) rootView, elvetroContainer, vehicleText,
          phoneText, infoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
