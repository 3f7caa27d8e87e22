/*
 * Turns the charity_round_up layout, a LinearLayout root, into typed fields: the charity's name
 * and donated percent, two containers each with a date text, six MaterialButtons, and an included
 * loading indicator wrapped by IncludedViewBinding. inflate builds the tree and passes its root to
 * bind. bind looks up thirteen children in a fixed order and either builds the binding or throws,
 * naming the first ID missing. Both date containers are required, so a layout that leaves out
 * either one cannot be bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the charity round-up sheet: the charity, its giving day or month, the round-up and
 * fixed amount buttons, remove and no-thanks, and the loading overlay.
 */
public final class CharityRoundUpBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView charityName;

  @NonNull
  public final TextView percentDonated;

  /**
   * Found independently of dayOfGivingDate: bind searches from the root and does not check that
   * the date text sits inside this container.
   */
  @NonNull
  public final LinearLayout charityDayOfGivingContainer;

  @NonNull
  public final TextView dayOfGivingDate;

  /**
   * Likewise looked up from the root, with no check that monthOfGivingDate is one of its children.
   */
  @NonNull
  public final LinearLayout monthOfGivingContainer;

  @NonNull
  public final TextView monthOfGivingDate;

  @NonNull
  public final MaterialButton roundUpButton;

  @NonNull
  public final MaterialButton oneDollarButton;

  @NonNull
  public final MaterialButton threeDollarButton;

  @NonNull
  public final MaterialButton fiveDollarsButton;

  @NonNull
  public final MaterialButton charityRemoveDonationButton;

  @NonNull
  public final MaterialButton charityNoThanksButton;

  /**
   * Binding for the included indicator layout, created from the view with ID
   * loadingIndicatorLayout; the bare included view is not stored.
   */
  @NonNull
  public final IncludedViewBinding loadingIndicatorLayout;

  private CharityRoundUpBinding(@NonNull LinearLayout rootView, @NonNull TextView charityName,
      @NonNull TextView percentDonated, @NonNull LinearLayout charityDayOfGivingContainer,
      @NonNull TextView dayOfGivingDate, @NonNull LinearLayout monthOfGivingContainer,
      @NonNull TextView monthOfGivingDate, @NonNull MaterialButton roundUpButton,
      @NonNull MaterialButton oneDollarButton, @NonNull MaterialButton threeDollarButton,
      @NonNull MaterialButton fiveDollarsButton,
      @NonNull MaterialButton charityRemoveDonationButton,
      @NonNull MaterialButton charityNoThanksButton,
      @NonNull IncludedViewBinding loadingIndicatorLayout) {
    this.rootView = rootView;
    this.charityName = charityName;
    this.percentDonated = percentDonated;
    this.charityDayOfGivingContainer = charityDayOfGivingContainer;
    this.dayOfGivingDate = dayOfGivingDate;
    this.monthOfGivingContainer = monthOfGivingContainer;
    this.monthOfGivingDate = monthOfGivingDate;
    this.roundUpButton = roundUpButton;
    this.oneDollarButton = oneDollarButton;
    this.threeDollarButton = threeDollarButton;
    this.fiveDollarsButton = fiveDollarsButton;
    this.charityRemoveDonationButton = charityRemoveDonationButton;
    this.charityNoThanksButton = charityNoThanksButton;
    this.loadingIndicatorLayout = loadingIndicatorLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharityRoundUpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached, and parent-dependent layout attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharityRoundUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflating with false, so bind sees the layout's
    // root, not parent; true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.charity_round_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharityRoundUpBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // Lookup order sets the reported ID: with charityName present and percentDonated absent, the
    // break leaves id at R.id.percentDonated and no later view is searched for.
    missingId: {
      id = R.id.charityName;
      TextView charityName = ViewBindings.findChildViewById(rootView, id);
      if (charityName == null) {
        break missingId;
      }

      id = R.id.percentDonated;
      TextView percentDonated = ViewBindings.findChildViewById(rootView, id);
      if (percentDonated == null) {
        break missingId;
      }

      id = R.id.charityDayOfGivingContainer;
      LinearLayout charityDayOfGivingContainer = ViewBindings.findChildViewById(rootView, id);
      if (charityDayOfGivingContainer == null) {
        break missingId;
      }

      id = R.id.dayOfGivingDate;
      TextView dayOfGivingDate = ViewBindings.findChildViewById(rootView, id);
      if (dayOfGivingDate == null) {
        break missingId;
      }

      id = R.id.monthOfGivingContainer;
      LinearLayout monthOfGivingContainer = ViewBindings.findChildViewById(rootView, id);
      if (monthOfGivingContainer == null) {
        break missingId;
      }

      id = R.id.monthOfGivingDate;
      TextView monthOfGivingDate = ViewBindings.findChildViewById(rootView, id);
      if (monthOfGivingDate == null) {
        break missingId;
      }

      id = R.id.roundUpButton;
      MaterialButton roundUpButton = ViewBindings.findChildViewById(rootView, id);
      if (roundUpButton == null) {
        break missingId;
      }

      id = R.id.oneDollarButton;
      MaterialButton oneDollarButton = ViewBindings.findChildViewById(rootView, id);
      if (oneDollarButton == null) {
        break missingId;
      }

      id = R.id.threeDollarButton;
      MaterialButton threeDollarButton = ViewBindings.findChildViewById(rootView, id);
      if (threeDollarButton == null) {
        break missingId;
      }

      id = R.id.fiveDollarsButton;
      MaterialButton fiveDollarsButton = ViewBindings.findChildViewById(rootView, id);
      if (fiveDollarsButton == null) {
        break missingId;
      }

      id = R.id.charityRemoveDonationButton;
      MaterialButton charityRemoveDonationButton = ViewBindings.findChildViewById(rootView, id);
      if (charityRemoveDonationButton == null) {
        break missingId;
      }

      id = R.id.charityNoThanksButton;
      MaterialButton charityNoThanksButton = ViewBindings.findChildViewById(rootView, id);
      if (charityNoThanksButton == null) {
        break missingId;
      }

      id = R.id.loadingIndicatorLayout;
      View loadingIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorLayout == null) {
        break missingId;
      }
      // The indicator view is wrapped only after every earlier lookup has passed.
      IncludedViewBinding binding_loadingIndicatorLayout = IncludedViewBinding.bind(loadingIndicatorLayout);
      // Requires a LinearLayout root; otherwise this cast throws ClassCastException, even after
      // all lookups succeed.
      return new CharityRoundUpBinding((LinearLayout) rootView, charityName, percentDonated,
          charityDayOfGivingContainer, dayOfGivingDate, monthOfGivingContainer, monthOfGivingDate,
          roundUpButton, oneDollarButton, threeDollarButton, fiveDollarsButton,
          charityRemoveDonationButton, charityNoThanksButton, binding_loadingIndicatorLayout);
    }
    // Reached only by a break; the NullPointerException carries the full resource name of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
