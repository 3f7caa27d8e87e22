/*
 * Holds typed references to the root, a close button and an options container of one inflated
 * layout. inflate builds the tree and defers to bind. bind checks both children in order and
 * builds the instance only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the redeem rewards sheet: close button and the list of reward options.
 */
public final class RedeemRewardsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  /**
   * A LinearLayout container; this class adds no children to it.
   */
  @NonNull
  public final LinearLayout rewardsOptions;

  private RedeemRewardsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton closeButton,
      @NonNull LinearLayout rewardsOptions) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rewardsOptions = rewardsOptions;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching happens below, and needs a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.redeem_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemRewardsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rewardsOptions;
      LinearLayout rewardsOptions = ViewBindings.findChildViewById(rootView, id);
      if (rewardsOptions == null) {
        break missingId;
      }
      // Both children were found; the cast needs the top-level view to be a LinearLayout.
      return new RedeemRewardsBinding((LinearLayout) rootView, closeButton, rewardsOptions);
    }
    // With closeButton present and rewardsOptions absent, id is R.id.rewardsOptions and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
