/*
 * Gives typed access to a button bar layout: a LinearLayout root with three material buttons and
 * two text views. inflate builds the layout from its resource and hands the result to bind. bind
 * finds each child by id and throws as soon as one is absent, so a returned instance holds a
 * non-null reference in every field.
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

public final class ButtonBarBinding4 {
  private final LinearLayout rootView;

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final MaterialButton thirdButton;

  /**
   * Refers to the same view as the root; the layout root doubles as this container.
   */
  public final LinearLayout container;

  public final TextView primaryText;

  public final TextView secondaryText;

  private ButtonBarBinding4(LinearLayout rootView, MaterialButton firstButton,
      MaterialButton secondButton, MaterialButton thirdButton, LinearLayout container,
      TextView primaryText, TextView secondaryText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static ButtonBarBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root rather than the
    // parent, and that root is what bind needs; the parent still supplies layout params. Because
    // the view is attached by hand afterwards, attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.buttonBarLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonBarBinding4 bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.firstButtonId;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.secondButtonId;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.thirdButtonId;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException, but only after all
      // three buttons have been found.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.primaryTextId;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryTextId;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new ButtonBarBinding4((LinearLayout) rootView, firstButton, secondButton, thirdButton,
          container, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
