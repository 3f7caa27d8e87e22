/*
 * Binds a screen rooted at a CoordinatorLayout that holds a container, two scroll views, an
 * empty-state text, a list, an image and three included sections. inflate builds the layout from
 * StringIds.coordinatorScreen2 and passes the root to bind. bind checks each view in a fixed
 * order. For an included section, it first confirms that the section's root exists and then hands
 * it to that section's own binding class. The first missing id ends the method with an exception
 * naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

public final class CoordinatorScreenBinding2 {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as the root, set by cast in bind.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * Built by SummaryCardBinding2.bind from the included section's root. Its inner views are
   * reached through this nested binding.
   */
  @NonNull
  public final SummaryCardBinding2 topSection;

  @NonNull
  public final ScrollView topScroll;

  /**
   * Built by DetailCardBinding.bind from the middle include's root.
   */
  @NonNull
  public final DetailCardBinding middleSection;

  @NonNull
  public final ScrollView bottomScroll;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Built by DetailPanelBinding.bind from the footer include's root.
   */
  @NonNull
  public final DetailPanelBinding footerSection;

  private CoordinatorScreenBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout linearContainer,
      @NonNull SummaryCardBinding2 topSection, @NonNull ScrollView topScroll,
      @NonNull DetailCardBinding middleSection, @NonNull ScrollView bottomScroll,
      @NonNull TextView emptyText, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView imageView, @NonNull DetailPanelBinding footerSection) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.linearContainer = linearContainer;
    this.topSection = topSection;
    this.topScroll = topScroll;
    this.middleSection = middleSection;
    this.bottomScroll = bottomScroll;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.footerSection = footerSection;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is attached below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(StringIds.coordinatorScreen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorScreenBinding2 bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast runs before every lookup, so a root of the wrong type fails before any missing
      // child is reported.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ResourceIds.linearContainer;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = ResourceIds.topSectionInclude;
      // The include is found as a plain View. Only its presence is checked here, and its children
      // are left to the nested binding's bind.
      View topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }
      // This nested bind runs before the top scroll is looked up. Anything it throws escapes
      // before the later views are checked.
      SummaryCardBinding2 binding_topSection = SummaryCardBinding2.bind(topSection);

      id = ResourceIds.topScroll;
      ScrollView topScroll = ViewBindings.findChildViewById(rootView, id);
      if (topScroll == null) {
        break missingId;
      }

      id = ResourceIds.middleSectionInclude;
      View middleSection = ViewBindings.findChildViewById(rootView, id);
      if (middleSection == null) {
        break missingId;
      }
      // As with the top section, the middle include's own bind runs as soon as its root is found.
      DetailCardBinding binding_middleSection = DetailCardBinding.bind(middleSection);

      id = ResourceIds.bottomScroll;
      ScrollView bottomScroll = ViewBindings.findChildViewById(rootView, id);
      if (bottomScroll == null) {
        break missingId;
      }

      id = ResourceIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.coordinatorImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.footerSectionInclude;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // The footer is checked last, so the screen is built only after all ten lookups and the
      // three nested binds finish.
      DetailPanelBinding binding_footerSection = DetailPanelBinding.bind(footerSection);

      return new CoordinatorScreenBinding2((CoordinatorLayout) rootView, coordinator,
          linearContainer, binding_topSection, topScroll, binding_middleSection, bottomScroll,
          emptyText, recyclerView, imageView, binding_footerSection);
    }
    // For example, if both the empty text and the image are missing, id holds
    // ResourceIds.emptyText when the block is left, because that check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
