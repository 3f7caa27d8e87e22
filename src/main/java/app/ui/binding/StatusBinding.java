package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.res.R;

/**
 * Binds the included status overlay. Its root is the loading indicator shown while the
 * screen loads.
 */
public final class StatusBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingIndicator;

  private StatusBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loadingIndicator) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBinding bind(@NonNull View rootView) {
    FrameLayout loadingIndicator = (FrameLayout) rootView;
    return new StatusBinding((FrameLayout) rootView, loadingIndicator);
  }
}
