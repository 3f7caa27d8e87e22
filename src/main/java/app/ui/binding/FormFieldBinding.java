/*
 * Binds a form layout rooted at a FrameLayout that holds an included header, a submit button and a
 * RequiredStringField input. inflate builds it from StringIds.formField and passes the root to
 * bind. bind checks the header include, the button and the input in that order. The header's root
 * is handed to FrameBinding.bind to build a nested binding. The first missing id is named in the
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cynolix.view.RequiredStringField;

import app.res.ResourceIds;
import app.res.StringIds;

public final class FormFieldBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding built by FrameBinding.bind from the include's root view.
   */
  @NonNull
  public final FrameBinding header;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * This is the same object as the root, obtained by cast.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RequiredStringField inputField;

  private FormFieldBinding(@NonNull FrameLayout rootView, @NonNull FrameBinding header,
      @NonNull MaterialButton submitButton, @NonNull FrameLayout container,
      @NonNull RequiredStringField inputField) {
    this.rootView = rootView;
    this.header = header;
    this.submitButton = submitButton;
    this.container = container;
    this.inputField = inputField;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root. Attaching is done below, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(StringIds.formField, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // ToolbarScreenBinding uses the same include id. The lookup is limited to this root.
      id = ResourceIds.headerInclude;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // FrameBinding.bind runs before the submit button and the input field are checked.
      FrameBinding binding_header = FrameBinding.bind(header);

      id = ResourceIds.formSubmitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast only after the header and button are found. It throws if the root is not
      // a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = ResourceIds.formInputField;
      RequiredStringField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      return new FormFieldBinding((FrameLayout) rootView, binding_header, submitButton, container,
          inputField);
    }
    // id holds the id of the view that was not found. For example, if only the input field is
    // missing, ResourceIds.formInputField is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
