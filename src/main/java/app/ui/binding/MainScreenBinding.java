/*
 * Binds a screen with a CoordinatorLayout root holding a toolbar, a header title, subtitle and
 * icon, a caption, a PIN entry field, a submit button, a scroll view, a footer icon, two
 * guidelines and a FrameLayout include. bind resolves twelve ids in a fixed order and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id. The two inflate methods create the view from the mainScreen layout, the shorter one
 * with no parent, and both end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.cynolix.view.PinEntryEditText;
import com.cynolix.view.SmoothNestedScrollView;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

/** View binding for the {@code StringIds.mainScreen} layout. */
public final class MainScreenBinding {
  private final CoordinatorLayout rootView;
  /**
   * Same object as rootView, since bind passes root in both slots.
   */
  public final CoordinatorLayout coordinatorContainer;
  /**
   * Wraps the included panel through FrameBinding.bind, which requires that view to be a
   * FrameLayout.
   */
  public final FrameBinding includedPanel;
  public final MaterialButton submitButton;
  public final ImageView headerIconView;
  public final Toolbar toolbar;
  public final TextView headerSubtitleView;
  public final SmoothNestedScrollView scrollView;
  public final TextView headerTitleView;
  public final ImageView footerIconView;
  public final TextView captionView;
  /**
   * Both guidelines are required just like visible views: dropping either id from the layout makes
   * bind throw.
   */
  public final Guideline bottomGuideline;
  public final PinEntryEditText pinEntryView;
  public final Guideline topGuideline;

  private MainScreenBinding(CoordinatorLayout rootView, CoordinatorLayout coordinatorContainer,
      FrameBinding includedPanel, MaterialButton submitButton, ImageView headerIconView, Toolbar
      toolbar, TextView headerSubtitleView, SmoothNestedScrollView scrollView, TextView headerTitleView,
      ImageView footerIconView, TextView captionView, Guideline bottomGuideline, PinEntryEditText
      pinEntryView, Guideline topGuideline) {
    this.rootView = rootView;
    this.coordinatorContainer = coordinatorContainer;
    this.includedPanel = includedPanel;
    this.submitButton = submitButton;
    this.headerIconView = headerIconView;
    this.toolbar = toolbar;
    this.headerSubtitleView = headerSubtitleView;
    this.scrollView = scrollView;
    this.headerTitleView = headerTitleView;
    this.footerIconView = footerIconView;
    this.captionView = captionView;
    this.bottomGuideline = bottomGuideline;
    this.pinEntryView = pinEntryView;
    this.topGuideline = topGuideline;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static MainScreenBinding bind(View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Casting first means a root that is not a CoordinatorLayout fails with ClassCastException
      // before any lookup.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = ResourceIds.headerTitle;
      TextView headerTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitleView == null) {
        break missingId;
      }

      id = ResourceIds.headerSubtitle;
      TextView headerSubtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitleView == null) {
        break missingId;
      }

      id = ResourceIds.headerIcon;
      ImageView headerIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerIconView == null) {
        break missingId;
      }

      id = ResourceIds.topGuideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = ResourceIds.caption;
      TextView captionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      // The include is bound as soon as it is found. Because FrameBinding.bind casts it, a panel
      // that is not a FrameLayout fails here, before pinEntry and the later ids are checked.
      id = ResourceIds.includedPanel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      FrameBinding binding_includedPanel = FrameBinding.bind(includedPanel);

      id = ResourceIds.pinEntry;
      PinEntryEditText pinEntryView = (PinEntryEditText) ViewBindings.findChildViewById(rootView, id);
      if (pinEntryView == null) {
        break missingId;
      }

      id = ResourceIds.submitButton;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      // The view with id scrollView must be a SmoothNestedScrollView; any other view type under
      // that id fails the cast.
      SmoothNestedScrollView scrollView = (SmoothNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.footerIcon;
      ImageView footerIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (footerIconView == null) {
        break missingId;
      }

      id = ResourceIds.bottomGuideline;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MainScreenBinding(root, root, binding_includedPanel,
          submitButton, headerIconView, toolbar, headerSubtitleView, scrollView, headerTitleView,
          footerIconView, captionView, bottomGuideline, pinEntryView, topGuideline);
    }
    // Reached only through break, with id set to the failed lookup. For example, a missing toolbar
    // gives the resource name of ResourceIds.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes a null parent and false, so the view is created without a parent to supply layout
   * params and is not attached anywhere.
   */
  public static MainScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is false even when attachToParent is true, so inflate returns the layout root for
    // bind. addView then attaches it, and parent must be non-null in that case.
    View root = inflater.inflate(StringIds.mainScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
