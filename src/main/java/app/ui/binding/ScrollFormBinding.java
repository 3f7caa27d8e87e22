/*
 * Binds a scrollable form, inflated from StringIds.scrollForm, with a title, a message and two
 * buttons. inflate passes the root to bind, which finds the four children in order. bind then uses
 * the root itself as formScroll. The first missing id ends in a NullPointerException naming that
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding {
  private final ScrollView rootView;

  public final TextView formMessageText;

  public final TextView formTitleText;

  public final MaterialButton formPrimaryButton;

  public final MaterialButton formSecondaryButton;

  /**
   * formScroll is the root ScrollView, not a child, so it is the same object that getRoot returns.
   */
  public final ScrollView formScroll;

  private ScrollFormBinding(ScrollView rootView, TextView formMessageText, TextView formTitleText,
      MaterialButton formPrimaryButton, MaterialButton formSecondaryButton,
      ScrollView formScroll) {
    this.rootView = rootView;
    this.formMessageText = formMessageText;
    this.formTitleText = formTitleText;
    this.formPrimaryButton = formPrimaryButton;
    this.formSecondaryButton = formSecondaryButton;
    this.formScroll = formScroll;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached and added by hand. Passing attachToParent true with a null
   * parent fails at addView.
   */
  public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(StringIds.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups is message, title, primary button, secondary button. The first one that
   * is absent determines the error.
   */
  public static ScrollFormBinding bind(View rootView) {
    // Looks up each required child in order; the first missing id is reported below.
    int id;
    missingId: {
      id = ResourceIds.formMessageText;
      TextView formMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (formMessageText == null) {
        break missingId;
      }

      id = ResourceIds.formTitleText;
      TextView formTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (formTitleText == null) {
        break missingId;
      }

      id = ResourceIds.formPrimaryButton;
      MaterialButton formPrimaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (formPrimaryButton == null) {
        break missingId;
      }

      id = ResourceIds.formSecondaryButton;
      MaterialButton formSecondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (formSecondaryButton == null) {
        break missingId;
      }

      // The root is cast here once the four children are found. A root that is not a ScrollView
      // throws ClassCastException.
      ScrollView formScroll = (ScrollView) rootView;

      // rootView appears as the private root and as formScroll, so the two fields hold one
      // ScrollView.
      return new ScrollFormBinding((ScrollView) rootView, formMessageText, formTitleText,
          formPrimaryButton, formSecondaryButton, formScroll);
    }
    // If formPrimaryButton is missing, id is ResourceIds.formPrimaryButton, and its full resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
