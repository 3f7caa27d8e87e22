/*
 * Binds a summary row, inflated from StringIds.itemSummary, holding three TextViews, a
 * MaterialButton and two ImageViews. inflate builds the tree and passes the root to bind. bind
 * finds the six children in order, then uses the root itself as summaryLayout. The first missing
 * id ends in a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class ItemSummaryBinding {
  private final ConstraintLayout rootView;

  public final TextView summaryHeaderText;

  public final TextView summaryLabelText;

  public final MaterialButton summaryButton;

  public final ImageView summaryImage;

  public final ImageView summaryIcon;

  public final TextView summaryValueText;

  /**
   * summaryLayout is the root, not a child, so it is the same object that getRoot returns.
   */
  public final ConstraintLayout summaryLayout;

  private ItemSummaryBinding(ConstraintLayout rootView, TextView summaryHeaderText,
      TextView summaryLabelText, MaterialButton summaryButton, ImageView summaryImage,
      ImageView summaryIcon, TextView summaryValueText, ConstraintLayout summaryLayout) {
    this.rootView = rootView;
    this.summaryHeaderText = summaryHeaderText;
    this.summaryLabelText = summaryLabelText;
    this.summaryButton = summaryButton;
    this.summaryImage = summaryImage;
    this.summaryIcon = summaryIcon;
    this.summaryValueText = summaryValueText;
    this.summaryLayout = summaryLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached, and it is added to parent only when attachToParent is true. In
   * that case parent must not be null.
   */
  public static ItemSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(StringIds.itemSummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run in a fixed order: header, label, button, image, icon, value. Only the first
   * missing id is reported, even if more are absent.
   */
  public static ItemSummaryBinding bind(View rootView) {
    // Looks up each required child in order; the first missing id is reported below.
    int id;
    missingId: {
      id = ResourceIds.summaryHeaderText;
      TextView summaryHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryHeaderText == null) {
        break missingId;
      }

      id = ResourceIds.summaryLabelText;
      TextView summaryLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryLabelText == null) {
        break missingId;
      }

      id = ResourceIds.summaryButton;
      MaterialButton summaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = ResourceIds.summaryImage;
      ImageView summaryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (summaryImage == null) {
        break missingId;
      }

      id = ResourceIds.summaryIcon;
      ImageView summaryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (summaryIcon == null) {
        break missingId;
      }

      id = ResourceIds.summaryValueText;
      TextView summaryValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryValueText == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException, but only after
      // all six children were found.
      ConstraintLayout summaryLayout = (ConstraintLayout) rootView;

      // rootView is cast a second time for the private root. Both casts give the object stored in
      // summaryLayout.
      return new ItemSummaryBinding((ConstraintLayout) rootView, summaryHeaderText,
          summaryLabelText, summaryButton, summaryImage, summaryIcon, summaryValueText,
          summaryLayout);
    }
    // If summaryIcon is absent, id equals ResourceIds.summaryIcon, and that name follows "Missing
    // required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
