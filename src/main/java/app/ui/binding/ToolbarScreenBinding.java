/*
 * Binds a screen rooted at a ConstraintLayout that holds a title, an included header, a toolbar,
 * and back and next buttons. Both inflate overloads build the layout from StringIds.toolbarScreen
 * and pass the root to bind. bind checks each view by id in a fixed order. It hands the header
 * include's root to FrameBinding.bind, then builds the binding once every lookup succeeds. The
 * first missing id ends the method with an exception naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.StringIds;

public final class ToolbarScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * A nested binding built by FrameBinding.bind from the header include's root view.
   */
  @NonNull
  public final FrameBinding header;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found by ResourceIds.primaryButton, the same id ButtonRowBinding3 uses for its first button.
   */
  @NonNull
  public final MaterialButton nextButton;

  private ToolbarScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull FrameBinding header, @NonNull MaterialButton backButton, @NonNull Toolbar toolbar,
      @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.header = header;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.nextButton = nextButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's own layout attributes from XML are not
    // applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached so bind always receives it. A true attachToParent then needs
    // a non-null parent.
    View root = inflater.inflate(StringIds.toolbarScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScreenBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.toolbarTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The same include id is looked up in FormFieldBinding. Here only this root's children are
      // searched.
      id = ResourceIds.headerInclude;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // FrameBinding.bind runs before the back button, toolbar and next button are checked.
      FrameBinding binding_header = FrameBinding.bind(header);

      id = ResourceIds.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The field name differs from the id name. A layout that renames this id breaks the lookup.
      id = ResourceIds.primaryButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new ToolbarScreenBinding((ConstraintLayout) rootView, titleText, binding_header,
          backButton, toolbar, nextButton);
    }
    // For example, if the toolbar and next button are both missing, ResourceIds.toolbar is named,
    // because its check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
