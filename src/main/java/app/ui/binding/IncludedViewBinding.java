package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.res.R;

/**
 * Binds an included loading overlay. The root itself is the loading indicator that screens
 * show and hide while work runs.
 */
public final class IncludedViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingIndicator;

  private IncludedViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadingIndicator) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedViewBinding bind(@NonNull View rootView) {
    FrameLayout loadingIndicator = (FrameLayout) rootView;
    return new IncludedViewBinding((FrameLayout) rootView, loadingIndicator);
  }
}
