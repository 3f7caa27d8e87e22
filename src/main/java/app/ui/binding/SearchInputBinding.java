/*
 * Binds the search_input layout, a ConstraintLayout root with a title, a TextInputLayout and its
 * edit text. inflate builds the tree from R.layout.search_input and bind finds the three children.
 * bind returns the binding or throws with the name of the first missing ID, and callers reach the
 * root through container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.R;

public final class SearchInputBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, obtained by casting rootView in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Shares the ID input_edit_text with CheckoutFormBinding's emailInput; each lookup is scoped to
   * its own rootView, so the two layouts do not collide.
   */
  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView titleText;

  private SearchInputBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the root for bind; the parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      // Between lookups, so a missing title or edit text is reported before a wrong root type
      // throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new SearchInputBinding((ConstraintLayout) rootView, container, inputEditText,
          inputLayout, titleText);
    }
    // id holds the lookup that failed, for example R.id.input_layout when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
