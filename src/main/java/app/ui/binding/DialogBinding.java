/*
 * Exposes the views of a dialog layout rooted at a ConstraintLayout: a header, cancel and confirm
 * buttons, and title and message texts. Both inflate overloads produce the root view and delegate
 * to bind; the one-argument form builds it with no parent. bind looks the children up in a fixed
 * order, stops at the first missing one and throws, so every public field of a returned instance
 * is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;

public final class DialogBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout headerLayout;

  public final MaterialButton cancelButton;

  public final MaterialButton confirmButton;

  /**
   * Same object as the root view.
   */
  public final ConstraintLayout container;

  public final TextView titleText;

  public final TextView messageText;

  private DialogBinding(ConstraintLayout rootView, LinearLayout headerLayout,
      MaterialButton cancelButton, MaterialButton confirmButton, ConstraintLayout container,
      TextView titleText, TextView messageText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.container = container;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static DialogBinding inflate(LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent. attachToParent is false, so
    // addView is never called on null.
    return inflate(inflater, null, false);
  }

  public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialogLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.headerLayoutId;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.cancelButtonId;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.confirmButtonId;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only once the header and both buttons are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.dialogTitleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.messageTextId;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new DialogBinding((ConstraintLayout) rootView, headerLayout, cancelButton,
          confirmButton, container, titleText, messageText);
    }
    // Example: if cancelButtonId and messageTextId are both absent, id still holds cancelButtonId
    // at this point, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
