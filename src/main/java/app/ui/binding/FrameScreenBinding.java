/*
 * Resolves the container child of an inflated frame layout once and keeps it, with the root, in
 * final fields so callers need no further lookups. inflate builds the tree, adds it to the parent
 * only when asked, and passes the root to bind. bind throws if the child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class FrameScreenBinding {

  private final FrameLayout rootView;

  public final FrameLayout rootFrame;

  public final FrameLayout containerFrame;

  private FrameScreenBinding(FrameLayout rootView, FrameLayout containerFrame,
      FrameLayout rootFrame) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
    this.containerFrame = containerFrame;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the layout's own root rather than the parent. Attaching is then
    // done by hand, which needs a non-null parent.
    View rootView = inflater.inflate(StringIds.scaffold, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public static FrameScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.detail_container;
      FrameLayout containerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFrame == null) {
        break missingId;
      }

      FrameLayout rootFrame = (FrameLayout) rootView;

      // The cast root is passed twice, so getRoot() and rootFrame return the same view.
      return new FrameScreenBinding(rootFrame, containerFrame, rootFrame);
    }
    // Only a break reaches here, so id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
