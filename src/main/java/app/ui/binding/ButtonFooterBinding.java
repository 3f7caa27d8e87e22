/*
 * Gives typed access to a footer of two buttons and two text views held in a LinearLayout root.
 * inflate builds the layout unattached, adds it to parent when asked, and passes it to bind. bind
 * resolves each child id in turn and throws naming the first one not found. footerLayout is the
 * root itself, so it and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

public final class ButtonFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private ButtonFooterBinding(@NonNull final LinearLayout rootView,
      @NonNull final MaterialButton primaryButton, @NonNull final MaterialButton secondaryButton,
      @NonNull final LinearLayout footerLayout, @NonNull final TextView labelText,
      @NonNull final TextView valueText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.footerLayout = footerLayout;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFooterBinding bind(@NonNull final View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // findChildViewById searches below the root and skips the root itself; its generic result is
      // cast on assignment, so a view of another type under this id throws ClassCastException
      // instead of breaking out.
      id = R.id.Ma;
      final MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.Na;
      final MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root cannot be found by the child search, so footerLayout is taken by casting it; a
      // root that is not a LinearLayout fails here with ClassCastException.
      final LinearLayout footerLayout = (LinearLayout) rootView;
      id = R.id.Oa;
      final TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.Pa;
      final TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ButtonFooterBinding((LinearLayout) rootView, primaryButton, secondaryButton,
          footerLayout, labelText, valueText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonFooterBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Passing parent while not attaching lets it supply layout parameters, and addView then
    // attaches the view once when requested.
    final View root = inflater.inflate(R.layout.z0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ButtonFooterBinding.bind(root);
  }
}
