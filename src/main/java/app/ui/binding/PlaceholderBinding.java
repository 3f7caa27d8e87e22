/*
 * Wraps a root view without looking up any children, so binding fails only on a null root; getRoot
 * and getRootView both return that same view.
 */
package app.ui.binding;

import android.view.View;

public final class PlaceholderBinding {
  private final View rootView;

  private PlaceholderBinding(View rootView) {
    this.rootView = rootView;
  }

  public View getRootView() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static PlaceholderBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderBinding(rootView);
  }
}
