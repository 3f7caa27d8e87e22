/*
 * Holds typed references to the views of one row layout whose root is a ConstraintLayout, so
 * callers use fields instead of repeated id lookups. inflate builds the view tree from
 * LayoutIds.barrierRow and hands its root to bind. bind finds each required child by id and fails
 * with the resource name of the first one absent. Instances come only from these two static
 * methods, since the constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ResourceIds;

public final class BarrierRowBinding {
  /**
   * Same object as the public container field, because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final View divider;

  private BarrierRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
                            @NonNull Barrier barrier, @NonNull ImageView icon,
                            @NonNull ConstraintLayout container, @NonNull TextView description,
                            @NonNull CheckBox checkBox, @NonNull View divider) {
    this.rootView = rootView;
    this.label = label;
    this.barrier = barrier;
    this.icon = icon;
    this.container = container;
    this.description = description;
    this.checkBox = checkBox;
    this.divider = divider;
  }

  @NonNull
  public static BarrierRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view; attaching is then done by hand. When attachToParent is true, parent
    // must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.barrierRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already added to parent.
    return BarrierRowBinding.bind(root);
  }

  @NonNull
  public static BarrierRowBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the child that was missing.
    int id;
    // Children are looked up in turn; the first missing one breaks out with its id.
    missingId: {
      id = ResourceIds.rowLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.rowBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.rowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root itself is the container; this cast throws ClassCastException if the root is not a
      // ConstraintLayout, before the remaining lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.rowDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.rowCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.rowDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new BarrierRowBinding((ConstraintLayout) rootView, label, barrier, icon, container,
          description, checkBox, divider);
    }
    // Reached only by a break. For example, if label is present but barrier is absent, id is still
    // rowBarrier and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
