package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

/** Binding for an included layout whose root is a FrameLayout. */
public final class FrameBinding {
  private final FrameLayout rootView;
  public final FrameLayout frameLayout;
  /** The same view, for includes used as a loading indicator. */
  public final FrameLayout loadingIndicator;

  private FrameBinding(FrameLayout rootView, FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.loadingIndicator = frameLayout;
  }

  /**
   * A null view throws NullPointerException with message "rootView". A view that is not a
   * FrameLayout throws ClassCastException. Both fields hold the same view.
   */
  public static FrameBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    FrameLayout frameLayout = (FrameLayout) rootView;
    return new FrameBinding(frameLayout, frameLayout);
  }
}
