/*
 * Binds the summary_card layout, a CardView holding a title, subtitle and value as
 * AppCompatTextViews, a details row and dividers above and below. inflate creates the tree and
 * bind resolves six children in order, top divider first, then builds the binding. A missing ID
 * ends in an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class SummaryCardBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A plain View, looked up only by R.id.bottom_divider; no more specific type is required of it.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Typed as AppCompatTextView, so the view with ID summary_subtitle must be one. The generic
   * result of findChildViewById is cast at the assignment in bind, where a mismatch throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final AppCompatTextView valueText;

  private SummaryCardBinding(@NonNull CardView rootView, @NonNull View bottomDivider,
      @NonNull LinearLayout detailsLayout, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText, @NonNull View topDivider,
      @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.detailsLayout = detailsLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.topDivider = topDivider;
    this.valueText = valueText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the CardView for bind; attaching afterwards requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before looking up, so a break leaves id naming the missing view; a
    // card lacking summary_value but nothing else reports summary_value.
    missingId: {
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.summary_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.summary_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.summary_details;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.summary_value;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all six lookups, so any missing child is
      // reported first.
      return new SummaryCardBinding((CardView) rootView, bottomDivider, detailsLayout,
          subtitleText, titleText, topDivider, valueText);
    }
    // getResourceName converts the integer ID into its package:type/entry name for the message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
