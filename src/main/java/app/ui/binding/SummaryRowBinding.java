package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.res.R;

/**
 * Binds the included summary_row overlay. Its root is the loading indicator shown while a
 * summary loads.
 */
public final class SummaryRowBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingIndicator;

  private SummaryRowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loadingIndicator) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryRowBinding bind(@NonNull View rootView) {
    FrameLayout loadingIndicator = (FrameLayout) rootView;
    return new SummaryRowBinding((FrameLayout) rootView, loadingIndicator);
  }
}
