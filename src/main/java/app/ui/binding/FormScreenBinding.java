/*
 * Collects typed references to the views of a form screen rooted in a CoordinatorLayout: two text
 * inputs with their layouts, three buttons, eight labels, an icon, containers, two side frames, a
 * spacer, a toolbar and the binding of an included layout. The inflate overloads build the tree
 * from the form layout and pass it to bind. bind walks a fixed list of ids and calls the private
 * constructor only after all of them resolve, so callers never receive a partly filled binding.
 * The first id not found ends binding with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class FormScreenBinding {
  /**
   * Same view as coordinatorLayout; this is what getRoot returns.
   */
  private final CoordinatorLayout rootView;

  public final MaterialButton firstButton;

  /**
   * Paired in use with firstInputLayout, but each is looked up by its own id, so both must be
   * present for bind to succeed.
   */
  public final TextInputEditText firstInput;

  public final TextInputLayout firstInputLayout;

  public final MaterialButton secondButton;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final ImageView iconImage;

  public final LinearLayout topContainer;

  public final CoordinatorLayout coordinatorLayout;

  public final FrameLayout frameContainer;

  public final TextView thirdLabel;

  public final LinearLayout bottomContainer;

  public final TextView fourthLabel;

  public final TextView fifthLabel;

  public final TextView sixthLabel;

  public final TextView seventhLabel;

  public final TextView eighthLabel;

  public final MaterialButton thirdButton;

  public final TextInputEditText secondInput;

  public final TextInputLayout secondInputLayout;

  /**
   * Binding for the included layout, built by IncludedViewBinding.bind from the included view
   * found by id.
   */
  public final IncludedViewBinding includedBinding;

  public final FrameLayout leftFrame;

  public final FrameLayout rightFrame;

  public final Space spacer;

  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes only non-null arguments. The argument
   * order must match the call at the end of bind.
   */
  private FormScreenBinding(CoordinatorLayout rootView, MaterialButton firstButton,
      TextInputEditText firstInput, TextInputLayout firstInputLayout, MaterialButton secondButton,
      TextView firstLabel, TextView secondLabel, ImageView iconImage, LinearLayout topContainer,
      CoordinatorLayout coordinatorLayout, FrameLayout frameContainer, TextView thirdLabel,
      LinearLayout bottomContainer, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel,
      TextView seventhLabel, TextView eighthLabel, MaterialButton thirdButton,
      TextInputEditText secondInput, TextInputLayout secondInputLayout,
      IncludedViewBinding includedBinding, FrameLayout leftFrame, FrameLayout rightFrame,
      Space spacer, Toolbar toolbar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstInput = firstInput;
    this.firstInputLayout = firstInputLayout;
    this.secondButton = secondButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.iconImage = iconImage;
    this.topContainer = topContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.frameContainer = frameContainer;
    this.thirdLabel = thirdLabel;
    this.bottomContainer = bottomContainer;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.thirdButton = thirdButton;
    this.secondInput = secondInput;
    this.secondInputLayout = secondInputLayout;
    this.includedBinding = includedBinding;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.spacer = spacer;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, which gives a root without parent layout
   * params.
   */
  public static FormScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. When attachToParent is true, addView adds the root, so parent must
   * then be non-null.
   */
  public static FormScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.formScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById call searches the root's descendants, not the root itself, which is why
   * the root is obtained by a cast instead.
   */
  public static FormScreenBinding bind(View rootView) {
    // A missing child breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = ResourceIds.formFirstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.formFirstInput;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ResourceIds.formFirstInputLayout;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.formSecondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.formFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.formSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.formIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.formTopContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The cast sits between lookups. A root of the wrong type throws ClassCastException here,
      // after the first eight children were already found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ResourceIds.formFrameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.formThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ResourceIds.formBottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ResourceIds.formFourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ResourceIds.formFifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = ResourceIds.formSixthLabel;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = ResourceIds.formSeventhLabel;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = ResourceIds.formEighthLabel;
      TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = ResourceIds.formThirdButton;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ResourceIds.formSecondInput;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds.formSecondInputLayout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.includedView;
      View includedView;
      IncludedViewBinding includedBinding;
      // The included root must exist before its children are bound. Failures inside
      // IncludedViewBinding.bind propagate from that call directly and skip the missing-id message
      // below.
      includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      includedBinding = IncludedViewBinding.bind(includedView);

      id = ResourceIds.leftFrame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = ResourceIds.rightFrame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = ResourceIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Uses the same id constant as the detail screen binding. The lookup is limited to this
      // root's descendants.
      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes twenty-six values in constructor order. The root goes in again as
      // coordinatorLayout, so both fields hold the same view.
      return new FormScreenBinding((CoordinatorLayout) rootView, firstButton, firstInput, firstInputLayout, secondButton, firstLabel, secondLabel, iconImage, topContainer, coordinatorLayout, frameContainer, thirdLabel, bottomContainer, fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel, thirdButton, secondInput, secondInputLayout, includedBinding, leftFrame, rightFrame, spacer, toolbar);
    }
    // Example: a layout lacking formSecondInputLayout passes every earlier lookup and breaks with
    // id set to that constant, so the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
