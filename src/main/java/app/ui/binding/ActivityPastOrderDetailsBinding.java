/*
 * Looks up every view the activity_orderdetails_m layout must contain and holds them in final
 * fields, with a CoordinatorLayout as the root. Either inflate overload builds the view tree and
 * hands it to bind. bind searches for each ID in a fixed order and either builds the object or
 * throws for the first ID it cannot find. Several children are wrapped in nested bindings created
 * by their own bind methods. A second set of fields holds some of the same objects under other
 * names, so either name reaches the same widget.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ActivityPastOrderDetailsBinding {
  /**
   * Held privately and returned by getRoot. bind casts the root view to CoordinatorLayout only
   * after every lookup succeeds, so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintPanel;

  @NonNull
  public final PlaceholderBinding header;

  @NonNull
  public final LinearLayout infoPanel;

  @NonNull
  public final ReceiptRowBinding thirdSection;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView footerList;

  @NonNull
  public final PlaceholderBinding footerSection;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView bottomSubtitle;

  @NonNull
  public final TextView bottomTitle;

  /**
   * Bound and required like the others, yet neither this nor header has an alias below; the alias
   * paymentsRow points at footerSection instead.
   */
  @NonNull
  public final PlaceholderBinding footerHeader;

  @NonNull
  public final TextView infoCaption;

  @NonNull
  public final TextView infoSubtitle;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final ScreenDetailBinding secondSection;

  @NonNull
  public final LinearLayout listPanel;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameBinding firstSection;

  @NonNull
  public final Toolbar toolbar;
  /** Names PastOrderDetailsActivity reads (same views as the fields above). */
  public final TextView ticketNumber;
  /**
   * Both charitySection and charityLink hold the infoPanel object, so a listener or visibility
   * change set through one name is seen through the other.
   */
  public final LinearLayout charitySection;
  public final TextView charityHeadline;
  public final TextView charityEventName;
  public final TextView charityName;
  public final ImageView charityNameChevron;
  public final LinearLayout charityLink;
  public final TextView itemsCount;
  public final RecyclerView itemsRecycler;
  public final TextView paymentsLabel;
  public final RecyclerView paymentsRecycler;
  /**
   * paymentsRow, details, orderSummary and loading alias nested binding objects rather than views.
   */
  public final PlaceholderBinding paymentsRow;
  public final ScreenDetailBinding details;
  public final ReceiptRowBinding orderSummary;
  public final FrameBinding loading;

  /**
   * Only bind calls this. The arguments are positional and many share the type TextView, so
   * reordering the parameters or the call in bind would still compile but wire views to the wrong
   * fields.
   */
  private ActivityPastOrderDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintPanel, @NonNull PlaceholderBinding header,
      @NonNull LinearLayout infoPanel, @NonNull ReceiptRowBinding thirdSection,
      @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull RecyclerView footerList,
      @NonNull PlaceholderBinding footerSection, @NonNull TextView footerText,
      @NonNull TextView bottomSubtitle, @NonNull TextView bottomTitle,
      @NonNull PlaceholderBinding footerHeader, @NonNull TextView infoCaption,
      @NonNull TextView infoSubtitle, @NonNull TextView infoTitle,
      @NonNull ScreenDetailBinding secondSection, @NonNull LinearLayout listPanel,
      @NonNull TextView listTitle, @NonNull RecyclerView recyclerView,
      @NonNull FrameBinding firstSection, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.constraintPanel = constraintPanel;
    this.header = header;
    this.infoPanel = infoPanel;
    this.thirdSection = thirdSection;
    this.imageView = imageView;
    this.titleText = titleText;
    this.footerList = footerList;
    this.footerSection = footerSection;
    this.footerText = footerText;
    this.bottomSubtitle = bottomSubtitle;
    this.bottomTitle = bottomTitle;
    this.footerHeader = footerHeader;
    this.infoCaption = infoCaption;
    this.infoSubtitle = infoSubtitle;
    this.infoTitle = infoTitle;
    this.secondSection = secondSection;
    this.listPanel = listPanel;
    this.listTitle = listTitle;
    this.recyclerView = recyclerView;
    this.firstSection = firstSection;
    this.toolbar = toolbar;
    // Each alias is copied from a constructor parameter, not looked up again, so it is the
    // identical object. The fields are final, so any new alias needs an assignment in this
    // constructor to compile.
    this.ticketNumber = titleText;
    this.charitySection = infoPanel;
    this.charityHeadline = infoTitle;
    this.charityEventName = infoSubtitle;
    this.charityName = infoCaption;
    this.charityNameChevron = imageView;
    this.charityLink = infoPanel;
    this.itemsCount = listTitle;
    this.itemsRecycler = recyclerView;
    this.paymentsLabel = footerText;
    this.paymentsRecycler = footerList;
    this.paymentsRow = footerSection;
    this.details = secondSection;
    this.orderSummary = thirdSection;
    this.loading = firstSection;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere and gets no layout params from
   * a container.
   */
  @NonNull
  public static ActivityPastOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPastOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by addView below; passing parent
    // still lets the inflater build layout params for the root. A true attachToParent needs a
    // non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.activity_orderdetails_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws after the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPastOrderDetailsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it holds the ID that was not found;
    // the thrown message uses its resource name.
    int id;
    // Every lookup that returns null leaves this block with break; reaching the return means all
    // of them were found.
    missingId: {
      id = R.id.constraint_panel;
      ConstraintLayout constraintPanel = ViewBindings.findChildViewById(rootView, id);
      if (constraintPanel == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container view is found, ahead of the later
      // lookups.
      PlaceholderBinding binding_header = PlaceholderBinding.bind(header);

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.info_panel;
      LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.info_subtitle;
      TextView infoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (infoSubtitle == null) {
        break missingId;
      }

      id = R.id.info_caption;
      TextView infoCaption = ViewBindings.findChildViewById(rootView, id);
      if (infoCaption == null) {
        break missingId;
      }

      id = R.id.list_panel;
      LinearLayout listPanel = ViewBindings.findChildViewById(rootView, id);
      if (listPanel == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // first_section, second_section and third_section become the loading, details and
      // orderSummary aliases.
      id = R.id.first_section;
      View firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }
      FrameBinding binding_firstSection = FrameBinding.bind(firstSection);

      id = R.id.second_section;
      View secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }
      ScreenDetailBinding binding_secondSection = ScreenDetailBinding.bind(secondSection);

      id = R.id.third_section;
      View thirdSection = ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }
      ReceiptRowBinding binding_thirdSection = ReceiptRowBinding.bind(thirdSection);

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.footer_header;
      View footerHeader = ViewBindings.findChildViewById(rootView, id);
      if (footerHeader == null) {
        break missingId;
      }
      PlaceholderBinding binding_footerHeader = PlaceholderBinding.bind(footerHeader);

      id = R.id.footer_list;
      RecyclerView footerList = ViewBindings.findChildViewById(rootView, id);
      if (footerList == null) {
        break missingId;
      }

      id = R.id.footer_section;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      PlaceholderBinding binding_footerSection = PlaceholderBinding.bind(footerSection);

      id = R.id.bottom_title;
      TextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.bottom_subtitle;
      TextView bottomSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // R.id.toolbar is looked up last, so a layout missing only the toolbar still runs every
      // earlier lookup and nested bind before failing.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPastOrderDetailsBinding((CoordinatorLayout) rootView, constraintPanel,
          binding_header, infoPanel, binding_thirdSection, imageView, titleText, footerList,
          binding_footerSection, footerText, bottomSubtitle, bottomTitle, binding_footerHeader,
          infoCaption, infoSubtitle, infoTitle, binding_secondSection, listPanel, listTitle,
          recyclerView, binding_firstSection, toolbar);
    }
    // getResourceName turns the int ID into its package:type/name form, for example one ending in
    // id/toolbar when the toolbar is absent. The error is thrown as a NullPointerException, never
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
