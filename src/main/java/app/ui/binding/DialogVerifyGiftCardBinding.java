/*
 * Inflates the dialog_verify_gift_card layout and binds the gift card number field, the apply
 * button and a nested binding for the loading overlay. bind resolves the three children in order,
 * then passes the overlay's view to IncludedViewBinding.bind. Callers therefore work with the
 * overlay through that binding rather than a bare View. Any missing view stops binding with an
 * exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cynolix.view.RequiredStringField;
import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the verify gift card dialog: the card number field, the apply button and the loading
 * overlay.
 */
public final class DialogVerifyGiftCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RequiredStringField giftCardNumberInput;

  @NonNull
  public final MaterialButton applyButton;

  /**
   * Unlike the other fields, this is a binding object built from the view found under the
   * loadingIndicatorLayout id, not the view itself.
   */
  @NonNull
  public final IncludedViewBinding loadingIndicatorLayout;

  private DialogVerifyGiftCardBinding(@NonNull LinearLayout rootView,
      @NonNull RequiredStringField giftCardNumberInput, @NonNull MaterialButton applyButton,
      @NonNull IncludedViewBinding loadingIndicatorLayout) {
    this.rootView = rootView;
    this.giftCardNumberInput = giftCardNumberInput;
    this.applyButton = applyButton;
    this.loadingIndicatorLayout = loadingIndicatorLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerifyGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root; addView below attaches it when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_verify_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerifyGiftCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.giftCardNumberInput;
      // The field type is RequiredStringField, so the view with this id must be of that type for
      // the assignment to succeed.
      RequiredStringField giftCardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (giftCardNumberInput == null) {
        break missingId;
      }

      id = R.id.applyButton;
      MaterialButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.loadingIndicatorLayout;
      // Looked up as a plain View because only its presence is checked here; the nested bind
      // handles what is inside it.
      View loadingIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorLayout == null) {
        break missingId;
      }
      // Runs only after all three lookups succeed. An exception thrown inside the nested bind is
      // not caught here, so it reaches the caller unchanged.
      IncludedViewBinding binding_loadingIndicatorLayout = IncludedViewBinding.bind(loadingIndicatorLayout);
      return new DialogVerifyGiftCardBinding((LinearLayout) rootView, giftCardNumberInput,
          applyButton, binding_loadingIndicatorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
