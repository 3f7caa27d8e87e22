/*
 * Binds a number-picker dialog rooted in a FrameLayout: two NumberPickers, three labels, a content
 * row, two buttons and an included layout's binding. inflate creates the layout and bind resolves
 * each child by id in order, handing the included part to IncludedViewBinding.bind before calling
 * the private constructor. Binding stops with a NullPointerException naming the first id that
 * cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class NumberPickerDialogBinding {
  /**
   * Holds the same view as frameContainer.
   */
  private final FrameLayout rootView;

  public final FrameLayout frameContainer;

  public final NumberPicker firstPicker;

  /**
   * Typed binding for the included layout, so its children are reached through it rather than by
   * lookups in this class.
   */
  public final IncludedViewBinding includedBinding;

  public final TextView firstLabel;

  public final LinearLayout contentRow;

  public final TextView secondLabel;

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final NumberPicker secondPicker;

  public final TextView thirdLabel;

  private NumberPickerDialogBinding(FrameLayout rootView, FrameLayout frameContainer,
      NumberPicker firstPicker, IncludedViewBinding includedBinding, TextView firstLabel,
      LinearLayout contentRow, TextView secondLabel, MaterialButton firstButton,
      MaterialButton secondButton, NumberPicker secondPicker, TextView thirdLabel) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.firstPicker = firstPicker;
    this.includedBinding = includedBinding;
    this.firstLabel = firstLabel;
    this.contentRow = contentRow;
    this.secondLabel = secondLabel;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.secondPicker = secondPicker;
    this.thirdLabel = thirdLabel;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout params only. When attaching is requested, addView attaches the
   * root, which needs parent to be non-null.
   */
  public static NumberPickerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.numberPickerDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NumberPickerDialogBinding bind(View rootView) {
    // A missing child breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      // The root serves as frameContainer. This cast runs first, so a root of another type throws
      // ClassCastException before any child is looked up.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = ResourceIds.firstNumberPicker;
      NumberPicker firstPicker = ViewBindings.findChildViewById(rootView, id);
      if (firstPicker == null) {
        break missingId;
      }

      id = ResourceIds.includedView;
      View includedView;
      IncludedViewBinding includedBinding;
      // The included view is found before its binding is built. Exceptions from
      // IncludedViewBinding.bind propagate straight out of this method without reaching the
      // missing-id message.
      includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      includedBinding = IncludedViewBinding.bind(includedView);

      id = ResourceIds.pickerFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.pickerContentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = ResourceIds.pickerSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.pickerFirstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.pickerSecondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.secondNumberPicker;
      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = ResourceIds.pickerThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      return new NumberPickerDialogBinding((FrameLayout) rootView, frameContainer, firstPicker, includedBinding, firstLabel, contentRow, secondLabel, firstButton, secondButton, secondPicker, thirdLabel);
    }
    // Example: with both pickers present but the third label missing, id equals pickerThirdLabel
    // here and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
