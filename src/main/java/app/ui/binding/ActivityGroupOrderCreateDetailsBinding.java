/*
 * Holds typed references to the group order create layout: toolbar, section and subtitle texts,
 * the two size image buttons, the footer text, four required input fields and the primary button.
 * The inflate overloads build R.layout.activity_group_order_create_details and hand it to bind.
 * bind resolves the eleven children by id in a fixed order and builds the binding only when all of
 * them are found. getRoot returns the LinearLayout root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.cynolix.view.RequiredPhoneField;
import com.cynolix.view.RequiredStringField;
import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the group order create screen: toolbar, the party size stepper, the group and contact
 * fields, the continue button and the link back to the store search.
 */
public final class ActivityGroupOrderCreateDetailsBinding {
  /**
   * Kept private: callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final AppCompatImageView decreaseSizeButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final AppCompatImageView increaseSizeButton;

  @NonNull
  public final RequiredStringField groupNameField;

  @NonNull
  public final RequiredStringField firstNameField;

  @NonNull
  public final RequiredStringField lastNameField;

  @NonNull
  public final RequiredPhoneField phoneNumberField;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final TextView subtitleText;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private ActivityGroupOrderCreateDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull TextView sectionTitle,
      @NonNull AppCompatImageView decreaseSizeButton,
      @NonNull TextView footerText,
      @NonNull AppCompatImageView increaseSizeButton,
      @NonNull RequiredStringField groupNameField,
      @NonNull RequiredStringField firstNameField,
      @NonNull RequiredStringField lastNameField,
      @NonNull RequiredPhoneField phoneNumberField,
      @NonNull MaterialButton primaryButton,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.sectionTitle = sectionTitle;
    this.decreaseSizeButton = decreaseSizeButton;
    this.footerText = footerText;
    this.increaseSizeButton = increaseSizeButton;
    this.groupNameField = groupNameField;
    this.firstNameField = firstNameField;
    this.lastNameField = lastNameField;
    this.phoneNumberField = phoneNumberField;
    this.primaryButton = primaryButton;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupOrderCreateDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupOrderCreateDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies the root's layout parameters, even though attaching is
    // done by hand below. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_order_create_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupOrderCreateDetailsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // The labelled block lets any failed lookup skip straight to the error after it, with id still
    // set to that lookup's id.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.decreaseSizeButton;
      // Each lookup casts to the declared field type, so a view of another class under this id
      // throws ClassCastException instead of giving null.
      AppCompatImageView decreaseSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseSizeButton == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.increaseSizeButton;
      AppCompatImageView increaseSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseSizeButton == null) {
        break missingId;
      }

      id = R.id.groupNameField;
      // The three name fields share one type and differ only by id.
      RequiredStringField groupNameField = ViewBindings.findChildViewById(rootView, id);
      if (groupNameField == null) {
        break missingId;
      }

      id = R.id.firstNameField;
      RequiredStringField firstNameField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.lastNameField;
      RequiredStringField lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.phoneNumberField;
      RequiredPhoneField phoneNumberField = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberField == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eleven lookups succeed.
      return new ActivityGroupOrderCreateDetailsBinding((LinearLayout) rootView, toolbar, sectionTitle, decreaseSizeButton, footerText, increaseSizeButton, groupNameField, firstNameField, lastNameField, phoneNumberField, primaryButton, subtitleText);
    }
    // getResourceName turns the int id into a readable name, e.g. one ending in id/groupNameField
    // when that field is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
