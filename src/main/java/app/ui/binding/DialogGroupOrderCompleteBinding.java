/*
 * Inflates the dialog_group_order_complete layout and binds its close button, share link label,
 * view order button and order again button. Both inflate overloads pass the new root to bind. bind
 * checks the four children in order and builds the binding only if every one is found; otherwise
 * it throws with the resource name of the first one missing. The fields are final, so a binding
 * always refers to the same views.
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
 * Binds the group order complete dialog: close, the share link text, view order and order
 * again buttons.
 */
public final class DialogGroupOrderCompleteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final TextView shareLinkLabel;

  @NonNull
  public final MaterialButton viewOrderButton;

  @NonNull
  public final MaterialButton orderAgainButton;

  private DialogGroupOrderCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull TextView shareLinkLabel,
      @NonNull MaterialButton viewOrderButton, @NonNull MaterialButton orderAgainButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.shareLinkLabel = shareLinkLabel;
    this.viewOrderButton = viewOrderButton;
    this.orderAgainButton = orderAgainButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static DialogGroupOrderCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root; the optional attach
    // is then done by addView. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_group_order_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupOrderCompleteBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // Example: if the layout has closeButton and shareLinkLabel but no viewOrderButton, id is
    // R.id.viewOrderButton when the break happens, the message names it, and orderAgainButton is
    // never searched for.
    missingId: {
      id = R.id.closeButton;
      // Searches the descendants of rootView, not rootView itself, and yields null when the id is
      // absent.
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.shareLinkLabel;
      TextView shareLinkLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkLabel == null) {
        break missingId;
      }

      id = R.id.viewOrderButton;
      MaterialButton viewOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderButton == null) {
        break missingId;
      }

      id = R.id.orderAgainButton;
      MaterialButton orderAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (orderAgainButton == null) {
        break missingId;
      }
      // Only reached with all four children found; the cast requires a LinearLayout root.
      return new DialogGroupOrderCompleteBinding((LinearLayout) rootView, closeButton,
          shareLinkLabel, viewOrderButton, orderAgainButton);
    }
    // getResourceName gives the package:type/entry form of the failing id, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
