/*
 * Binds a form screen laid out in a ConstraintLayout. It holds name, email, phone, password,
 * confirm and address inputs with their TextInputLayout wrappers, section containers, labels, a
 * toolbar, a scroll view and a nested included layout. Both inflate overloads end in bind, which
 * resolves every child by id in a fixed order, casts the root once, and hands the included subtree
 * to its own binding class. The first missing id aborts the whole bind, so a partly filled
 * instance is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ResourceIds;

public final class FormScreenBinding2 {
  /**
   * The root as passed to bind, kept private and exposed through getRootView.
   */
  private final ConstraintLayout rootView;

  /**
   * Each input and the layout wrapping it are looked up by separate ids, so the layout must give
   * both an id.
   */
  public final TextInputEditText nameInput;

  public final TextInputLayout nameLayout;

  public final TextInputEditText emailInput;

  public final TextInputLayout emailLayout;

  public final TextInputEditText phoneInput;

  public final TextInputLayout phoneLayout;

  public final TextView headerText;

  public final MaterialButton submitButton;

  public final ImageView avatarImage;

  public final LinearLayout section1Layout;

  public final TextView section1Title;

  public final LinearLayout section2Layout;

  public final TextView section2Title;

  public final TextView hintText;

  public final TextView noteText;

  public final TextView statusText;

  public final TextView errorText;

  public final TextInputEditText passwordInput;

  public final TextInputLayout passwordLayout;

  /**
   * Same object as the root; it gets no separate lookup.
   */
  public final ConstraintLayout formContainer;

  public final Barrier fieldBarrier;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  public final View dividerView;

  /**
   * A binding for the included subtree rather than a view; the views inside it are reached through
   * this object.
   */
  public final IncludedViewBinding includedBinding;

  public final ScrollView scrollView;

  public final Space spacer;

  public final TextInputEditText confirmInput;

  public final TextInputLayout confirmLayout;

  public final Toolbar toolbar;

  public final TextInputEditText addressInput;

  public final TextInputLayout addressLayout;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private FormScreenBinding2(ConstraintLayout rootView, TextInputEditText nameInput,
      TextInputLayout nameLayout, TextInputEditText emailInput, TextInputLayout emailLayout,
      TextInputEditText phoneInput, TextInputLayout phoneLayout, TextView headerText,
      MaterialButton submitButton, ImageView avatarImage, LinearLayout section1Layout,
      TextView section1Title, LinearLayout section2Layout, TextView section2Title,
      TextView hintText, TextView noteText, TextView statusText, TextView errorText,
      TextInputEditText passwordInput, TextInputLayout passwordLayout,
      ConstraintLayout formContainer, Barrier fieldBarrier, View dividerView,
      IncludedViewBinding includedBinding, ScrollView scrollView, Space spacer,
      TextInputEditText confirmInput, TextInputLayout confirmLayout, Toolbar toolbar,
      TextInputEditText addressInput, TextInputLayout addressLayout) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.headerText = headerText;
    this.submitButton = submitButton;
    this.avatarImage = avatarImage;
    this.section1Layout = section1Layout;
    this.section1Title = section1Title;
    this.section2Layout = section2Layout;
    this.section2Title = section2Title;
    this.hintText = hintText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.errorText = errorText;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.formContainer = formContainer;
    this.fieldBarrier = fieldBarrier;
    this.dividerView = dividerView;
    this.includedBinding = includedBinding;
    this.scrollView = scrollView;
    this.spacer = spacer;
    this.confirmInput = confirmInput;
    this.confirmLayout = confirmLayout;
    this.toolbar = toolbar;
    this.addressInput = addressInput;
    this.addressLayout = addressLayout;
  }

  /**
   * Returns the root that bind was given, the same object as formContainer.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static FormScreenBinding2 inflate(LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and never attached.
    return inflate(inflater, null, false);
  }

  public static FormScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false here keeps the return value as the form root, not the parent. Attachment happens below
    // only when requested, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.formScreenLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormScreenBinding2 bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. With
      // both emailLayout and toolbar absent, the message names emailLayoutId, because its check
      // comes first and toolbar is never searched.
      id = ResourceIds.nameInputId;
      // The generic lookup casts to the declared type, so a view with this id but of another class
      // fails with ClassCastException rather than the missing-id error.
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ResourceIds.nameLayoutId;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ResourceIds.emailInputId;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.emailLayoutId;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ResourceIds.phoneInputId;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds.phoneLayoutId;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ResourceIds.headerTextId;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.submitButtonId;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.avatarImageId;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.section1LayoutId;
      LinearLayout section1Layout = ViewBindings.findChildViewById(rootView, id);
      if (section1Layout == null) {
        break missingId;
      }

      id = ResourceIds.section1TitleId;
      TextView section1Title = ViewBindings.findChildViewById(rootView, id);
      if (section1Title == null) {
        break missingId;
      }

      id = ResourceIds.section2LayoutId;
      LinearLayout section2Layout = ViewBindings.findChildViewById(rootView, id);
      if (section2Layout == null) {
        break missingId;
      }

      id = ResourceIds.section2TitleId;
      TextView section2Title = ViewBindings.findChildViewById(rootView, id);
      if (section2Title == null) {
        break missingId;
      }

      id = ResourceIds.hintTextId;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.noteTextId;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.statusTextId;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.errorTextId;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.passwordInputId;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ResourceIds.passwordLayoutId;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      // The root cast comes after the nineteen lookups before it. A root of the wrong type is
      // detected, as a ClassCastException, only once all of those are present.
      ConstraintLayout formContainer = (ConstraintLayout) rootView;

      // Barrier is a ConstraintLayout helper, but it must still be present as a child with this
      // id, or binding fails.
      id = ResourceIds.fieldBarrierId;
      Barrier fieldBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fieldBarrier == null) {
        break missingId;
      }

      id = ResourceIds.dividerViewId;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.includedViewId;
      // Found first as a plain View, so its absence takes the same missing-id path as the other
      // children.
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      // Anything this nested bind throws passes straight out of this bind, before scrollView and
      // the later views are looked up.
      IncludedViewBinding includedBinding = IncludedViewBinding.bind(includedView);

      id = ResourceIds.scrollViewId;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.spacerId;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds.confirmInputId;
      TextInputEditText confirmInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmInput == null) {
        break missingId;
      }

      id = ResourceIds.confirmLayoutId;
      TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      // The same toolbarId constant is used by the web page binding; here the lookup is limited to
      // this form's tree.
      id = ResourceIds.toolbarId;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.addressInputId;
      TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = ResourceIds.addressLayoutId;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many parameters share
      // a type, so a swap would compile and put views in the wrong fields.
      return new FormScreenBinding2((ConstraintLayout) rootView, nameInput, nameLayout, emailInput,
          emailLayout, phoneInput, phoneLayout, headerText, submitButton, avatarImage,
          section1Layout, section1Title, section2Layout, section2Title, hintText, noteText,
          statusText, errorText, passwordInput, passwordLayout, formContainer, fieldBarrier,
          dividerView, includedBinding, scrollView, spacer, confirmInput, confirmLayout, toolbar,
          addressInput, addressLayout);
    }
    // id holds whichever lookup broke out, and getResourceName gives its readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
