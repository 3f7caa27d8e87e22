/*
 * Binds the group_order_join layout: three buttons, two texts and a nested binding for the
 * included loading overlay. inflate produces the tree and passes it to bind. bind checks the six
 * children one after another, wraps the included overlay with IncludedViewBinding.bind and only
 * then builds the instance. A missing child stops the process at the first gap with a
 * NullPointerException naming its id, so callers never see a partly filled binding.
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

import app.res.R;

/**
 * Binds the group order join dialog: close, the invitation and favourites texts, join and cancel
 * buttons, and the loading overlay.
 */
public final class GroupOrderJoinBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final TextView invitedText;

  @NonNull
  public final TextView addFavoritesText;

  @NonNull
  public final MaterialButton joinButton;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Holds the overlay's own binding rather than the raw included view, so callers reach the
   * indicator as loadingIndicatorLayout.loadingIndicator.
   */
  @NonNull
  public final IncludedViewBinding loadingIndicatorLayout;

  private GroupOrderJoinBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton closeButton,
      @NonNull TextView invitedText, @NonNull TextView addFavoritesText,
      @NonNull MaterialButton joinButton, @NonNull MaterialButton cancelButton,
      @NonNull IncludedViewBinding loadingIndicatorLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.invitedText = invitedText;
    this.addFavoritesText = addFavoritesText;
    this.joinButton = joinButton;
    this.cancelButton = cancelButton;
    this.loadingIndicatorLayout = loadingIndicatorLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupOrderJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout params, and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupOrderJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_order_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupOrderJoinBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // Lookups run in field order. If joinButton is absent, closeButton and both texts are found
    // first, id becomes R.id.joinButton and the error names it, while cancelButton and the overlay
    // are never checked.
    missingId: {
      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.invitedText;
      TextView invitedText = ViewBindings.findChildViewById(rootView, id);
      if (invitedText == null) {
        break missingId;
      }

      id = R.id.addFavoritesText;
      TextView addFavoritesText = ViewBindings.findChildViewById(rootView, id);
      if (addFavoritesText == null) {
        break missingId;
      }

      id = R.id.joinButton;
      MaterialButton joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.loadingIndicatorLayout;
      View loadingIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorLayout == null) {
        break missingId;
      }
      // The overlay is wrapped only after every direct lookup has passed. Its FrameLayout cast can
      // throw ClassCastException, which bypasses the missing-view message.
      IncludedViewBinding binding_loadingIndicatorLayout = IncludedViewBinding.bind(loadingIndicatorLayout);
      return new GroupOrderJoinBinding((LinearLayout) rootView, closeButton, invitedText,
          addFavoritesText, joinButton, cancelButton, binding_loadingIndicatorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
