/*
 * Binds the scrollable_actions layout, a LinearLayout root holding two buttons, a column found by
 * ID and a SmoothNestedScrollView. inflate creates the tree from R.layout.scrollable_actions and
 * bind resolves the children by ID, throwing with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cynolix.view.SmoothNestedScrollView;

import app.R;

public final class ScrollableActionsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root LinearLayout itself, filled by a cast in bind; leftColumn and getRoot() return the
   * same object.
   */
  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final MaterialButton firstButton;

  /**
   * Filled from R.id.button_column, not from an ID named after the field.
   */
  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final SmoothNestedScrollView scrollView;

  private ScrollableActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leftColumn, @NonNull MaterialButton firstButton,
      @NonNull LinearLayout rightColumn, @NonNull MaterialButton secondButton,
      @NonNull SmoothNestedScrollView scrollView) {
    this.rootView = rootView;
    this.leftColumn = leftColumn;
    this.firstButton = firstButton;
    this.rightColumn = rightColumn;
    this.secondButton = secondButton;
    this.scrollView = scrollView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so bind gets the inflated root; true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.scrollable_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      SmoothNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.second_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Done after the three earlier lookups succeed, so their absence is reported before a
      // non-LinearLayout root could throw ClassCastException.
      LinearLayout leftColumn = (LinearLayout) rootView;

      id = R.id.button_column;
      LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      return new ScrollableActionsBinding((LinearLayout) rootView, leftColumn, firstButton,
          rightColumn, secondButton, scrollView);
    }
    // If several IDs are missing, only the first in lookup order, starting with first_button,
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
