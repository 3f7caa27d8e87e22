/*
 * Holds typed references to the views of the account-details layout, so callers reach them without
 * repeated lookups. inflate builds the view tree from LayoutIds.accountDetails, adds it to a
 * parent if asked, and passes its root to bind. bind finds each required child by id in a fixed
 * order. It either returns a binding whose fields never change, or throws naming the first id it
 * could not find. The root is reached through getRoot, and rootLayout refers to that same root
 * object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.cynolix.view.EmailField;
import com.cynolix.view.RequiredPhoneField;
import com.cynolix.view.RequiredStringField;

public final class AccountDetailsBinding {
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final EmailField emailField;

  @NonNull
  public final RequiredStringField nameField;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final RequiredStringField addressField;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView subtitleText;

  /**
   * Returned by getRoot. bind passes the same cast root here and as rootLayout, so both references
   * point to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topRow;

  @NonNull
  public final RequiredPhoneField phoneField;

  /**
   * Not a separate child: bind casts the root itself for this field, so it is the same instance
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor only stores the references.
   */
  private AccountDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull LinearLayout bottomRow,
      @NonNull EmailField emailField, @NonNull RequiredStringField nameField,
      @NonNull TextView noteText, @NonNull RequiredStringField addressField,
      @NonNull MaterialButton submitButton, @NonNull TextView subtitleText,
      @NonNull TextView footerText, @NonNull TextView titleText, @NonNull Toolbar toolbar,
      @NonNull LinearLayout topRow, @NonNull RequiredPhoneField phoneField,
      @NonNull ConstraintLayout rootLayout, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.bottomRow = bottomRow;
    this.emailField = emailField;
    this.nameField = nameField;
    this.noteText = noteText;
    this.addressField = addressField;
    this.submitButton = submitButton;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.topRow = topRow;
    this.phoneField = phoneField;
    this.rootLayout = rootLayout;
    this.saveButton = saveButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params for the root, and because the inflater then returns the layout root rather than the
    // parent, bind always receives the view it expects.
    View root = inflater.inflate(LayoutIds.accountDetails, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing child can be reported.
      final ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = ResourceIds.saveButton;
      // Lookups run in this order, so when several views are absent only the first one met here is
      // reported; with none of them present, the message names ResourceIds.saveButton.
      final MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ResourceIds.accountTitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.accountEmailField;
      final EmailField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = ResourceIds.accountNameField;
      final RequiredStringField nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = ResourceIds.accountSubtitleText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.accountAddressField;
      final RequiredStringField addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = ResourceIds.accountCancelButton;
      final MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.accountTopRow;
      final LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = ResourceIds.accountBottomRow;
      final LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = ResourceIds.accountNoteText;
      final TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.accountPhoneField;
      final RequiredPhoneField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = ResourceIds.accountSubmitButton;
      final MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      final TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order. rootView is cast again for
      // the first argument, so it and rootLayout are one object.
      return new AccountDetailsBinding((ConstraintLayout) rootView, cancelButton, bottomRow,
          emailField, nameField, noteText, addressField, submitButton, subtitleText, footerText,
          titleText, toolbar, topRow, phoneField, rootLayout, saveButton);
    }
    // Reached only through a break. getResourceName turns the failing id into its resource name;
    // for example, a missing title view gives a message ending with the name of
    // ResourceIds.accountTitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
