/*
 * Turns the activity_saved_payments layout, a FrameLayout root, into typed fields for a toolbar, a
 * RecyclerView, one MaterialButton and an included layout wrapped in IncludedViewBinding. inflate
 * builds the tree and passes the root to bind. bind finds the four children in order and throws on
 * the first absent one, naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the saved payments screen: toolbar, list of saved cards, the add button and the
 * included loading overlay.
 */
public final class ActivitySavedPaymentsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton button;

  /**
   * Wrapper for the included layout with ID includedBinding; the include's children are reached
   * through it rather than through this class.
   */
  @NonNull
  public final IncludedViewBinding includedBinding;

  private ActivitySavedPaymentsBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton button,
      @NonNull IncludedViewBinding includedBinding) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.button = button;
    this.includedBinding = includedBinding;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets parent supply layout params while bind
    // still gets this layout's own root; true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_saved_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedPaymentsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.includedBinding;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // The included view is wrapped only once the toolbar, list and button lookups above have all
      // succeeded.
      IncludedViewBinding binding_includedBinding = IncludedViewBinding.bind(includedBinding);
      // The root must be a FrameLayout here; a layout with any other root type makes this cast
      // throw ClassCastException.
      return new ActivitySavedPaymentsBinding((FrameLayout) rootView, toolbar, recyclerView, button,
          binding_includedBinding);
    }
    // Reached only by a break; id then holds the ID whose lookup failed, and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
