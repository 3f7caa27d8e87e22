/*
 * Wraps a list row layout rooted at a LinearLayout with an action button, a title and a subtitle.
 * inflate creates the row from its layout resource and passes it to bind. bind finds the three
 * children by id, casts the root, and throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;

public final class ListRowBinding {
  private final LinearLayout rootView;

  public final MaterialButton actionButton;

  /**
   * Same view as the root.
   */
  public final LinearLayout container;

  public final TextView titleText;

  public final TextView subtitleText;

  private ListRowBinding(LinearLayout rootView, MaterialButton actionButton,
      LinearLayout container, TextView titleText, TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static ListRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the row itself. The row is added to parent only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(LayoutIds.listRowLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.listRowActionButtonId;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast comes after the button lookup, so with the button missing, the missing-id error
      // wins over a wrong root type.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.listRowTitleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.listRowSubtitleTextId;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ListRowBinding((LinearLayout) rootView, actionButton, container, titleText,
          subtitleText);
    }
    // The message names the id left set by the step that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
