/*
 * Turns a ConstraintLayout view tree into one holder whose public final fields give typed access
 * to its named child views. bind walks a fixed list of resource ids under the given root, stops at
 * the first id it cannot find and reports that id's resource name in a NullPointerException; when
 * every id is found it hands all views to the private constructor. The barcodeLayout and
 * responseList entries are wrapped in their own nested bindings instead of being stored as plain
 * views. inflate builds the layout from a LayoutInflater and passes its root to bind, so both
 * entry points end in the same lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.cynolix.view.BarcodeButtonYellow;

import app.res.ResourceIds;
import app.res.StringIds;

/**
 * The constructor is private, so instances come only from bind or inflate, and every field is
 * fixed once the binding is built.
 */
public final class DetailScreenBinding3 {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns this reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView QRCodeView;

  @NonNull
  public final BarcodeButtonYellow amount;

  /**
   * A nested binding, not a View: bind first checks that the container id exists, then builds this
   * with FrameBinding.bind.
   */
  @NonNull
  public final FrameBinding barcodeLayout;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final View dim;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView eleventhText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final Barrier line;

  @NonNull
  public final LottieAnimationView loadingIndicator;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final LinearLayout logoLayout;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for it;
   * getRoot() and this field return one instance.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView ninthText;

  /**
   * Nested binding made by ListScreenBinding.bind; the list's inner views are reached through it.
   */
  @NonNull
  public final ListScreenBinding responseList;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ConstraintLayout secondContainer;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final ConstraintLayout thirdContainer;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView thirteenthText;

  @NonNull
  public final TextView twelfthText;

  /**
   * Stores its arguments without checks; bind makes sure each is non-null first. Parameters follow
   * alphabetical field order, not the order in which bind looks views up.
   */
  private DetailScreenBinding3(@NonNull ConstraintLayout rootView, @NonNull ScrollView QRCodeView,
      @NonNull BarcodeButtonYellow amount, @NonNull FrameBinding barcodeLayout,
      @NonNull ImageView cardImage, @NonNull View dim, @NonNull TextView eighthText,
      @NonNull TextView eleventhText, @NonNull TextView fifthText,
      @NonNull MaterialButton firstButton, @NonNull CardView firstCard,
      @NonNull ConstraintLayout firstContainer, @NonNull TextView firstText,
      @NonNull MaterialButton fourthButton, @NonNull TextView fourthText, @NonNull Barrier line,
      @NonNull LottieAnimationView loadingIndicator, @NonNull AppCompatImageView logo,
      @NonNull LinearLayout logoLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView ninthText, @NonNull ListScreenBinding responseList,
      @NonNull MaterialButton secondButton, @NonNull CardView secondCard,
      @NonNull ConstraintLayout secondContainer, @NonNull TextView secondText,
      @NonNull TextView seventhText, @NonNull TextView sixthText, @NonNull TextView tenthText,
      @NonNull MaterialButton thirdButton, @NonNull CardView thirdCard,
      @NonNull ConstraintLayout thirdContainer, @NonNull TextView thirdText,
      @NonNull TextView thirteenthText, @NonNull TextView twelfthText) {
    this.rootView = rootView;
    this.QRCodeView = QRCodeView;
    this.amount = amount;
    this.barcodeLayout = barcodeLayout;
    this.cardImage = cardImage;
    this.dim = dim;
    this.eighthText = eighthText;
    this.eleventhText = eleventhText;
    this.fifthText = fifthText;
    this.firstButton = firstButton;
    this.firstCard = firstCard;
    this.firstContainer = firstContainer;
    this.firstText = firstText;
    this.fourthButton = fourthButton;
    this.fourthText = fourthText;
    this.line = line;
    this.loadingIndicator = loadingIndicator;
    this.logo = logo;
    this.logoLayout = logoLayout;
    this.mainLayout = mainLayout;
    this.ninthText = ninthText;
    this.responseList = responseList;
    this.secondButton = secondButton;
    this.secondCard = secondCard;
    this.secondContainer = secondContainer;
    this.secondText = secondText;
    this.seventhText = seventhText;
    this.sixthText = sixthText;
    this.tenthText = tenthText;
    this.thirdButton = thirdButton;
    this.thirdCard = thirdCard;
    this.thirdContainer = thirdContainer;
    this.thirdText = thirdText;
    this.thirteenthText = thirteenthText;
    this.twelfthText = twelfthText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step writes the resource id into id before searching and breaks out of the labeled block
   * on null, so after a break id names exactly the missing view. Lookups stop at the first
   * failure: if firstText and line are both absent, only firstText is reported. A root that is not
   * a ViewGroup has no children to search, so the dim lookup already fails; a ViewGroup root that
   * is not a ConstraintLayout but has the earlier children throws ClassCastException at the
   * mainLayout cast.
   */
  @NonNull
  public static DetailScreenBinding3 bind(@NonNull View rootView) {
    // Declared outside the block so the failure path after it can read the last id tried.
    int id;
    // The block ends in return, so the code after it runs only when a break fires.
    missingId: {
      id = ResourceIds.dim;
      // Typed as plain View, so any view class is accepted; the other lookups are generic and cast
      // on assignment, throwing ClassCastException if the found view has a different class.
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = ResourceIds.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.logoLayout;
      LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = ResourceIds.loadingIndicator;
      LottieAnimationView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = ResourceIds.fourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.fifthText;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ResourceIds.firstContainer;
      ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = ResourceIds.sixthText;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = ResourceIds.seventhText;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = ResourceIds.line;
      Barrier line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ResourceIds.firstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.barcodeLayout;
      View barcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLayout == null) {
        break missingId;
      }
      // Runs only after the container is confirmed non-null; any exception from FrameBinding.bind
      // propagates out of this method and the later lookups never run.
      FrameBinding barcodeLayout_Binding = FrameBinding.bind(barcodeLayout);

      id = ResourceIds.secondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.amount;
      BarcodeButtonYellow amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = ResourceIds.firstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = ResourceIds.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ResourceIds.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = ResourceIds.responseList;
      View responseList = ViewBindings.findChildViewById(rootView, id);
      if (responseList == null) {
        break missingId;
      }
      // Same two-step pattern as barcodeLayout: the raw view is checked here, then
      // ListScreenBinding.bind resolves its children.
      ListScreenBinding responseList_Binding = ListScreenBinding.bind(responseList);

      id = ResourceIds.QRCodeView;
      ScrollView QRCodeView = ViewBindings.findChildViewById(rootView, id);
      if (QRCodeView == null) {
        break missingId;
      }

      id = ResourceIds.thirdCard;
      CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = ResourceIds.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = ResourceIds.eighthText;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = ResourceIds.thirdButton;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ResourceIds.secondContainer;
      ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = ResourceIds.fourthButton;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      // The root view itself is exposed as this layout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = ResourceIds.ninthText;
      TextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      id = ResourceIds.tenthText;
      TextView tenthText = ViewBindings.findChildViewById(rootView, id);
      if (tenthText == null) {
        break missingId;
      }

      id = ResourceIds.eleventhText;
      TextView eleventhText = ViewBindings.findChildViewById(rootView, id);
      if (eleventhText == null) {
        break missingId;
      }

      id = ResourceIds.twelfthText;
      TextView twelfthText = ViewBindings.findChildViewById(rootView, id);
      if (twelfthText == null) {
        break missingId;
      }

      id = ResourceIds.thirdContainer;
      ConstraintLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = ResourceIds.thirteenthText;
      TextView thirteenthText = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthText == null) {
        break missingId;
      }

      // Arguments follow the constructor's alphabetical order; many are TextViews, so swapping two
      // would still compile but put views in the wrong fields.
      return new DetailScreenBinding3((ConstraintLayout) rootView, QRCodeView, amount,
          barcodeLayout_Binding, cardImage, dim, eighthText, eleventhText, fifthText, firstButton,
          firstCard, firstContainer, firstText, fourthButton, fourthText, line, loadingIndicator,
          logo, logoLayout, mainLayout, ninthText, responseList_Binding, secondButton, secondCard,
          secondContainer, secondText, seventhText, sixthText, tenthText, thirdButton, thirdCard,
          thirdContainer, thirdText, thirteenthText, twelfthText);
    }
    // Reached only through break; getResourceName turns the recorded integer id into a readable
    // name and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means bind returns no partial binding, which keeps every @NonNull field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static DetailScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs;
    // passing parent still lets it build layout params suited to that parent.
    View root = inflater.inflate(StringIds.detailScreen, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps root as the returned view; the view becomes the parent's last
      // child.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with root already added to parent when
    // attachToParent is true.
    return bind(root);
  }
}
