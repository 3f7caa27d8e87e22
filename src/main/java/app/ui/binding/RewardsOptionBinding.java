/*
 * Holds typed references to the root and four child views of one inflated option layout. Every way
 * of creating an instance goes through bind. bind searches the root's descendants for each id in a
 * fixed order and throws a NullPointerException naming the first absent id. Otherwise it hands
 * every view to the private constructor.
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
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * Binds one reward option: the clickable container, image, name and points.
 */
public final class RewardsOptionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found among the descendants, so it is a separate LinearLayout from rootView even though both
   * share the type.
   */
  @NonNull
  public final LinearLayout rewardContainer;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final TextView rewardName;

  @NonNull
  public final TextView rewardPoints;

  private RewardsOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rewardContainer, @NonNull ImageView rewardImage,
      @NonNull TextView rewardName, @NonNull TextView rewardPoints) {
    this.rootView = rootView;
    this.rewardContainer = rewardContainer;
    this.rewardImage = rewardImage;
    this.rewardName = rewardName;
    this.rewardPoints = rewardPoints;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so layout params come from parent while the view stays
    // detached. It is added only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.rewards_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsOptionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.rewardContainer;
      // Returns null when rootView is not a ViewGroup, so a bare view passed to bind fails on this
      // first lookup.
      LinearLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      id = R.id.rewardImage;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.rewardName;
      TextView rewardName = ViewBindings.findChildViewById(rootView, id);
      if (rewardName == null) {
        break missingId;
      }

      id = R.id.rewardPoints;
      TextView rewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (rewardPoints == null) {
        break missingId;
      }
      return new RewardsOptionBinding((LinearLayout) rootView, rewardContainer, rewardImage,
          rewardName, rewardPoints);
    }
    // If rewardContainer, rewardImage and rewardName exist but rewardPoints does not, id is
    // R.id.rewardPoints here and the message ends with id/rewardPoints.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
