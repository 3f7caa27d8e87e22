/*
 * Binds a screen whose ConstraintLayout root holds a RecyclerView, a NestedScrollView and eleven
 * included sub-layouts, each wrapped in its own binding class. bind finds each include by id and
 * fails fast with a NullPointerException naming the first absent id. It leaves any checks on an
 * include's own children to that class's bind method. The complete-profile card is looked up last
 * and attached to the finished binding through a mutable field instead of the constructor. inflate
 * produces the view from the detailScreen2 layout and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

/** View binding for the {@code StringIds.detailScreen2} layout. */
public final class DetailScreenBinding2 {
  private final ConstraintLayout rootView;
  /**
   * Same object as rootView; the constructor receives root in both slots.
   */
  public final ConstraintLayout contentContainer;
  public final CardButtonsBinding headerBinding;
  public final CardActionBinding footerBinding;
  /**
   * Built by FrameBinding.bind, so the view with id includedPanel must itself be a FrameLayout, or
   * binding fails with ClassCastException.
   */
  public final FrameBinding includeBinding;
  public final NestedScrollView nestedScrollView;
  public final CardBinding rowBinding;
  public final CardActionBinding2 sectionBinding;
  public final CardSummaryBinding2 panelBinding;
  public final ImageTextCardBinding cardBinding;
  public final StatusBinding listBinding;
  public final RecyclerView recyclerView;
  public final PointsProgressBinding stripBinding;
  public final BarcodeCardBinding footerStripBinding;
  /** The complete-profile card (PointsFragment); bound after the parts above. */
  public CompleteProfileCardBinding completeProfileCard;

  private DetailScreenBinding2(ConstraintLayout rootView, ConstraintLayout contentContainer,
      CardButtonsBinding headerBinding, CardActionBinding footerBinding, FrameBinding includeBinding,
      NestedScrollView nestedScrollView, CardBinding rowBinding, CardActionBinding2 sectionBinding,
      CardSummaryBinding2 panelBinding, ImageTextCardBinding cardBinding, StatusBinding listBinding,
      RecyclerView recyclerView, PointsProgressBinding stripBinding, BarcodeCardBinding
      footerStripBinding) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
    this.includeBinding = includeBinding;
    this.nestedScrollView = nestedScrollView;
    this.rowBinding = rowBinding;
    this.sectionBinding = sectionBinding;
    this.panelBinding = panelBinding;
    this.cardBinding = cardBinding;
    this.listBinding = listBinding;
    this.recyclerView = recyclerView;
    this.stripBinding = stripBinding;
    this.footerStripBinding = footerStripBinding;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is cardButtons, cardAction, recyclerView, cardAction2, includedPanel,
   * cardSummary2, status, card, imageTextCard, pointsProgress, scrollView, barcodeCard, then
   * completeProfileCard. Nested binds for earlier includes have already run by the time a later
   * lookup fails and throws.
   */
  public static DetailScreenBinding2 bind(View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = ResourceIds.cardButtons;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header include is bound as soon as it is found, before the remaining ids are checked,
      // so any failure inside CardButtonsBinding.bind escapes before the later lookups run.
      CardButtonsBinding binding_header = CardButtonsBinding.bind(header);

      id = ResourceIds.cardAction;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      CardActionBinding binding_footer = CardActionBinding.bind(footer);

      // The cast to ConstraintLayout happens only after the two card includes are found and bound,
      // so a wrong root type fails at this point.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.cardAction2;
      View section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }
      CardActionBinding2 binding_section = CardActionBinding2.bind(section);

      id = ResourceIds.includedPanel;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      FrameBinding binding_include = FrameBinding.bind(include);

      id = ResourceIds.cardSummary2;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      CardSummaryBinding2 binding_panel = CardSummaryBinding2.bind(panel);

      id = ResourceIds.status;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      StatusBinding binding_list = StatusBinding.bind(list);

      id = ResourceIds.card;
      View row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }
      CardBinding binding_row = CardBinding.bind(row);

      id = ResourceIds.imageTextCard;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      ImageTextCardBinding binding_card = ImageTextCardBinding.bind(card);

      id = ResourceIds.pointsProgress;
      View strip = ViewBindings.findChildViewById(rootView, id);
      if (strip == null) {
        break missingId;
      }
      PointsProgressBinding binding_strip = PointsProgressBinding.bind(strip);

      id = ResourceIds.scrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = ResourceIds.barcodeCard;
      View footerStrip = ViewBindings.findChildViewById(rootView, id);
      if (footerStrip == null) {
        break missingId;
      }
      BarcodeCardBinding binding_footerStrip = BarcodeCardBinding.bind(footerStrip);

      // This view is found here but bound only after construction; a null still aborts the whole
      // bind with this id in the message.
      id = app.res.R.id.completeProfileCard;
      View completeProfile = ViewBindings.findChildViewById(rootView, id);
      if (completeProfile == null) {
        break missingId;
      }
      DetailScreenBinding2 binding = new DetailScreenBinding2(root, root, binding_header,
          binding_footer, binding_include, nestedScrollView, binding_row, binding_section, binding_panel,
          binding_card, binding_list, recyclerView, binding_strip, binding_footerStrip);
      // The card's binding is stored only after construction, so completeProfileCard is null
      // between the constructor call and this assignment. Callers of bind receive it already set.
      binding.completeProfileCard = CompleteProfileCardBinding.bind(completeProfile);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DetailScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is attached manually after inflating with attach set to false, so bind receives the
    // layout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(StringIds.detailScreen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
