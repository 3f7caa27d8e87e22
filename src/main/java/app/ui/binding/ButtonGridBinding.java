/*
 * Wraps one inflated layout and exposes typed references to its title, buttons, frames and
 * included footer. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind looks up each required child by id in a fixed order, then either builds the binding
 * or throws at the first view it cannot find. Every field is final and is set once in the private
 * constructor, which only bind calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class ButtonGridBinding {
  /**
   * Same object as the public container field; bind fills both from one cast of the root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final IncludedViewBinding footer;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final MaterialButton fifthButton;

  @NonNull
  public final MaterialButton sixthButton;

  private ButtonGridBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView,
      @NonNull MaterialButton firstButton, @NonNull FrameLayout container,
      @NonNull FrameLayout contentFrame, @NonNull MaterialButton secondButton,
      @NonNull IncludedViewBinding footer, @NonNull MaterialButton thirdButton,
      @NonNull MaterialButton fourthButton, @NonNull MaterialButton fifthButton,
      @NonNull MaterialButton sixthButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.firstButton = firstButton;
    this.container = container;
    this.contentFrame = contentFrame;
    this.secondButton = secondButton;
    this.footer = footer;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while false keeps the
    // returned view the layout's own root. With true, inflate would return the parent and bind
    // would cast the wrong view.
    View root = inflater.inflate(res.LayoutIds.buttonGrid, parent, false);
    // true with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGridBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // Each step assigns id before searching, so when a null result breaks out of this labelled
    // block, id names the missing view and later views go unchecked.
    missingId: {
      id = res.ResourceIds.buttonGridTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = res.ResourceIds.buttonGridFirstButton;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // No lookup here: the root itself becomes container, and a root that is not a FrameLayout
      // throws ClassCastException rather than the missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      id = res.ResourceIds.buttonGridContentFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = res.ResourceIds.buttonGridSecondButton;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = res.ResourceIds.includedFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The included view gets its own binding here; an exception from that call is not caught and
      // leaves this method.
      IncludedViewBinding footerBinding = IncludedViewBinding.bind(footer);

      id = res.ResourceIds.buttonGridThirdButton;
      MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = res.ResourceIds.buttonGridFourthButton;
      MaterialButton fourthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = res.ResourceIds.buttonGridFifthButton;
      MaterialButton fifthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = res.ResourceIds.buttonGridSixthButton;
      MaterialButton sixthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      return new ButtonGridBinding((FrameLayout) rootView, titleView, firstButton, container,
          contentFrame, secondButton, footerBinding, thirdButton, fourthButton, fifthButton,
          sixthButton);
    }
    // Reached only through a break. For example, with the title and first button found but
    // contentFrame absent, id still holds buttonGridContentFrame, and getResourceName gives that
    // id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
