/*
 * Exposes a panel item layout whose ConstraintLayout root holds an image button, a title and a
 * subtitle. Both inflate overloads lead to bind. bind looks up the three children by id in order
 * and throws with the name of the first one missing. The root cast sits between the title and
 * subtitle lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ResourceIds;

public final class PanelItemBinding {
  private final ConstraintLayout rootView;

  public final ImageButton actionButton;

  public final TextView titleText;

  /**
   * Same object as the root.
   */
  public final ConstraintLayout container;

  public final TextView subtitleText;

  private PanelItemBinding(ConstraintLayout rootView, ImageButton actionButton,
      TextView titleText, ConstraintLayout container, TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.container = container;
    this.subtitleText = subtitleText;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static PanelItemBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static PanelItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.panelItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PanelItemBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.panelActionButtonId;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.panelTitleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only a root that has both the action button and the title reaches this cast. A root that
      // is not a ConstraintLayout then fails with ClassCastException before the subtitle is
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.panelSubtitleTextId;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new PanelItemBinding((ConstraintLayout) rootView, actionButton, titleText, container,
          subtitleText);
    }
    // Resolves id, the lookup that failed, to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
