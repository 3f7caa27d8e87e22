/*
 * Binds a summary section rooted in a LinearLayout: an action button, a frame container, four
 * labels and the root itself exposed as contentRow. inflate builds the layout and bind resolves
 * the children by id in a fixed order, building the instance only when all are found. The first
 * missing id ends binding with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class SummaryBinding2 {
  /**
   * Same view as contentRow; bind passes one cast of the root into both.
   */
  private final LinearLayout rootView;

  public final MaterialButton actionButton;

  public final FrameLayout frameContainer;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  public final LinearLayout contentRow;

  public final TextView fourthLabel;

  private SummaryBinding2(LinearLayout rootView, MaterialButton actionButton,
      FrameLayout frameContainer, TextView firstLabel, TextView secondLabel, TextView thirdLabel,
      LinearLayout contentRow, TextView fourthLabel) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frameContainer = frameContainer;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.contentRow = contentRow;
    this.fourthLabel = fourthLabel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attach false and attaches afterwards with addView, so attachToParent true
   * requires a non-null parent.
   */
  public static SummaryBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.summaryTaxesAndFees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SummaryBinding2 bind(View rootView) {
    // A missing child breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = ResourceIds.summaryActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.summaryFrameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.summaryFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.summarySecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.summaryThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The root is reused as contentRow. This cast sits between lookups, so a root that is not a
      // LinearLayout throws ClassCastException after the first five children resolve.
      LinearLayout contentRow = (LinearLayout) rootView;

      id = ResourceIds.summaryFourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      return new SummaryBinding2((LinearLayout) rootView, actionButton, frameContainer, firstLabel, secondLabel, thirdLabel, contentRow, fourthLabel);
    }
    // Example: if summaryFrameContainer is absent, the block breaks with id holding that constant,
    // and getResourceName supplies its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
