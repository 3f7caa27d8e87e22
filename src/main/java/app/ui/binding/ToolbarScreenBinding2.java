/*
 * Binds a toolbar screen laid out in a ConstraintLayout with a header, a list, a scroll area, an
 * input field, buttons and an included footer. The one-argument inflate forwards with no parent,
 * and the three-argument form builds the tree. bind resolves each required child by id in a fixed
 * order, building the footer's own binding along the way. The first absent view ends the lookups
 * with a NullPointerException naming its resource; otherwise the private constructor stores each
 * reference in a final field. contentLayout is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cynolix.view.RequiredStringField;

import androidx.viewbinding.ViewBindings;

public final class ToolbarScreenBinding2 {
  /**
   * Returned by getRoot; contentLayout holds the same reference, while headerLayout is a separate
   * ConstraintLayout found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout listHeaderLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final RequiredStringField inputField;

  /**
   * A nested binding built from the included view; that layout's children are reached through it.
   */
  @NonNull
  public final IncludedViewBinding footer;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind calls it only after every lookup has succeeded.
   */
  private ToolbarScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconView,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull TextView titleView, @NonNull ConstraintLayout headerLayout,
      @NonNull LinearLayout listHeaderLayout, @NonNull ImageButton backButton,
      @NonNull LinearLayout actionsLayout, @NonNull RequiredStringField inputField,
      @NonNull IncludedViewBinding footer, @NonNull LinearLayout bottomLayout,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull TextView emptyText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleView = titleView;
    this.headerLayout = headerLayout;
    this.listHeaderLayout = listHeaderLayout;
    this.backButton = backButton;
    this.actionsLayout = actionsLayout;
    this.inputField = inputField;
    this.footer = footer;
    this.bottomLayout = bottomLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent means no ViewGroup to build layout params from and no attaching; addView is never
    // reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout root that bind casts to
    // ConstraintLayout; the parent only informs layout params.
    View root = inflater.inflate(res.LayoutIds.toolbarScreen, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScreenBinding2 bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      // The root becomes contentLayout before any id is set. Every later break follows an
      // assignment to id, so the error path always has an assigned id. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = res.ResourceIds.toolbarScreenIcon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = res.ResourceIds.toolbarScreenPrimaryButton;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = res.ResourceIds.toolbarScreenSecondaryButton;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = res.ResourceIds.toolbarScreenTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = res.ResourceIds.toolbarScreenHeader;
      // A second ConstraintLayout, distinct from the root, found by id like the other children.
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = res.ResourceIds.toolbarScreenListHeader;
      LinearLayout listHeaderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listHeaderLayout == null) {
        break missingId;
      }

      id = res.ResourceIds.toolbarScreenBackButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = res.ResourceIds.toolbarScreenActions;
      LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = res.ResourceIds.toolbarScreenInputField;
      RequiredStringField inputField = (RequiredStringField) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // Uses the includedFooter id shared with ButtonGridBinding and PhoneEntryBinding; the search
      // only looks beneath this rootView, so those layouts do not interfere.
      id = res.ResourceIds.includedFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here and leaves this method.
      IncludedViewBinding footerBinding = IncludedViewBinding.bind(footer);

      id = res.ResourceIds.toolbarScreenBottom;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = res.ResourceIds.toolbarScreenRecycler;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This same id is bound as SmoothNestedScrollView in PhoneEntryBinding. Here a child of a
      // class not assignable to NestedScrollView throws ClassCastException.
      id = res.ResourceIds.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = res.ResourceIds.toolbarScreenEmptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = res.ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarScreenBinding2((ConstraintLayout) rootView, contentLayout,
          iconView, primaryButton, secondaryButton, titleView, headerLayout, listHeaderLayout,
          backButton, actionsLayout, inputField, footerBinding, bottomLayout, recyclerView,
          scrollView, emptyText, toolbar);
    }
    // Example: if everything through the recycler is found but scrollView is absent, id equals the
    // shared scrollView id, emptyText and toolbar go unchecked, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
