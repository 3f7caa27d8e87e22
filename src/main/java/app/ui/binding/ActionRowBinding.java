/*
 * Looks up the add-to-cart row's child views by id under a root the caller has already inflated,
 * and keeps them as final fields. If a child id is not found, it fails fast with a
 * NullPointerException naming the first such id. Only bind is offered, so the root passed in must
 * come from a layout that holds these ids.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.res.R;

public final class ActionRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addToCartButton;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final MaterialButton viewCartButton;
  /** Names of the More tab's guest section (same views as above; moreGuestUser is the root). */
  public final TextView needAccountText;
  public final MaterialButton signInButton;
  public final MaterialButton signUpButton;
  public final LinearLayout moreGuestUser;

  private ActionRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addToCartButton,
      @NonNull LinearLayout buttonRow, @NonNull TextView errorText,
      @NonNull MaterialButton viewCartButton) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.buttonRow = buttonRow;
    this.errorText = errorText;
    this.viewCartButton = viewCartButton;
    // None of these aliases carries @NonNull, yet each is non-null, because the private
    // constructor is called only from bind and bind passes only views it has null-checked.
    this.needAccountText = errorText;
    this.signInButton = addToCartButton;
    this.signUpButton = viewCartButton;
    this.moreGuestUser = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup's value, so the
    // exception below names the first absent view and later ids are never tried.
    missingId: {
      id = R.id.add_to_cart_button;
      MaterialButton addToCartButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by cast instead; this
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout buttonRow = (LinearLayout) rootView;

      id = R.id.error_text;
      TextView errorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.view_cart_button;
      MaterialButton viewCartButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewCartButton == null) {
        break missingId;
      }

      // buttonRow is passed twice, so getRoot() and the buttonRow field return one object.
      return new ActionRowBinding(buttonRow, addToCartButton, buttonRow, errorText,
          viewCartButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
