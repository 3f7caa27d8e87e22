/*
 * Holds typed references to the views of one inflated button-row layout: three material buttons,
 * two text labels and the row itself. inflate builds the view tree and hands it to bind. bind
 * looks up each child by resource id, casts the root, and only then calls the private constructor,
 * so every public field of a returned instance is non-null. A child that cannot be found stops
 * binding with a NullPointerException that names its resource.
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

public final class ButtonRowBinding6 {
  /**
   * Same view as buttonRow; bind fills both fields from one cast of the root.
   */
  private final LinearLayout rootView;

  public final MaterialButton firstButton;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final MaterialButton secondButton;

  public final LinearLayout buttonRow;

  public final MaterialButton thirdButton;

  private ButtonRowBinding6(LinearLayout rootView, MaterialButton firstButton, TextView firstLabel,
      TextView secondLabel, MaterialButton secondButton, LinearLayout buttonRow,
      MaterialButton thirdButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.secondButton = secondButton;
    this.buttonRow = buttonRow;
    this.thirdButton = thirdButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed only so the root gets layout params from it, and inflation never
   * attaches. addView attaches instead, so parent must be non-null when attachToParent is true.
   */
  public static ButtonRowBinding6 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.buttonRowCateringDelivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonRowBinding6 bind(View rootView) {
    // A missing child breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = ResourceIds.buttonRowFirstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.buttonRowFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.buttonRowSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.buttonRowSecondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The row is the root itself, not a child. This cast throws ClassCastException for a root
      // that is not a LinearLayout, and it runs before the third button is looked up.
      LinearLayout buttonRow = (LinearLayout) rootView;

      id = ResourceIds.buttonRowThirdButton;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      return new ButtonRowBinding6((LinearLayout) rootView, firstButton, firstLabel, secondLabel, secondButton, buttonRow, thirdButton);
    }
    // Reached only through a break, so id still holds the lookup that returned null. With both the
    // second label and the third button absent, the message names the second label's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
