/*
 * Binds the view_repeat_section_m layout to an action button, a title and a subtitle under a
 * LinearLayout root, and also exposes that root as buttonPanel. bind fails with the resource name
 * of the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.R;

public final class RefreshCartBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Same object as rootView and as getRoot's result, not a separate child view.
   */
  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private RefreshCartBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull LinearLayout buttonPanel,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.buttonPanel = buttonPanel;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_repeat_section_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The action button is looked up before the root is cast, so a missing button is reported
      // even when the root is not a LinearLayout.
      id = R.id.refresh_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the button lookup
      // but before the title and subtitle lookups.
      LinearLayout buttonPanel = (LinearLayout) rootView;

      id = R.id.refresh_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.refresh_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Arguments follow the constructor order, with subtitleText before titleText, even though
      // the title was found first.
      return new RefreshCartBinding((LinearLayout) rootView, actionButton, buttonPanel,
          subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
