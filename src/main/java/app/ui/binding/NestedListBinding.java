/*
 * Binds a ConstraintLayout screen holding title, subtitle and footer text, a LinearLayout
 * container, and three included sections each wrapped in its own binding. bind looks up seven ids
 * in order and binds each include as soon as it is found. It throws a NullPointerException naming
 * the first id that is absent. inflate builds the view from the nestedList layout and then binds
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

/** View binding for the {@code StringIds.nestedList} layout. */
public final class NestedListBinding {
  private final ConstraintLayout rootView;
  public final DetailGridBinding firstInclude;
  public final ActionRowBinding secondInclude;
  public final TextView footerView;
  public final LinearLayout linearContainer;
  /**
   * Same object as rootView; bind passes root in both slots.
   */
  public final ConstraintLayout constraintContainer;
  public final TextView subtitleView;
  public final TextView titleView;
  public final SettingsBinding thirdInclude;

  private NestedListBinding(ConstraintLayout rootView, DetailGridBinding firstInclude, ActionRowBinding
      secondInclude, TextView footerView, LinearLayout linearContainer, ConstraintLayout constraintContainer,
      TextView subtitleView, TextView titleView, SettingsBinding thirdInclude) {
    this.rootView = rootView;
    this.firstInclude = firstInclude;
    this.secondInclude = secondInclude;
    this.footerView = footerView;
    this.linearContainer = linearContainer;
    this.constraintContainer = constraintContainer;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.thirdInclude = thirdInclude;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is not cast until the title, the first two includes, the subtitle and the settings
   * include are resolved, so a wrong root type fails only after those lookups pass.
   */
  public static NestedListBinding bind(View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = ResourceIds.nestedListTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.detailGrid;
      View firstInclude = ViewBindings.findChildViewById(rootView, id);
      if (firstInclude == null) {
        break missingId;
      }
      // Nested binds run in lookup order: detail grid, action row, then settings. Whatever those
      // classes check happens before the later ids here are tried.
      DetailGridBinding binding_firstInclude = DetailGridBinding.bind(firstInclude);

      id = ResourceIds.actionRow;
      View secondInclude = ViewBindings.findChildViewById(rootView, id);
      if (secondInclude == null) {
        break missingId;
      }
      ActionRowBinding binding_secondInclude = ActionRowBinding.bind(secondInclude);

      id = ResourceIds.nestedListSubtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.settingsPanel;
      View thirdInclude = ViewBindings.findChildViewById(rootView, id);
      if (thirdInclude == null) {
        break missingId;
      }
      SettingsBinding binding_thirdInclude = SettingsBinding.bind(thirdInclude);

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ResourceIds.linearContainer;
      // The container is required; when it is absent, bind throws with the linearContainer
      // resource name.
      LinearLayout onWidthMoreThan600_linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (onWidthMoreThan600_linearContainer == null) {
        break missingId;
      }

      id = ResourceIds.nestedListFooter;
      TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Argument order differs from field order. The fourth and fifth slots take footerView and
      // the container, and root fills both rootView and constraintContainer.
      return new NestedListBinding(root, binding_firstInclude, binding_secondInclude, footerView,
          onWidthMoreThan600_linearContainer, root, subtitleView, titleView,
          binding_thirdInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NestedListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(StringIds.nestedList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
