/*
 * Binds an existing points-progress view tree rooted in a ConstraintLayout. The tree holds a
 * title, value and caption label, a content row, an action button, a PointsProgressBar and a
 * summary layout. bind is the only factory, so the caller supplies an already inflated root. bind
 * looks up each child by id and constructs the instance only when all seven resolve; otherwise it
 * throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.cynolix.points.PointsProgressBar;

import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class PointsProgressBinding {
  /**
   * Same view as footerLayout; both come from one cast of the bound root.
   */
  private final ConstraintLayout rootView;

  public final TextView titleLabel;

  public final LinearLayout contentRow;

  public final MaterialButton actionButton;

  /**
   * Stored as its concrete type, so its own methods are callable without a cast; it is found by id
   * like the other children.
   */
  public final PointsProgressBar progressBar;

  public final TextView valueLabel;

  public final ConstraintLayout summaryLayout;

  public final TextView captionLabel;

  public final ConstraintLayout footerLayout;

  private PointsProgressBinding(ConstraintLayout rootView, TextView titleLabel,
      LinearLayout contentRow, MaterialButton actionButton, PointsProgressBar progressBar,
      TextView valueLabel, ConstraintLayout summaryLayout, TextView captionLabel,
      ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.contentRow = contentRow;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.valueLabel = valueLabel;
    this.summaryLayout = summaryLayout;
    this.captionLabel = captionLabel;
    this.footerLayout = footerLayout;
  }

  /**
   * rootView must be a ConstraintLayout that contains every id below among its descendants,
   * because lookups do not match the root itself.
   */
  public static PointsProgressBinding bind(View rootView) {
    // A missing child breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = ResourceIds.pointsTitleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ResourceIds.pointsContentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = ResourceIds.pointsActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.pointsProgressBar;
      PointsProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.pointsValueLabel;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = ResourceIds.pointsSummaryLayout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ResourceIds.pointsCaptionLabel;
      TextView captionLabel = ViewBindings.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      // The cast comes last, so a root of another type throws ClassCastException only after all
      // seven children were found.
      ConstraintLayout footerLayout = (ConstraintLayout) rootView;

      return new PointsProgressBinding((ConstraintLayout) rootView, titleLabel, contentRow, actionButton, progressBar, valueLabel, summaryLayout, captionLabel, footerLayout);
    }
    // Reached only through a break, with id set to the lookup that returned null; its resource
    // name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
