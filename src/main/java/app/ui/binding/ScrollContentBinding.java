/*
 * Gives typed access to a screen part with a button, footer and header layouts and a scroll view
 * inside a LinearLayout root. inflate builds the layout, adds it to parent when asked, and passes
 * it to bind. bind resolves the four children by id in order and throws naming the first one
 * missing. contentLayout is the root itself, the same object getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cynolix.view.SmoothNestedScrollView;

import app.res.R;

public final class ScrollContentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final SmoothNestedScrollView scrollView;

  private ScrollContentBinding(@NonNull final LinearLayout rootView,
      @NonNull final MaterialButton button, @NonNull final LinearLayout contentLayout,
      @NonNull final LinearLayout footerLayout, @NonNull final ConstraintLayout headerLayout,
      @NonNull final SmoothNestedScrollView scrollView) {
    this.rootView = rootView;
    this.button = button;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.scrollView = scrollView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull final View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The button is resolved before the root is cast, so a missing button is reported even when
      // the root has the wrong type.
      id = R.id.l8;
      final MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The child search skips the root, so contentLayout is taken by cast; a root that is not a
      // LinearLayout fails here with ClassCastException.
      final LinearLayout contentLayout = (LinearLayout) rootView;
      id = R.id.N8;
      final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.A9;
      final ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.bc;
      final SmoothNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ScrollContentBinding((LinearLayout) rootView, button, contentLayout,
          footerLayout, headerLayout, scrollView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent is nullable here; with null, attachToParent must be false because addView is called
    // on parent, and with a parent the unattached inflate still takes its layout parameters.
    final View root = inflater.inflate(R.layout.x0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ScrollContentBinding.bind(root);
  }
}
