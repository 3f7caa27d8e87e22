/*
 * Binds the field-and-button layout. inflate creates the view tree, and bind finds the action
 * button and the required text field by id, throwing at the first one that is absent. The root
 * FrameLayout is kept both as the private root and as the public container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.cynolix.view.RequiredStringField;

import androidx.viewbinding.ViewBindings;

public final class FieldButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RequiredStringField inputField;

  private FieldButtonBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull FrameLayout container, @NonNull RequiredStringField inputField) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.inputField = inputField;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the inflater returns the layout root, which bind expects, while the
    // parent still shapes its layout params.
    View root = inflater.inflate(res.LayoutIds.fieldButton, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldButtonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = res.ResourceIds.fieldButtonAction;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // No lookup is needed: container is the root cast to FrameLayout, so this step never breaks
      // out.
      FrameLayout container = (FrameLayout) rootView;

      id = res.ResourceIds.fieldButtonInput;
      RequiredStringField inputField = (RequiredStringField) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      return new FieldButtonBinding((FrameLayout) rootView, actionButton, container, inputField);
    }
    // id holds the last id tried; if only inputField is missing, the message names the
    // fieldButtonInput resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
