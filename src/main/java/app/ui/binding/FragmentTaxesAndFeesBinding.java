/*
 * Maps the fragment_taxes_and_fees layout to a close button and two value texts. inflate creates
 * the tree, attaches it if asked, then calls bind. bind looks up the three views in order and
 * returns a binding only when each one is found.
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
 * Binds the taxes and fees sheet: close button, taxes and fees values.
 */
public final class FragmentTaxesAndFeesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton taxesAndFeesCloseButton;

  @NonNull
  public final TextView taxesValue;

  @NonNull
  public final TextView feesValue;

  /**
   * Only bind calls this, after every lookup has returned a view, so the non-null fields hold for
   * every instance.
   */
  private FragmentTaxesAndFeesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton taxesAndFeesCloseButton, @NonNull TextView taxesValue,
      @NonNull TextView feesValue) {
    this.rootView = rootView;
    this.taxesAndFeesCloseButton = taxesAndFeesCloseButton;
    this.taxesValue = taxesValue;
    this.feesValue = feesValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaxesAndFeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaxesAndFeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, and attaching happens
    // separately so root stays the inflated view. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_taxes_and_fees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaxesAndFeesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.taxesAndFeesCloseButton;
      MaterialButton taxesAndFeesCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (taxesAndFeesCloseButton == null) {
        break missingId;
      }

      // Runs only after the close button was found; if taxesValue is missing, id stays
      // R.id.taxesValue for the error message.
      id = R.id.taxesValue;
      TextView taxesValue = ViewBindings.findChildViewById(rootView, id);
      if (taxesValue == null) {
        break missingId;
      }

      id = R.id.feesValue;
      TextView feesValue = ViewBindings.findChildViewById(rootView, id);
      if (feesValue == null) {
        break missingId;
      }
      return new FragmentTaxesAndFeesBinding((LinearLayout) rootView, taxesAndFeesCloseButton,
          taxesValue, feesValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
