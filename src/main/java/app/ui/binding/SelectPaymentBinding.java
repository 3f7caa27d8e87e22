/*
 * Holds typed references to the root and three child views of one inflated payment layout. Either
 * inflate overload builds the tree and calls bind. bind finds the list container and both buttons
 * in a fixed order and throws a NullPointerException naming the first absent id. Otherwise it
 * builds the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the select payment dialog: the saved payments list, Google Pay and add-new buttons.
 */
public final class SelectPaymentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout container found among the root's descendants; this class adds nothing to it.
   */
  @NonNull
  public final LinearLayout savedPaymentsList;

  @NonNull
  public final MaterialButton googlePayButton;

  @NonNull
  public final MaterialButton addNewButton;

  private SelectPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout savedPaymentsList, @NonNull MaterialButton googlePayButton,
      @NonNull MaterialButton addNewButton) {
    this.rootView = rootView;
    this.savedPaymentsList = savedPaymentsList;
    this.googlePayButton = googlePayButton;
    this.addNewButton = addNewButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes parent only a source of layout params. The view is attached below
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.select_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPaymentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.savedPaymentsList;
      LinearLayout savedPaymentsList = ViewBindings.findChildViewById(rootView, id);
      if (savedPaymentsList == null) {
        break missingId;
      }

      id = R.id.googlePayButton;
      MaterialButton googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id.addNewButton;
      MaterialButton addNewButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewButton == null) {
        break missingId;
      }
      // All three lookups succeeded; the cast requires a LinearLayout root.
      return new SelectPaymentBinding((LinearLayout) rootView, savedPaymentsList, googlePayButton,
          addNewButton);
    }
    // With savedPaymentsList and googlePayButton found but addNewButton absent, id is
    // R.id.addNewButton here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
