/*
 * Gives typed access to the views of a detail screen whose root is a CoordinatorLayout: eight
 * labels, a header image, an action button, a divider, a note label, a scroll container, a toolbar
 * and the binding of an included layout. Either inflate overload produces the view tree and passes
 * it to bind. bind resolves the children in a fixed order and constructs the instance only after
 * every lookup succeeds. The included layout is bound by IncludedViewBinding.bind, so its own
 * children are resolved at that point too.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding4 {
  /**
   * Holds the same view as coordinatorLayout; bind fills both from one cast.
   */
  private final CoordinatorLayout rootView;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  public final TextView fourthLabel;

  public final TextView fifthLabel;

  public final TextView sixthLabel;

  public final TextView seventhLabel;

  public final TextView eighthLabel;

  public final ImageView headerImage;

  public final MaterialButton actionButton;

  public final View dividerView;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * Nested binding of the included layout rather than its bare view, so that layout's children are
   * reached through this field.
   */
  public final IncludedViewBinding includedBinding;

  public final TextView noteLabel;

  public final ScrollView scrollContainer;

  public final Toolbar toolbar;

  private DetailScreenBinding4(CoordinatorLayout rootView, TextView firstLabel, TextView secondLabel,
      TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel,
      TextView seventhLabel, TextView eighthLabel, ImageView headerImage,
      MaterialButton actionButton, View dividerView, CoordinatorLayout coordinatorLayout,
      IncludedViewBinding includedBinding, TextView noteLabel, ScrollView scrollContainer,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.headerImage = headerImage;
    this.actionButton = actionButton;
    this.dividerView = dividerView;
    this.coordinatorLayout = coordinatorLayout;
    this.includedBinding = includedBinding;
    this.noteLabel = noteLabel;
    this.scrollContainer = scrollContainer;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated without a parent's layout params and stays
   * detached.
   */
  public static DetailScreenBinding4 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given only to resolve layout params; inflation never attaches. addView attaches
   * instead, which requires a non-null parent when attachToParent is true.
   */
  public static DetailScreenBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.detailScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailScreenBinding4 bind(View rootView) {
    // A missing child breaks out of the block; id then names it in the exception.
    int id;
    // Lookups run top to bottom and stop at the first absence, so a layout missing several ids
    // reports only the earliest one in this order.
    missingId: {
      id = ResourceIds.detailFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.detailSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.detailThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ResourceIds.detailFourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ResourceIds.detailFifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = ResourceIds.detailSixthLabel;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = ResourceIds.detailSeventhLabel;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = ResourceIds.detailEighthLabel;
      TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = ResourceIds.detailHeaderImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ResourceIds.detailActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.detailDividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root itself is exposed as coordinatorLayout. The cast throws ClassCastException if the
      // inflated root is another type, after the first eleven children were already found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ResourceIds.includedView;
      View includedView;
      IncludedViewBinding includedBinding;
      // Only the included root is looked up here. It is then handed to IncludedViewBinding.bind,
      // and any exception from that call propagates out of bind directly rather than through the
      // missing-id path.
      includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      includedBinding = IncludedViewBinding.bind(includedView);

      id = ResourceIds.detailNoteLabel;
      TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = ResourceIds.detailScrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DetailScreenBinding4((CoordinatorLayout) rootView, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel, headerImage, actionButton, dividerView, coordinatorLayout, includedBinding, noteLabel, scrollContainer, toolbar);
    }
    // Reached only by a break, with id holding the resource that was not found. getResourceName
    // turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
