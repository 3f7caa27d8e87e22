/*
 * Holds typed references to the group order details layout: toolbar, six texts, the items list,
 * the leave button, the add button and the bottom bar. The bottom bar is exposed as its own
 * IncludedViewBinding rather than as a view. bind resolves the children by id in field order and
 * wraps the bottom bar view last. It builds the binding only if every lookup found a view. The
 * inflate overloads create R.layout.activity_group_order_details and pass it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.R;

/**
 * Binds the group order details screen: toolbar, the store map (id lb, looked up by the activity), the
 * summary texts, the member list, the leave and share buttons and the loading overlay.
 */
public final class ActivityGroupOrderDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final MaterialButton leaveGroupOrderButton;

  @NonNull
  public final FloatingActionButton fabAdd;

  /**
   * Typed as a nested binding, so views inside the bottom bar are reached through it, not through
   * this class's fields.
   */
  @NonNull
  public final IncludedViewBinding bottomBar;

  /**
   * Private constructor: bind supplies every argument, each already checked for null.
   */
  private ActivityGroupOrderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull TextView summaryText,
      @NonNull TextView titleText,
      @NonNull TextView totalLabel,
      @NonNull TextView priceText,
      @NonNull TextView emptyText,
      @NonNull TextView hintText,
      @NonNull RecyclerView itemsList,
      @NonNull MaterialButton leaveGroupOrderButton,
      @NonNull FloatingActionButton fabAdd,
      @NonNull IncludedViewBinding bottomBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.totalLabel = totalLabel;
    this.priceText = priceText;
    this.emptyText = emptyText;
    this.hintText = hintText;
    this.itemsList = itemsList;
    this.leaveGroupOrderButton = leaveGroupOrderButton;
    this.fabAdd = fabAdd;
    this.bottomBar = bottomBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when it is non-null. addView below throws when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_group_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupOrderDetailsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // Lookups stop at the first null and leave id on that view for the message below.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.itemsList;
      // A RecyclerView is needed under this id; a view of another class there fails with
      // ClassCastException at this assignment.
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.leaveGroupOrderButton;
      MaterialButton leaveGroupOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroupOrderButton == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      // The bottom bar is found as a plain View first, so only its presence is checked here before
      // it goes to IncludedViewBinding.bind.
      View bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
        break missingId;
      }
      // Runs only after all eleven lookups succeed. An exception thrown from it passes straight
      // out of bind rather than through the message below.
      IncludedViewBinding bottomBar = IncludedViewBinding.bind(bottomBarView);

      return new ActivityGroupOrderDetailsBinding((LinearLayout) rootView, toolbar, summaryText, titleText, totalLabel, priceText, emptyText, hintText, itemsList, leaveGroupOrderButton, fabAdd, bottomBar);
    }
    // Example: with fabAdd absent, the message reads "Missing required view with ID: " followed by
    // the package-qualified name ending in id/fabAdd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
