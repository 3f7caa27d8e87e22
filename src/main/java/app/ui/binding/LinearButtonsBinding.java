/*
 * Binds a LinearLayout-rooted layout with a title, two buttons and a caption. inflate builds the
 * tree, then bind resolves each child by id in order. It builds the binding only if every one is
 * present, and otherwise throws naming the first absent view. The root is exposed both through
 * getRoot and as buttonRow.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class LinearButtonsBinding {
  /**
   * buttonRow refers to this same object, so changes made through either reach one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextView captionView;

  private LinearButtonsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonRow,
      @NonNull TextView titleView, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull TextView captionView) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.titleView = titleView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.captionView = captionView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, so bind's LinearLayout cast applies
    // to it; the parent is still used for layout params.
    View root = inflater.inflate(res.LayoutIds.linearButtons, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearButtonsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      // This cast comes before any id is assigned. The error path still has an id, because each
      // break below comes after an assignment to id. A root of another class throws
      // ClassCastException here.
      LinearLayout buttonRow = (LinearLayout) rootView;

      id = res.ResourceIds.linearButtonsTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = res.ResourceIds.linearButtonsFirstButton;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = res.ResourceIds.linearButtonsSecondButton;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = res.ResourceIds.linearButtonsCaption;
      TextView captionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      return new LinearButtonsBinding((LinearLayout) rootView, buttonRow, titleView, firstButton,
          secondButton, captionView);
    }
    // Example: title and first button found but secondButton absent leaves id as
    // linearButtonsSecondButton, and the caption is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
