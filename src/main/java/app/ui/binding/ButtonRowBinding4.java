/*
 * Binds a row layout, inflated from StringIds.buttonRow, holding one MaterialButton and two
 * TextViews. inflate builds the view and hands its root to bind, which finds the three children in
 * order. bind throws a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding4 {
  private final ConstraintLayout rootView;

  public final MaterialButton rowButton;

  public final TextView rowMessage;

  public final TextView rowTitle;

  /**
   * The root is stored but not exposed by any method in this class.
   */
  private ButtonRowBinding4(ConstraintLayout rootView, MaterialButton rowButton,
      TextView rowMessage, TextView rowTitle) {
    this.rootView = rootView;
    this.rowButton = rowButton;
    this.rowMessage = rowMessage;
    this.rowTitle = rowTitle;
  }

  /**
   * inflate is told not to attach, so it returns the row's root rather than parent. When
   * attachToParent is true, parent must be non-null for addView.
   */
  public static ButtonRowBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(StringIds.buttonRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonRowBinding4 bind(View rootView) {
    // Looks up each required child in order; the first missing id is reported below.
    int id;
    // Each break leaves id set to the lookup that failed, for the message after this block.
    missingId: {
      id = ResourceIds.rowButton;
      MaterialButton rowButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (rowButton == null) {
        break missingId;
      }

      id = ResourceIds.rowMessage;
      TextView rowMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowMessage == null) {
        break missingId;
      }

      id = ResourceIds.rowTitle;
      TextView rowTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children are found.
      return new ButtonRowBinding4((ConstraintLayout) rootView, rowButton, rowMessage, rowTitle);
    }
    // If rowMessage is missing, the message names ResourceIds.rowMessage, since id was set just
    // before that failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
