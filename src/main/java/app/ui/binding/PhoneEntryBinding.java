/*
 * Binds the phone-entry screen, a CoordinatorLayout root holding a toolbar, scroll view, phone
 * field, radio options, buttons, guidelines and an included footer. The one-argument inflate
 * forwards with no parent, and the three-argument inflate creates the tree and hands its root to
 * bind. bind resolves each required child by id in a fixed order, turns the included footer into
 * its own binding, and throws at the first view it cannot find. Fields are final and set once in
 * the private constructor. coordinatorLayout is the same object as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.cynolix.view.RequiredPhoneField;
import com.cynolix.view.SmoothNestedScrollView;

import androidx.viewbinding.ViewBindings;

public final class PhoneEntryBinding {
  /**
   * Returned by getRoot; coordinatorLayout holds this same reference.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Guideline startGuideline;

  /**
   * A nested binding built from the included view, so that layout's children are reached through
   * it rather than through this class.
   */
  @NonNull
  public final IncludedViewBinding footer;

  @NonNull
  public final RequiredPhoneField phoneField;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final SmoothNestedScrollView scrollView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final ImageView flagIconView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FlexboxLayout optionsLayout;

  @NonNull
  public final RadioButton firstRadioButton;

  @NonNull
  public final RadioButton secondRadioButton;

  /**
   * Private: the only caller is bind, after every lookup has succeeded.
   */
  private PhoneEntryBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView iconView,
      @NonNull Guideline startGuideline, @NonNull IncludedViewBinding footer,
      @NonNull RequiredPhoneField phoneField, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull Button skipButton,
      @NonNull SmoothNestedScrollView scrollView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull MaterialButton submitButton, @NonNull ImageView flagIconView,
      @NonNull Guideline endGuideline, @NonNull TextView errorText, @NonNull Toolbar toolbar,
      @NonNull FlexboxLayout optionsLayout, @NonNull RadioButton firstRadioButton,
      @NonNull RadioButton secondRadioButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.startGuideline = startGuideline;
    this.footer = footer;
    this.phoneField = phoneField;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.skipButton = skipButton;
    this.scrollView = scrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.submitButton = submitButton;
    this.flagIconView = flagIconView;
    this.endGuideline = endGuideline;
    this.errorText = errorText;
    this.toolbar = toolbar;
    this.optionsLayout = optionsLayout;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from for the root,
    // and attachToParent false keeps addView from being reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the returned view is the layout root that bind casts; the parent
    // argument only shapes layout params.
    View root = inflater.inflate(res.LayoutIds.phoneEntry, parent, false);
    // true with a null parent would call addView on null and throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneEntryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // id is reassigned before every lookup, so on a break it names the first missing view in the
    // order written below, and the views after it are not checked.
    missingId: {
      id = res.ResourceIds.phoneEntryIcon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = res.ResourceIds.phoneEntryStartGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // includedFooter, scrollView and toolbar are id constants that other bindings in this
      // package also use. Each lookup searches only beneath this rootView, so those layouts do not
      // clash.
      id = res.ResourceIds.includedFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The included view becomes its own binding here; an exception thrown inside that bind is
      // not caught and leaves this method.
      IncludedViewBinding footerBinding = IncludedViewBinding.bind(footer);

      id = res.ResourceIds.phoneField;
      RequiredPhoneField phoneField = (RequiredPhoneField) ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = res.ResourceIds.phoneEntryTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = res.ResourceIds.phoneEntrySubtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = res.ResourceIds.phoneEntrySkipButton;
      Button skipButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = res.ResourceIds.scrollView;
      // This id is cast to SmoothNestedScrollView here, while ToolbarScreenBinding2 casts the same
      // id to NestedScrollView. Each layout must declare the type its binding expects, or the cast
      // throws ClassCastException.
      SmoothNestedScrollView scrollView = (SmoothNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root doubles as coordinatorLayout; this step sits mid-sequence, needs no lookup and
      // cannot break out.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = res.ResourceIds.phoneEntrySubmitButton;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = res.ResourceIds.phoneEntryFlagIcon;
      ImageView flagIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flagIconView == null) {
        break missingId;
      }

      id = res.ResourceIds.phoneEntryEndGuideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = res.ResourceIds.phoneEntryErrorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = res.ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = res.ResourceIds.phoneEntryOptions;
      FlexboxLayout optionsLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = res.ResourceIds.phoneEntryFirstRadio;
      RadioButton firstRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = res.ResourceIds.phoneEntrySecondRadio;
      RadioButton secondRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      return new PhoneEntryBinding((CoordinatorLayout) rootView, iconView, startGuideline,
          footerBinding, phoneField, titleView, subtitleView, skipButton, scrollView,
          coordinatorLayout, submitButton, flagIconView, endGuideline, errorText, toolbar,
          optionsLayout, firstRadioButton, secondRadioButton);
    }
    // Example: if every view through the toolbar exists but optionsLayout is absent, id equals
    // phoneEntryOptions here, and both radio buttons go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
