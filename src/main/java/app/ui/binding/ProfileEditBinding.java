/*
 * Holds typed references to the views of the profile-editing layout, whose root is a
 * ConstraintLayout. inflate builds the tree from LayoutIds.profileEdit, optionally adds it to a
 * parent, and calls bind. bind looks up each required child by id in a fixed order. It returns a
 * binding whose fields never change, or throws with the resource name of the first id not found.
 * getRoot and contentLayout both expose the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.cynolix.view.RequiredPhoneField;
import com.cynolix.view.RequiredStringField;

public final class ProfileEditBinding {
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * A child ConstraintLayout found by id, unlike contentLayout, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final RequiredStringField emailField;

  @NonNull
  public final RequiredStringField firstNameField;

  @NonNull
  public final RequiredStringField lastNameField;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView nameText;

  /**
   * Returned by getRoot; bind passes the same cast root as contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RequiredPhoneField phoneField;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The root view, cast once in bind; the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * Bound from the view with id ResourceIds.footerText, the same id AccountDetailsBinding uses for
   * its footerText field.
   */
  @NonNull
  public final TextView statusText;

  /**
   * Private so that only bind, after checking every view, can create instances; the constructor
   * just stores the references.
   */
  private ProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull RequiredStringField emailField,
      @NonNull RequiredStringField firstNameField, @NonNull RequiredStringField lastNameField,
      @NonNull MaterialButton saveButton, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView avatarImage, @NonNull TextView nameText,
      @NonNull MaterialButton confirmButton, @NonNull ConstraintLayout formLayout,
      @NonNull LinearLayout rowLayout, @NonNull RequiredPhoneField phoneField,
      @NonNull TextView statusText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.emailField = emailField;
    this.firstNameField = firstNameField;
    this.lastNameField = lastNameField;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.confirmButton = confirmButton;
    this.formLayout = formLayout;
    this.rowLayout = rowLayout;
    this.phoneField = phoneField;
    this.statusText = statusText;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind; the explicit addView
    // below handles attaching.
    View root = inflater.inflate(LayoutIds.profileEdit, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.profileFirstNameField;
      // The first name is checked first, so if it and later views are all missing, the message
      // names ResourceIds.profileFirstNameField.
      final RequiredStringField firstNameField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = ResourceIds.profileLastNameField;
      final RequiredStringField lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = ResourceIds.profileEmailField;
      final RequiredStringField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      // Uses ResourceIds.saveButton, the id AccountDetailsBinding also requires, so binding either
      // layout needs a view with that id.
      id = ResourceIds.saveButton;
      final MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // This cast runs after four lookups, so a missing name, email or save view is reported
      // before a non-ConstraintLayout root raises ClassCastException.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.profileAvatarImage;
      final ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.profileNameText;
      final TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.profileCancelButton;
      final MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.profileConfirmButton;
      final MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.profileFormLayout;
      final ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = ResourceIds.profileRowLayout;
      final LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = ResourceIds.profilePhoneField;
      final RequiredPhoneField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      // The id is ResourceIds.footerText even though the field is statusText; bind fails if the
      // layout has no view with that id.
      final TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order; the root is cast again for
      // the first argument.
      return new ProfileEditBinding((ConstraintLayout) rootView, cancelButton, emailField,
          firstNameField, lastNameField, saveButton, contentLayout, avatarImage, nameText,
          confirmButton, formLayout, rowLayout, phoneField, statusText, toolbar);
    }
    // Reached only through a break; id holds the failing lookup's id, whose resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
