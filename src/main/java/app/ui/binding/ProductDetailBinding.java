/*
 * Gathers typed references to every required view of the product detail layout, whose root is a
 * ConstraintLayout, including a nested FrameBinding for the frame child. inflate builds the tree
 * from LayoutIds.productDetail and hands the root to bind; a one-argument overload of inflate uses
 * no parent. bind searches for each child by id in one fixed sequence, keeping the id of the
 * current lookup, and throws NullPointerException naming the first one not found. Callers reach
 * the views through public final fields and the root through getRoot. The private constructor only
 * stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynolix.menu.product.ComboSelectorView;
import com.cynolix.menu.product.OptionsSelectorView;
import com.cynolix.view.DoubleTextButton;

import res.LayoutIds;
import res.ResourceIds;

public final class ProductDetailBinding {
  /**
   * Same object as rootLayout; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * DoubleTextButton is an app view class; bind only checks that a view of that type exists under
   * productActionButton.
   */
  @NonNull
  public final DoubleTextButton actionButton;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final MaterialButton detailsButton;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final LinearLayout headerContainer;

  /**
   * Guideline, Barrier and Group are ConstraintLayout helpers that position or group other views
   * rather than draw content, yet bind still requires each one to be present.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final Barrier noteBarrier;

  @NonNull
  public final View noteDivider;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final TextInputLayout noteInputLayout;

  /**
   * A nested binding, not a view: bind finds the child with id frame and hands it to
   * FrameBinding.bind.
   */
  @NonNull
  public final FrameBinding frame;

  /**
   * ComboSelectorView and OptionsSelectorView are app view classes; this binding only stores them,
   * and any setup is left to the caller.
   */
  @NonNull
  public final ComboSelectorView comboSelector;

  @NonNull
  public final LinearLayout comboContainer;

  /**
   * Declared as AppCompatImageView, while summaryImage is a plain ImageView, so the layout must
   * use the AppCompat class for this view.
   */
  @NonNull
  public final AppCompatImageView productImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceDetailText;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView summaryImage;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final TextView quantityLabel;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final LinearLayout summaryContainer;

  @NonNull
  public final MaterialButton checkoutButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final OptionsSelectorView optionsSelector;

  @NonNull
  public final GridLayout optionsGrid;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Looked up through ResourceIds.toolbar, the same id ScreenBinding uses, rather than an id with
   * the product prefix.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  /**
   * A ConstraintLayout Group; changing its visibility applies to the views it references.
   */
  @NonNull
  public final Group contentGroup;

  /**
   * Stored as found; bind sets no adapter or layout manager on it, so the caller must do that
   * before it shows items.
   */
  @NonNull
  public final RecyclerView itemList;

  /**
   * Private, so instances come only from bind. It stores each argument unchanged and checks
   * nothing, relying on bind having found every view.
   */
  private ProductDetailBinding(@NonNull ConstraintLayout rootView,
                               @NonNull DoubleTextButton actionButton, @NonNull LinearLayout topContainer,
                               @NonNull TextView nameText, @NonNull View topDivider,
                               @NonNull TextView descriptionText,
                               @NonNull View middleDivider, @NonNull ConstraintLayout detailsLayout,
                               @NonNull MaterialButton detailsButton, @NonNull TextView detailsText,
                               @NonNull LinearLayout headerContainer, @NonNull Guideline startGuideline,
                               @NonNull LinearLayout infoContainer, @NonNull Barrier noteBarrier,
                               @NonNull View noteDivider,
                               @NonNull TextInputEditText noteInput,
                               @NonNull TextInputLayout noteInputLayout,
                               @NonNull FrameBinding frame, @NonNull ComboSelectorView comboSelector,
                               @NonNull LinearLayout comboContainer,
                               @NonNull AppCompatImageView productImage,
                               @NonNull TextView priceText, @NonNull TextView priceDetailText,
                               @NonNull ConstraintLayout rootLayout, @NonNull ImageView summaryImage,
                               @NonNull ConstraintLayout summaryLayout, @NonNull TextView summaryTitle,
                               @NonNull TextView quantityLabel, @NonNull TextView totalLabel,
                               @NonNull LinearLayout summaryContainer,
                               @NonNull MaterialButton checkoutButton,
                               @NonNull NestedScrollView scrollView, @NonNull TextView sectionTitle,
                               @NonNull OptionsSelectorView optionsSelector,
                               @NonNull GridLayout optionsGrid,
                               @NonNull TextView countLabel, @NonNull TextView stateLabel,
                               @NonNull LinearLayout bottomContainer, @NonNull Guideline endGuideline,
                               @NonNull Toolbar toolbar, @NonNull View toolbarDivider,
                               @NonNull Group contentGroup,
                               @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.topContainer = topContainer;
    this.nameText = nameText;
    this.topDivider = topDivider;
    this.descriptionText = descriptionText;
    this.middleDivider = middleDivider;
    this.detailsLayout = detailsLayout;
    this.detailsButton = detailsButton;
    this.detailsText = detailsText;
    this.headerContainer = headerContainer;
    this.startGuideline = startGuideline;
    this.infoContainer = infoContainer;
    this.noteBarrier = noteBarrier;
    this.noteDivider = noteDivider;
    this.noteInput = noteInput;
    this.noteInputLayout = noteInputLayout;
    this.frame = frame;
    this.comboSelector = comboSelector;
    this.comboContainer = comboContainer;
    this.productImage = productImage;
    this.priceText = priceText;
    this.priceDetailText = priceDetailText;
    this.rootLayout = rootLayout;
    this.summaryImage = summaryImage;
    this.summaryLayout = summaryLayout;
    this.summaryTitle = summaryTitle;
    this.quantityLabel = quantityLabel;
    this.totalLabel = totalLabel;
    this.summaryContainer = summaryContainer;
    this.checkoutButton = checkoutButton;
    this.scrollView = scrollView;
    this.sectionTitle = sectionTitle;
    this.optionsSelector = optionsSelector;
    this.optionsGrid = optionsGrid;
    this.countLabel = countLabel;
    this.stateLabel = stateLabel;
    this.bottomContainer = bottomContainer;
    this.endGuideline = endGuideline;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.contentGroup = contentGroup;
    this.itemList = itemList;
  }

  /**
   * Returns the same instance as rootLayout: the view that inflate created or the one passed to
   * bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params and the view
    // is never attached; the caller adds getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and attaching is
    // done by addView below. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.productDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already added to parent.
    return ProductDetailBinding.bind(root);
  }

  @NonNull
  public static ProductDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block it holds the id that failed.
    int id;
    // Children are looked up in turn; the first missing one breaks out with its id.
    missingId: {
      id = ResourceIds.productActionButton;
      // findChildViewById is generic, so each result is cast to the declared type at its
      // assignment. A view of another type under an id throws ClassCastException rather than the
      // missing-view error.
      DoubleTextButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.productTopContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = ResourceIds.productName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.productTopDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.productDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.productMiddleDivider;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = ResourceIds.productDetailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.productDetailsButton;
      MaterialButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = ResourceIds.productDetailsText;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = ResourceIds.productHeaderContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ResourceIds.productStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ResourceIds.productInfoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ResourceIds.productNoteBarrier;
      Barrier noteBarrier = ViewBindings.findChildViewById(rootView, id);
      if (noteBarrier == null) {
        break missingId;
      }

      id = ResourceIds.productNoteDivider;
      View noteDivider = ViewBindings.findChildViewById(rootView, id);
      if (noteDivider == null) {
        break missingId;
      }

      // noteInput is looked up before noteInputLayout. The sequence only decides which id is
      // reported when several are missing, since all of them are required either way.
      id = ResourceIds.productNoteInput;
      TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = ResourceIds.productNoteInputLayout;
      TextInputLayout noteInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.frame;
      // Only the frame view's presence is checked here; its own children are left to
      // FrameBinding.bind.
      View frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }
      // Anything FrameBinding.bind throws passes straight out of this method, since nothing here
      // catches it. The next step overwrites id.
      FrameBinding frame = FrameBinding.bind(frameView);

      id = ResourceIds.productComboSelector;
      ComboSelectorView comboSelector = ViewBindings.findChildViewById(rootView, id);
      if (comboSelector == null) {
        break missingId;
      }

      id = ResourceIds.productComboContainer;
      LinearLayout comboContainer = ViewBindings.findChildViewById(rootView, id);
      if (comboContainer == null) {
        break missingId;
      }

      id = ResourceIds.productImage;
      AppCompatImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ResourceIds.productPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.productPriceDetail;
      TextView priceDetailText = ViewBindings.findChildViewById(rootView, id);
      if (priceDetailText == null) {
        break missingId;
      }

      // The root is cast in the middle of the sequence. A root that is not a ConstraintLayout
      // throws ClassCastException here, after the earlier children were found and before
      // summaryImage is looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ResourceIds.productSummaryImage;
      ImageView summaryImage = ViewBindings.findChildViewById(rootView, id);
      if (summaryImage == null) {
        break missingId;
      }

      id = ResourceIds.productSummaryLayout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ResourceIds.productSummaryTitle;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = ResourceIds.productQuantityLabel;
      TextView quantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantityLabel == null) {
        break missingId;
      }

      id = ResourceIds.productTotalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = ResourceIds.productSummaryContainer;
      LinearLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      // checkoutButton and detailsButton are both MaterialButton, so only the id tells them apart.
      id = ResourceIds.productCheckoutButton;
      MaterialButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = ResourceIds.productScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.productSectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = ResourceIds.productOptionsSelector;
      OptionsSelectorView optionsSelector = ViewBindings.findChildViewById(rootView, id);
      if (optionsSelector == null) {
        break missingId;
      }

      // optionsGrid is the framework android.widget.GridLayout, not the AndroidX one, so the view
      // under this id must be that class or a subclass of it.
      id = ResourceIds.productOptionsGrid;
      GridLayout optionsGrid = ViewBindings.findChildViewById(rootView, id);
      if (optionsGrid == null) {
        break missingId;
      }

      id = ResourceIds.productCountLabel;
      TextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = ResourceIds.productStateLabel;
      TextView stateLabel = ViewBindings.findChildViewById(rootView, id);
      if (stateLabel == null) {
        break missingId;
      }

      id = ResourceIds.productBottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ResourceIds.productEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // toolbar is the androidx.appcompat Toolbar; a framework android.widget.Toolbar under this
      // id would fail the cast.
      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.productToolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = ResourceIds.productContentGroup;
      // The Group is looked up like any other child; it sits in the view tree even though it draws
      // nothing.
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      // itemList is the last lookup, so reaching the return means every required child was found.
      id = ResourceIds.productItemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. Several share a type, such as the many
      // TextViews, so swapping two would compile yet bind the wrong views.
      return new ProductDetailBinding((ConstraintLayout) rootView, actionButton, topContainer,
          nameText, topDivider, descriptionText, middleDivider, detailsLayout, detailsButton,
          detailsText, headerContainer, startGuideline, infoContainer, noteBarrier, noteDivider,
          noteInput, noteInputLayout, frame, comboSelector, comboContainer, productImage,
          priceText, priceDetailText, rootLayout, summaryImage, summaryLayout, summaryTitle,
          quantityLabel, totalLabel, summaryContainer, checkoutButton, scrollView, sectionTitle,
          optionsSelector, optionsGrid, countLabel, stateLabel, bottomContainer, endGuideline,
          toolbar, toolbarDivider, contentGroup, itemList);
    }
    // For example, if productPrice and productToolbarDivider are both absent, the sequence stops
    // at priceText, id is productPrice, and only that name appears, in getResourceName's
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so a caller can tell this case from other null
    // dereferences only by the message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
