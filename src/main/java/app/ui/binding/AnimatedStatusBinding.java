/*
 * Inflates the animated status layout or binds an existing one, resolving fifteen child ids into
 * typed fields. These include two Lottie animation views, two guidelines and a nested
 * SummaryRowBinding. Both inflate overloads funnel into bind, which checks each id in a fixed
 * order and stops at the first missing one. The result holds references only; it sets no text,
 * visibility or animation state, so callers drive those through the public fields after binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import app.res.R;

public final class AnimatedStatusBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView checkmark;

  /**
   * Wraps the included view found under id summary_row; its own child views are reached through
   * this nested binding, not as fields here.
   */
  @NonNull
  public final SummaryRowBinding summaryCard;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final LottieAnimationView successView;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView statusMessage;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final MaterialButton secondaryActionButton;

  private AnimatedStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull TextView body, @NonNull ImageView checkmark,
      @NonNull SummaryRowBinding summaryCard, @NonNull LottieAnimationView loadingView,
      @NonNull LottieAnimationView successView, @NonNull Guideline topGuideline,
      @NonNull TextView statusTitle, @NonNull TextView statusMessage,
      @NonNull LinearLayout statusContainer, @NonNull ImageView statusIcon,
      @NonNull TextView infoText, @NonNull Guideline bottomGuideline, @NonNull TextView infoLabel,
      @NonNull MaterialButton secondaryActionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.body = body;
    this.checkmark = checkmark;
    this.summaryCard = summaryCard;
    this.loadingView = loadingView;
    this.successView = successView;
    this.topGuideline = topGuideline;
    this.statusTitle = statusTitle;
    this.statusMessage = statusMessage;
    this.statusContainer = statusContainer;
    this.statusIcon = statusIcon;
    this.infoText = infoText;
    this.bottomGuideline = bottomGuideline;
    this.infoLabel = infoLabel;
    this.secondaryActionButton = secondaryActionButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn layout_ attributes on the layout's root into
   * LayoutParams; use the three-argument form with a parent when those matter.
   */
  @NonNull
  public static AnimatedStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is left to addView below;
    // attachToParent true therefore needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.animated_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws after the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static AnimatedStatusBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every null check share one throw. For example, if checkmark is
    // absent, action_button and body have passed, id holds R.id.checkmark at the break, and the
    // message ends with a name in the form package:id/checkmark.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.checkmark;
      ImageView checkmark = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.summary_row;
      // Kept as a plain View with no cast; typed access comes from SummaryRowBinding.bind on the
      // next step, which runs before the remaining ids are checked.
      View summaryCard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }
      SummaryRowBinding binding_summaryCard = SummaryRowBinding.bind(summaryCard);

      id = R.id.loading_view;
      LottieAnimationView loadingView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.success_view;
      LottieAnimationView successView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      // Guidelines are looked up like any other child, so a layout without one fails here even
      // though a Guideline draws nothing.
      Guideline topGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.status_message;
      TextView statusMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.status_container;
      LinearLayout statusContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.info_label;
      TextView infoLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.secondary_action_button;
      MaterialButton secondaryActionButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-id message.
      return new AnimatedStatusBinding((ConstraintLayout) rootView, actionButton, body, checkmark,
          binding_summaryCard, loadingView, successView, topGuideline, statusTitle,
          statusMessage, statusContainer, statusIcon, infoText, bottomGuideline, infoLabel,
          secondaryActionButton);
    }
    // Reached only through a break; a successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
