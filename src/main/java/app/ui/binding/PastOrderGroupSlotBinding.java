/*
 * Gives typed access to the name and description texts of one slot row in a past order group.
 * Inflating past_order_group_slot leads straight into bind, which looks the two texts up in that
 * order. It returns the holder when both exist and otherwise throws, naming whichever id failed
 * first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * Binds one slot of a product group in a past order: the slot name (with its size) and its
 * description.
 */
public final class PastOrderGroupSlotBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pastOrderGroupSlotName;

  @NonNull
  public final TextView pastOrderGroupSlotDescription;

  private PastOrderGroupSlotBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pastOrderGroupSlotName, @NonNull TextView pastOrderGroupSlotDescription) {
    this.rootView = rootView;
    this.pastOrderGroupSlotName = pastOrderGroupSlotName;
    this.pastOrderGroupSlotDescription = pastOrderGroupSlotDescription;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastOrderGroupSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the returned view is this layout's root. With attachToParent
   * true, the root is then added to parent, which must be non-null.
   */
  @NonNull
  public static PastOrderGroupSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.past_order_group_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastOrderGroupSlotBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // Name is checked before description, so when both are absent the message reports
    // pastOrderGroupSlotName.
    missingId: {
      id = R.id.pastOrderGroupSlotName;
      TextView pastOrderGroupSlotName = ViewBindings.findChildViewById(rootView, id);
      if (pastOrderGroupSlotName == null) {
        break missingId;
      }

      id = R.id.pastOrderGroupSlotDescription;
      TextView pastOrderGroupSlotDescription = ViewBindings.findChildViewById(rootView, id);
      if (pastOrderGroupSlotDescription == null) {
        break missingId;
      }
      // The cast requires the root element of past_order_group_slot to be a LinearLayout.
      return new PastOrderGroupSlotBinding((LinearLayout) rootView, pastOrderGroupSlotName,
          pastOrderGroupSlotDescription);
    }
    // A lookup failure surfaces as a NullPointerException carrying the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
