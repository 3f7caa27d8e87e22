/*
 * Turns the activity_saved_offers layout, a LinearLayout root, into typed fields covering the
 * toolbar, the add-offer input, the offer lists with their empty-state texts, the footer and an
 * included loading overlay. inflate builds the view tree and hands its root to bind. bind looks up
 * fifteen children in a fixed order and stops at the first one missing, throwing with that view's
 * resource name. The included overlay is exposed as its own IncludedViewBinding rather than a bare
 * View, so callers reach the overlay's children through loadingOverlay and everything else through
 * the public fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cynolix.view.RequiredStringField;
import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the saved offers screen: toolbar, the add-offer field and button, the added message,
 * the active and past offer lists with their empty views, the cart footer and the loading
 * overlay.
 */
public final class ActivitySavedOffersBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it is given to LinearLayout before
   * storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout savedOfferAddedView;

  @NonNull
  public final RequiredStringField addOffersTextField;

  @NonNull
  public final MaterialButton addOfferButton;

  @NonNull
  public final TextView noSydaNixView;

  @NonNull
  public final RecyclerView activeOffersList;

  @NonNull
  public final ImageView offerHistoryToggle;

  @NonNull
  public final RecyclerView offerHistoryList;

  @NonNull
  public final TextView noOfferHistoryView;

  /**
   * Kept as a plain View; bind only confirms a view with this ID exists and assumes no subtype for
   * it.
   */
  @NonNull
  public final View saveOfferFooterShadow;

  @NonNull
  public final LinearLayout saveOfferFooter;

  @NonNull
  public final MaterialButton viewMenuButton;

  @NonNull
  public final MaterialButton footerButton;

  /**
   * Binding of the included overlay layout, built by IncludedViewBinding.bind from the view with
   * ID loadingOverlay; that view itself is not kept as a separate field.
   */
  @NonNull
  public final IncludedViewBinding loadingOverlay;

  private ActivitySavedOffersBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout savedOfferAddedView,
      @NonNull RequiredStringField addOffersTextField, @NonNull MaterialButton addOfferButton,
      @NonNull TextView noSydaNixView, @NonNull RecyclerView activeOffersList,
      @NonNull ImageView offerHistoryToggle, @NonNull RecyclerView offerHistoryList,
      @NonNull TextView noOfferHistoryView, @NonNull View saveOfferFooterShadow,
      @NonNull LinearLayout saveOfferFooter, @NonNull MaterialButton viewMenuButton,
      @NonNull MaterialButton footerButton, @NonNull IncludedViewBinding loadingOverlay) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.savedOfferAddedView = savedOfferAddedView;
    this.addOffersTextField = addOffersTextField;
    this.addOfferButton = addOfferButton;
    this.noSydaNixView = noSydaNixView;
    this.activeOffersList = activeOffersList;
    this.offerHistoryToggle = offerHistoryToggle;
    this.offerHistoryList = offerHistoryList;
    this.noOfferHistoryView = noOfferHistoryView;
    this.saveOfferFooterShadow = saveOfferFooterShadow;
    this.saveOfferFooter = saveOfferFooter;
    this.viewMenuButton = viewMenuButton;
    this.footerButton = footerButton;
    this.loadingOverlay = loadingOverlay;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, the root's parent-dependent layout attributes are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so bind receives this layout's
    // root rather than parent; true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_saved_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedOffersBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // failed; when several are absent, the order of checks decides which one is reported.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.savedOfferAddedView;
      LinearLayout savedOfferAddedView = ViewBindings.findChildViewById(rootView, id);
      if (savedOfferAddedView == null) {
        break missingId;
      }

      id = R.id.addOffersTextField;
      RequiredStringField addOffersTextField = ViewBindings.findChildViewById(rootView, id);
      if (addOffersTextField == null) {
        break missingId;
      }

      id = R.id.addOfferButton;
      MaterialButton addOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (addOfferButton == null) {
        break missingId;
      }

      id = R.id.noSydaNixView;
      // Each child is searched for from rootView down, not from inside contentLayout or any other
      // found container.
      TextView noSydaNixView = ViewBindings.findChildViewById(rootView, id);
      if (noSydaNixView == null) {
        break missingId;
      }

      id = R.id.activeOffersList;
      RecyclerView activeOffersList = ViewBindings.findChildViewById(rootView, id);
      if (activeOffersList == null) {
        break missingId;
      }

      id = R.id.offerHistoryToggle;
      ImageView offerHistoryToggle = ViewBindings.findChildViewById(rootView, id);
      if (offerHistoryToggle == null) {
        break missingId;
      }

      id = R.id.offerHistoryList;
      RecyclerView offerHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (offerHistoryList == null) {
        break missingId;
      }

      id = R.id.noOfferHistoryView;
      TextView noOfferHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (noOfferHistoryView == null) {
        break missingId;
      }

      id = R.id.saveOfferFooterShadow;
      View saveOfferFooterShadow = ViewBindings.findChildViewById(rootView, id);
      if (saveOfferFooterShadow == null) {
        break missingId;
      }

      id = R.id.saveOfferFooter;
      LinearLayout saveOfferFooter = ViewBindings.findChildViewById(rootView, id);
      if (saveOfferFooter == null) {
        break missingId;
      }

      id = R.id.viewMenuButton;
      MaterialButton viewMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMenuButton == null) {
        break missingId;
      }

      id = R.id.footerButton;
      MaterialButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      // The overlay view is wrapped in its own binding through IncludedViewBinding.bind only after
      // every earlier lookup has succeeded.
      IncludedViewBinding binding_loadingOverlay = IncludedViewBinding.bind(loadingOverlay);
      // rootView must be a LinearLayout; any other root makes this cast throw ClassCastException,
      // even after all lookups succeed.
      return new ActivitySavedOffersBinding((LinearLayout) rootView, toolbar, contentLayout,
          savedOfferAddedView, addOffersTextField, addOfferButton, noSydaNixView, activeOffersList,
          offerHistoryToggle, offerHistoryList, noOfferHistoryView, saveOfferFooterShadow,
          saveOfferFooter, viewMenuButton, footerButton, binding_loadingOverlay);
    }
    // Reached only by a break. getResourceName gives the full package:type/entry name for the ID,
    // e.g. one ending in id/offerHistoryList if that list was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
