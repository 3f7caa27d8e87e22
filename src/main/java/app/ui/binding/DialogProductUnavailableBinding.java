/*
 * Inflates the dialog_product_unavailable layout and binds its title text, message text and
 * dismiss button. Each inflate overload funnels into bind. bind finds title, message and
 * dismissButton in that order under the root and throws naming the first one missing, so no
 * binding ever holds a null field. The root must be a LinearLayout for the final cast.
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
 * Binds the product unavailable dialog: title, message and the dismiss button.
 */
public final class DialogProductUnavailableBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton dismissButton;

  private DialogProductUnavailableBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView message, @NonNull MaterialButton dismissButton) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.dismissButton = dismissButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params until something adds it.
   */
  @NonNull
  public static DialogProductUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding with addView afterwards keeps the view passed to bind
    // the layout root; with attach true the inflater would return the parent.
    View root = inflater.inflate(R.layout.dialog_product_unavailable, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductUnavailableBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // The order of the checks decides which id is reported. A layout missing both message and
    // dismissButton reports message, because the scan breaks there first.
    missingId: {
      id = R.id.title;
      // findChildViewById looks only below rootView and returns null when no descendant has the
      // id.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }
      // All three children were found; the binding keeps them alongside the root.
      return new DialogProductUnavailableBinding((LinearLayout) rootView, title, message,
          dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
