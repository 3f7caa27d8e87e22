/*
 * Binds a dialog's button area, whose root LinearLayout holds two labels and two material buttons.
 * inflate creates the layout and bind resolves each child by id, building the instance only when
 * all four are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class DialogButtonsBinding {
  private final LinearLayout rootView;

  public final LinearLayout buttonRow;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  private DialogButtonsBinding(LinearLayout rootView, LinearLayout buttonRow, TextView firstLabel,
      TextView secondLabel, MaterialButton firstButton, MaterialButton secondButton) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches; addView does so afterwards, so passing true for attachToParent needs
   * a non-null parent.
   */
  public static DialogButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialogButtons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogButtonsBinding bind(View rootView) {
    // A missing child breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      // The root doubles as buttonRow and is cast before any lookup, so a root that is not a
      // LinearLayout throws ClassCastException even if every child exists.
      LinearLayout buttonRow = (LinearLayout) rootView;

      id = ResourceIds.dialogFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.dialogSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.dialogFirstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.dialogSecondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      return new DialogButtonsBinding((LinearLayout) rootView, buttonRow, firstLabel, secondLabel, firstButton, secondButton);
    }
    // Example: if the first label is found but the second is not, id still equals
    // dialogSecondLabel here, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
