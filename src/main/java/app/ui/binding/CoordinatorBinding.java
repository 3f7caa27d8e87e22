/*
 * Binds a layout rooted at a CoordinatorLayout, including a nested layout reached through an
 * include, to typed fields. inflate creates the tree from LayoutIds.coordinator and calls bind.
 * bind finds nine views by id, then locates the included view and wraps it with
 * IncludedViewBinding.bind so its children can be reached through includedBinding. A binding
 * exists only when every step succeeds; otherwise bind throws with the name of the first id not
 * found, in lookup order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class CoordinatorBinding {
  @NonNull
  public final Button closeButton;

  /**
   * The root itself, the same object getRoot returns, not a child found by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView footerText;

  /**
   * Binding for the included layout, built by IncludedViewBinding.bind from the view with id
   * ResourceIds.includedView.
   */
  @NonNull
  public final IncludedViewBinding includedBinding;

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Private; only bind creates instances, and only after every argument has been found.
   */
  private CoordinatorBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView iconImage,
      @NonNull Guideline startGuideline, @NonNull CoordinatorLayout coordinatorRoot,
      @NonNull Guideline endGuideline, @NonNull TextView headerText,
      @NonNull TextView footerText, @NonNull LinearLayout contentRow,
      @NonNull Button closeButton, @NonNull IncludedViewBinding includedBinding) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.startGuideline = startGuideline;
    this.coordinatorRoot = coordinatorRoot;
    this.endGuideline = endGuideline;
    this.headerText = headerText;
    this.footerText = footerText;
    this.contentRow = contentRow;
    this.closeButton = closeButton;
    this.includedBinding = includedBinding;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the layout root rather than the parent; parent only
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.coordinator, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.coordinatorTitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.coordinatorSubtitleText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.coordinatorIconImage;
      final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.startGuideline;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Placed between the guideline lookups, so missing views among the first four are reported
      // before a root of another type raises ClassCastException here.
      final CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

      id = ResourceIds.endGuideline;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ResourceIds.coordinatorHeaderText;
      final TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.coordinatorFooterText;
      final TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.coordinatorContentRow;
      final LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = ResourceIds.closeButton;
      final Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.includedView;
      // Fetched as a plain View because its own children are bound by IncludedViewBinding rather
      // than here.
      final View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so any failure inside IncludedViewBinding.bind propagates
      // out of this method before the binding is built.
      final IncludedViewBinding binding_includedBinding = IncludedViewBinding.bind(includedBinding);

      return new CoordinatorBinding((CoordinatorLayout) rootView, titleText, subtitleText,
          iconImage, startGuideline, coordinatorRoot, endGuideline, headerText, footerText,
          contentRow, closeButton, binding_includedBinding);
    }
    // id is the one whose lookup returned null; its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
