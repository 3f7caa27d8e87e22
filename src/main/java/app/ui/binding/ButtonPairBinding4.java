/*
 * Gives typed access to two buttons and a label and value pair inside a LinearLayout root. inflate
 * builds the layout, attaches it to parent only if asked, and hands it to bind. bind finds the
 * four children by id in order and throws on the first one absent. bodyLayout is the root view
 * itself, the same object getRoot returns.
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

public final class ButtonPairBinding4 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private ButtonPairBinding4(@NonNull final LinearLayout rootView,
      @NonNull final MaterialButton primaryButton, @NonNull final MaterialButton secondaryButton,
      @NonNull final LinearLayout bodyLayout, @NonNull final TextView labelText,
      @NonNull final TextView valueText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.bodyLayout = bodyLayout;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPairBinding4 bind(@NonNull final View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups run primary button, secondary button, label, value. For example, if both buttons
      // are found but the label is not, id was last set at the label lookup, so the exception
      // names the label's resource.
      id = R.id.G9;
      final MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.H9;
      final MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Cast rather than looked up, because the child search never returns the root; this runs
      // before the label lookup, so a root of the wrong type fails with ClassCastException even
      // when label or value are missing.
      final LinearLayout bodyLayout = (LinearLayout) rootView;
      id = R.id.I9;
      final TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.J9;
      final TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ButtonPairBinding4((LinearLayout) rootView, primaryButton, secondaryButton,
          bodyLayout, labelText, valueText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonPairBinding4 inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // The layout is inflated unattached so parent only provides layout parameters; attaching, if
    // wanted, is a separate addView.
    final View root = inflater.inflate(R.layout.y0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ButtonPairBinding4.bind(root);
  }
}
