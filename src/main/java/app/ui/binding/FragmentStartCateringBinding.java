/*
 * Binds the fragment_start_catering layout, combining three direct view lookups with a nested
 * binding for an included loading overlay. inflate builds the tree and hands it to bind. bind
 * finds the two texts and the button, then finds the include's root as a plain View and wraps it
 * with IncludedViewBinding.bind. The resulting object exposes the overlay through that nested
 * binding, and nothing in it changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the start catering page: before-you-start and delivery messages, the find store button
 * and the loading overlay.
 */
public final class FragmentStartCateringBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beforeYouStart;

  @NonNull
  public final TextView deliveryMessage;

  @NonNull
  public final MaterialButton findStoreButton;

  /**
   * Nested binding for the included overlay; its root is the view found under
   * R.id.loadingIndicatorLayout.
   */
  @NonNull
  public final IncludedViewBinding loadingIndicatorLayout;

  private FragmentStartCateringBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beforeYouStart, @NonNull TextView deliveryMessage,
      @NonNull MaterialButton findStoreButton,
      @NonNull IncludedViewBinding loadingIndicatorLayout) {
    this.rootView = rootView;
    this.beforeYouStart = beforeYouStart;
    this.deliveryMessage = deliveryMessage;
    this.findStoreButton = findStoreButton;
    this.loadingIndicatorLayout = loadingIndicatorLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartCateringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartCateringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_start_catering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartCateringBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.beforeYouStart;
      TextView beforeYouStart = ViewBindings.findChildViewById(rootView, id);
      if (beforeYouStart == null) {
        break missingId;
      }

      id = R.id.deliveryMessage;
      TextView deliveryMessage = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMessage == null) {
        break missingId;
      }

      id = R.id.findStoreButton;
      MaterialButton findStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (findStoreButton == null) {
        break missingId;
      }

      // Looked up as a plain View because this id names the included layout's root, whose concrete
      // type is fixed only by the nested binding's cast.
      id = R.id.loadingIndicatorLayout;
      View loadingIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorLayout == null) {
        break missingId;
      }
      // IncludedViewBinding.bind casts this view to FrameLayout, so a different root type in the
      // included layout fails with ClassCastException, not with the missing-view message below.
      IncludedViewBinding binding_loadingIndicatorLayout = IncludedViewBinding.bind(loadingIndicatorLayout);
      return new FragmentStartCateringBinding((LinearLayout) rootView, beforeYouStart,
          deliveryMessage, findStoreButton, binding_loadingIndicatorLayout);
    }
    // Reached only through a break, when id holds the last id tried. For example, it is
    // R.id.findStoreButton if both texts exist but the button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
