/*
 * Wraps one inflated list-item view and holds typed references to its barrier, title, subtitle,
 * icon, checkbox and divider children. bind looks each child up by id in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first id it could not find.
 * inflate creates the view from the barrierItem layout, adds it to a parent if asked, then hands
 * it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

/** View binding for the {@code StringIds.barrierItem} layout. */
public final class BarrierItemBinding {
  private final ConstraintLayout rootView;
  public final Barrier barrier;
  public final View dividerView;
  /**
   * Same object as rootView: bind passes the cast root in both slots, so this public field exposes
   * the root to callers.
   */
  public final ConstraintLayout constraintContainer;
  public final ImageView iconView;
  public final TextView subtitleView;
  public final TextView titleView;
  public final CheckBox selectCheckBox;

  private BarrierItemBinding(ConstraintLayout rootView, Barrier barrier, View dividerView,
      ConstraintLayout constraintContainer, ImageView iconView, TextView subtitleView,
      TextView titleView, CheckBox selectCheckBox) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.dividerView = dividerView;
    this.constraintContainer = constraintContainer;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.selectCheckBox = selectCheckBox;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout that holds every listed child id. Lookups run in the order
   * barrier, title, icon, subtitle, checkbox, divider. The cast to ConstraintLayout happens only
   * after the first four lookups succeed, so a missing child among those is reported before a
   * wrong root type raises ClassCastException.
   */
  public static BarrierItemBinding bind(View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = ResourceIds.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.itemTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.itemIcon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.itemSubtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ResourceIds.selectCheckBox;
      CheckBox selectCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new BarrierItemBinding(root, barrier, dividerView, root,
          iconView, subtitleView, titleView, selectCheckBox);
    }
    // Reached only through break, so id still holds the lookup that failed. For example, a missing
    // icon leaves id equal to ResourceIds.itemIcon, and that resource's name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static BarrierItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root rather than the parent, which
    // is what bind casts, while the parent still supplies layout params. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(StringIds.barrierItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
