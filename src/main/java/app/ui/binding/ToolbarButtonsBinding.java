/*
 * Collects a ConstraintLayout root with a header text, a toolbar and three buttons into public
 * final fields. bind finds them by id in a fixed order and throws a NullPointerException naming
 * the first missing id; both inflate overloads build the layout and delegate to bind, the
 * one-argument form passing no parent and no attaching.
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

/**
 * Layout containing toolbar buttons.
 */
public final class ToolbarButtonsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final TextView header;

  @NonNull
  public final MaterialButton myButton;

  @NonNull
  public final MaterialButton myButton2;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button1,
      @NonNull TextView header, @NonNull MaterialButton myButton, @NonNull MaterialButton myButton2,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.button1 = button1;
    this.header = header;
    this.myButton = myButton;
    this.myButton2 = myButton2;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarButtonsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it holds the id that was not found.
    int id;
    missingId: {
      id = ResourceIds.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      // The header field is read from the toolbarHeader id, not from an id named header.
      id = ResourceIds.toolbarHeader;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.myButton;
      MaterialButton myButton = ViewBindings.findChildViewById(rootView, id);
      if (myButton == null) {
        break missingId;
      }

      id = ResourceIds.myButton2;
      MaterialButton myButton2 = ViewBindings.findChildViewById(rootView, id);
      if (myButton2 == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here; a ViewGroup root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      return new ToolbarButtonsBinding((ConstraintLayout) rootView, button1, header, myButton,
          myButton2, toolbar);
    }
    // Reached only by break; the failed id becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ToolbarButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params, and false keeps addView
    // from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects.
    View root = inflater.inflate(StringIds.toolbarButtons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
