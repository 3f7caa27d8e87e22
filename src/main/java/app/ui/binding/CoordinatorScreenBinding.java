/*
 * Binds the coordinator_screen layout, whose CoordinatorLayout root holds one included layout
 * wrapped as a nested FrameBinding. inflate produces the tree and bind checks the include, builds
 * the nested binding and exposes the root both through getRoot() and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class CoordinatorScreenBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * Built by FrameBinding.bind from the view with ID R.id.included_layout; the included layout's
   * own views are reached through this field.
   */
  @NonNull
  public final FrameBinding includedBinding;

  private CoordinatorScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull FrameBinding includedBinding) {
    this.rootView = rootView;
    this.container = container;
    this.includedBinding = includedBinding;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.included_layout;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      FrameBinding binding_includedBinding = FrameBinding.bind(includedBinding);

      // The root itself, not a separate child view.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      return new CoordinatorScreenBinding((CoordinatorLayout) rootView, container,
          binding_includedBinding);
    }
    // Only reachable when the include is absent, so id still holds R.id.included_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
