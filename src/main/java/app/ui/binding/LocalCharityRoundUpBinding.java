/*
 * Wraps the local_charity_round_up layout and exposes its single child, an included loading
 * overlay, as a nested IncludedViewBinding. Inflation feeds the root into bind, which finds the
 * include by id, hands it to IncludedViewBinding.bind and only then builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * Binds the local charity round-up sheet: its loading overlay.
 */
public final class LocalCharityRoundUpBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a nested binding rather than as a View, so callers reach the overlay's own children
   * through it.
   */
  @NonNull
  public final IncludedViewBinding loadingIndicatorLayout;

  private LocalCharityRoundUpBinding(@NonNull LinearLayout rootView,
      @NonNull IncludedViewBinding loadingIndicatorLayout) {
    this.rootView = rootView;
    this.loadingIndicatorLayout = loadingIndicatorLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalCharityRoundUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalCharityRoundUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off during inflation so that bind receives the layout root, which it casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.local_charity_round_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalCharityRoundUpBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.loadingIndicatorLayout;
      // Only this lookup routes to the shared error below; the include's inner children are
      // handled by IncludedViewBinding.bind.
      View loadingIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorLayout == null) {
        break missingId;
      }
      IncludedViewBinding binding_loadingIndicatorLayout = IncludedViewBinding.bind(loadingIndicatorLayout);
      return new LocalCharityRoundUpBinding((LinearLayout) rootView,
          binding_loadingIndicatorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
