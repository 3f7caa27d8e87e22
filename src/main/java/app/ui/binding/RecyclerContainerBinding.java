/*
 * Binds a FrameLayout, inflated from StringIds.recyclerContainer, holding a RecyclerView and an
 * included view. inflate passes the root to bind. bind finds the list, then wraps the included
 * view in its own IncludedViewBinding. A missing id ends in a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class RecyclerContainerBinding {
  private final FrameLayout rootView;

  public final RecyclerView listRecycler;

  /**
   * This is a nested binding over the view with id content, the same wrapper AccountToolbarBinding
   * uses.
   */
  public final IncludedViewBinding content;

  private RecyclerContainerBinding(FrameLayout rootView, RecyclerView listRecycler,
      IncludedViewBinding content) {
    this.rootView = rootView;
    this.listRecycler = listRecycler;
    this.content = content;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static RecyclerContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(StringIds.recyclerContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerContainerBinding bind(View rootView) {
    // Looks up each required child in order; the first missing id is reported below.
    int id;
    missingId: {
      id = ResourceIds.listRecycler;
      RecyclerView listRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listRecycler == null) {
        break missingId;
      }

      id = ResourceIds.content;
      // The included view is kept as a plain View, because it is only handed to
      // IncludedViewBinding.bind.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind runs only after both ids are found. Any exception it raises is not turned
      // into the missing-id message.
      IncludedViewBinding binding_content = IncludedViewBinding.bind(content);

      // The root is cast to FrameLayout last, so a wrong root type is reported after both lookups
      // succeed.
      return new RecyclerContainerBinding((FrameLayout) rootView, listRecycler, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
