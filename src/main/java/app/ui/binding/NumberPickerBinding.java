/*
 * Inflates or binds a small layout holding a NumberPicker widget and a TextView under a
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.R;

public final class NumberPickerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The actual NumberPicker widget, read from id number_input.
   */
  @NonNull
  public final NumberPicker numberInput;

  /**
   * Despite its name, this is the root ConstraintLayout, the same object getRoot() returns, not
   * the picker widget.
   */
  @NonNull
  public final ConstraintLayout numberPicker;

  @NonNull
  public final TextView numberText;

  private NumberPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker numberInput, @NonNull ConstraintLayout numberPicker,
      @NonNull TextView numberText) {
    this.rootView = rootView;
    this.numberInput = numberInput;
    this.numberPicker = numberPicker;
    this.numberText = numberText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.number_input;
      NumberPicker numberInput = (NumberPicker) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      // Cast rather than looked up, since the child search never matches the root; for a root that
      // is not a ConstraintLayout, it throws ClassCastException only after number_input is found.
      ConstraintLayout numberPicker = (ConstraintLayout) rootView;

      id = R.id.number_text;
      TextView numberText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      return new NumberPickerBinding(numberPicker, numberInput, numberPicker, numberText);
    }
    // id here is number_input or number_text, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
