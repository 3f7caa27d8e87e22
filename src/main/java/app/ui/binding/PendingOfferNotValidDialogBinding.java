/*
 * Holds typed references to the root and four child views of one inflated dialog layout. Both
 * inflate overloads build the view tree and pass it to bind. bind looks each child up by id in a
 * fixed order, and either throws on the first absent one or builds the instance through the
 * private constructor.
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
 * Binds the pending offer not valid dialog: caption, hint, primary and secondary buttons.
 */
public final class PendingOfferNotValidDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  private PendingOfferNotValidDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView captionText, @NonNull TextView hintText,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.hintText = hintText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingOfferNotValidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingOfferNotValidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root only takes layout params from parent. It is added below
    // only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pending_offer_not_valid_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingOfferNotValidDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.captionText;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when rootView is not a ViewGroup.
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      // The layout's top-level view must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new PendingOfferNotValidDialogBinding((LinearLayout) rootView, captionText, hintText,
          primaryButton, secondaryButton);
    }
    // id keeps the last value set before the break. With captionText and hintText found but
    // primaryButton absent, the message names the primaryButton resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
