/*
 * Gives typed access to the checkout_form layout: a ConstraintLayout root with a toolbar, a scroll
 * container, name, email and password fields, guidelines, barriers, texts, buttons and an included
 * footer bound through FrameBinding. Either inflate overload produces the view tree and passes it
 * to bind, the only place the fields are filled. bind looks up each child by ID in a fixed order
 * and stops at the first missing one, reporting its resource name. The constructor runs only when
 * every lookup succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynolix.view.DoubleTextButton;

import app.R;

public final class CheckoutFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier actionBarrier;

  @NonNull
  public final Barrier buttonBarrier;

  /**
   * Same object as the root: bind casts rootView into it rather than looking it up as a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View dividerView;

  @NonNull
  public final DoubleTextButton doubleTextButton;

  /**
   * Filled from R.id.input_edit_text, not from an ID named after the field; SearchInputBinding
   * looks up the same ID within its own layout.
   */
  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView errorText;

  /**
   * Nested binding created by passing the view found at R.id.included_layout to FrameBinding.bind;
   * the included layout's views are reached through it.
   */
  @NonNull
  public final FrameBinding footerBinding;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final View separator;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView helperText;

  private CheckoutFormBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier actionBarrier,
      @NonNull Barrier buttonBarrier, @NonNull ConstraintLayout container,
      @NonNull View dividerView, @NonNull DoubleTextButton doubleTextButton,
      @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
      @NonNull Guideline endGuideline, @NonNull TextView errorText,
      @NonNull FrameBinding footerBinding, @NonNull Guideline guidelineStart,
      @NonNull ImageView iconImage, @NonNull LinearLayout leftColumn,
      @NonNull TextView titleText, @NonNull TextInputEditText nameInput, @NonNull View overlay,
      @NonNull TextInputLayout passwordLayout, @NonNull LinearLayout rightColumn,
      @NonNull View separator, @NonNull ScrollView scrollContainer, @NonNull TextView subtitleText,
      @NonNull MaterialButton submitButton, @NonNull Toolbar toolbar,
      @NonNull TextView helperText) {
    this.rootView = rootView;
    this.actionBarrier = actionBarrier;
    this.buttonBarrier = buttonBarrier;
    this.container = container;
    this.dividerView = dividerView;
    this.doubleTextButton = doubleTextButton;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.endGuideline = endGuideline;
    this.errorText = errorText;
    this.footerBinding = footerBinding;
    this.guidelineStart = guidelineStart;
    this.iconImage = iconImage;
    this.leftColumn = leftColumn;
    this.titleText = titleText;
    this.nameInput = nameInput;
    this.overlay = overlay;
    this.passwordLayout = passwordLayout;
    this.rightColumn = rightColumn;
    this.separator = separator;
    this.scrollContainer = scrollContainer;
    this.subtitleText = subtitleText;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.helperText = helperText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so no parent layout params are applied and the returned
    // root is detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root itself; with true,
    // LayoutInflater.inflate returns the parent instead.
    View root = inflater.inflate(R.layout.checkout_form, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; the one-argument overload passes false, so its null parent never
      // reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutFormBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break from this block leaves id holding the ID
    // that was not found. Lookup order decides which ID is reported when several are missing: a
    // layout lacking both separator and toolbar reports separator.
    missingId: {
      id = R.id.double_text_button;
      // findChildViewById returns null when no child of rootView has the ID, and its generic
      // result is cast to the declared type.
      DoubleTextButton doubleTextButton = ViewBindings.findChildViewById(rootView, id);
      if (doubleTextButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.action_barrier;
      Barrier actionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (actionBarrier == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.included_layout;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from FrameBinding.bind surfaces before
      // later IDs are checked.
      FrameBinding footerBinding = FrameBinding.bind(footerView);

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Placed mid-sequence: if every earlier view exists but the root is not a ConstraintLayout,
      // the ClassCastException comes before icon_image is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.button_barrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.left_column;
      LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = R.id.right_column;
      LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order. Swapping two
      // fields of the same type, such as the two Barriers or the two Guidelines, would still
      // compile and bind the wrong views.
      return new CheckoutFormBinding((ConstraintLayout) rootView, actionBarrier, buttonBarrier,
          container, dividerView, doubleTextButton, emailInput, emailLayout, endGuideline,
          errorText, footerBinding, guidelineStart, iconImage, leftColumn, titleText, nameInput,
          overlay, passwordLayout, rightColumn, separator, scrollContainer, subtitleText,
          submitButton, toolbar, helperText);
    }
    // getResourceName gives the name in package:type/entry form, so the message names the view as
    // it appears in the layout rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout lacking a required view fails at bind time, never later through
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
