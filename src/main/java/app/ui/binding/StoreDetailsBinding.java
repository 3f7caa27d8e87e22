/*
 * Binds the experience_brands_m layout, which has a LinearLayout root, to a long set of required
 * children: buttons, text views, dividers, panels, and a NestedScrollView with its content. Either
 * inflate path ends in bind, which looks up each ID in a fixed order. It leaves the labeled block
 * at the first ID that is missing and throws a NullPointerException naming it. The root is stored
 * privately, and callers reach the views through the public fields.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.R;

public final class StoreDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton bottomButton;

  /**
   * bottomDivider, footerDivider, divider and rateRow are typed as plain View, so bind accepts any
   * view class under their IDs.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final TextView caption;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final TextView footerCaption;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final LinearLayout footerPanel;

  @NonNull
  public final TextView footerSubtitle;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView heading;

  @NonNull
  public final View rateRow;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final TextView status;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView hint;

  @NonNull
  public final AppCompatTextView badge;

  @NonNull
  public final TextView counter;

  @NonNull
  public final MaterialButton thirdButton;

  /**
   * Found under the shared R.id.title_text ID rather than a store_ ID like the other children.
   */
  @NonNull
  public final TextView title;

  /**
   * Every view is passed positionally and most parameters share a type, so the call in bind must
   * match this order exactly. Swapping two TextViews or two MaterialButtons would compile and
   * quietly wire the wrong view.
   */
  private StoreDetailsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull MaterialButton bottomButton, @NonNull View bottomDivider,
      @NonNull LinearLayout bottomPanel, @NonNull TextView bottomLabel, @NonNull TextView caption,
      @NonNull MaterialButton firstButton, @NonNull TextView footerCaption,
      @NonNull View footerDivider, @NonNull LinearLayout footerPanel,
      @NonNull TextView footerSubtitle, @NonNull TextView footerTitle,
      @NonNull MaterialButton fourthButton, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull TextView note, @NonNull TextView heading, @NonNull View rateRow,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout scrollContent,
      @NonNull TextView status, @NonNull View divider, @NonNull LinearLayout contentPanel,
      @NonNull MaterialButton secondButton, @NonNull TextView subtitle, @NonNull TextView summary,
      @NonNull TextView detail, @NonNull TextView hint, @NonNull AppCompatTextView badge,
      @NonNull TextView counter, @NonNull MaterialButton thirdButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomButton = bottomButton;
    this.bottomDivider = bottomDivider;
    this.bottomPanel = bottomPanel;
    this.bottomLabel = bottomLabel;
    this.caption = caption;
    this.firstButton = firstButton;
    this.footerCaption = footerCaption;
    this.footerDivider = footerDivider;
    this.footerPanel = footerPanel;
    this.footerSubtitle = footerSubtitle;
    this.footerTitle = footerTitle;
    this.fourthButton = fourthButton;
    this.icon = icon;
    this.label = label;
    this.note = note;
    this.heading = heading;
    this.rateRow = rateRow;
    this.scrollView = scrollView;
    this.scrollContent = scrollContent;
    this.status = status;
    this.divider = divider;
    this.contentPanel = contentPanel;
    this.secondButton = secondButton;
    this.subtitle = subtitle;
    this.summary = summary;
    this.detail = detail;
    this.hint = hint;
    this.badge = badge;
    this.counter = counter;
    this.thirdButton = thirdButton;
    this.title = title;
  }

  @NonNull
  public static StoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, if given, only supplies layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.experience_brands_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws once the root is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any View, but a root that is not a ViewGroup has no children to search. In that case
   * the first lookup returns null and the error names store_rate_row.
   */
  @NonNull
  public static StoreDetailsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it holds the ID that was not found.
    int id;
    // Any lookup that returns null breaks out to the throw below; reaching the return means every
    // child was found.
    missingId: {
      // Lookups follow this order, not the field order. When several IDs are absent, the first one
      // in this sequence is reported, for example store_rate_row before title_text.
      id = R.id.store_rate_row;
      View rateRow = ViewBindings.findChildViewById(rootView, id);
      if (rateRow == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.store_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.store_caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.store_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.store_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.store_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.store_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.store_content_panel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.store_first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.store_second_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.store_heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.store_third_button;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.store_fourth_button;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.store_footer_title;
      TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = R.id.store_footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.store_footer_panel;
      LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.store_footer_subtitle;
      TextView footerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (footerSubtitle == null) {
        break missingId;
      }

      id = R.id.store_footer_caption;
      TextView footerCaption = ViewBindings.findChildViewById(rootView, id);
      if (footerCaption == null) {
        break missingId;
      }

      id = R.id.store_status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.store_scroll_view;
      // scrollView and scrollContent are both searched for from rootView, so scrollContent is
      // found wherever it sits in the tree, whether or not it is inside the scroll view.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.store_scroll_content;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.store_summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.store_detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.store_badge;
      // The only lookup typed AppCompatTextView. A view under store_badge of another class fails
      // the assignment with ClassCastException instead of producing the missing-view message.
      AppCompatTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.store_hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.store_note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.store_counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.store_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.store_bottom_button;
      MaterialButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.store_bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // store_bottom_label is the last check, so a layout missing only this view still runs every
      // earlier lookup before failing.
      id = R.id.store_bottom_label;
      TextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, so a root of another class fails with
      // ClassCastException after all lookups succeed, not with the missing-view message.
      return new StoreDetailsBinding((LinearLayout) rootView, actionButton, bottomButton,
          bottomDivider, bottomPanel, bottomLabel, caption, firstButton, footerCaption,
          footerDivider, footerPanel, footerSubtitle, footerTitle, fourthButton, icon, label, note,
          heading, rateRow, scrollView, scrollContent, status, divider, contentPanel,
          secondButton, subtitle, summary, detail, hint, badge, counter, thirdButton, title);
    }
    // getResourceName gives the full package:type/name string, for example one ending in
    // id/store_badge when the badge is absent, and that string is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
