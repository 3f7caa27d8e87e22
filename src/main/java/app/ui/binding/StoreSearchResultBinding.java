/*
 * Holds typed references to the nine TextViews of one store_search_result row, under a
 * LinearLayout root. A binding comes either from inflate, which inflates the layout detached and
 * attaches the root itself when asked, or from bind on a view that already exists. bind looks up
 * each child by id in a fixed order and builds the binding only when every one is found, so each
 * public field is non-null once an instance exists.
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

import app.res.R;

/**
 * Binds one store search result: title, address lines, city/state/zip, distance with its
 * miles label, online status, open/close time and the group order / curbside line.
 */
public final class StoreSearchResultBinding {
  /**
   * Kept private and reached through getRoot, so callers get the row's LinearLayout without
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView storeTitle;

  @NonNull
  public final TextView storeAddressLineOne;

  @NonNull
  public final TextView storeAddressLineTwo;

  @NonNull
  public final TextView cityStateZip;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView milesLabel;

  @NonNull
  public final TextView onlineStatus;

  @NonNull
  public final TextView openCloseTime;

  @NonNull
  public final TextView groupOrderingAndElvetroAvailable;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after all nine
   * lookups have succeeded.
   */
  private StoreSearchResultBinding(@NonNull LinearLayout rootView, @NonNull TextView storeTitle,
      @NonNull TextView storeAddressLineOne, @NonNull TextView storeAddressLineTwo,
      @NonNull TextView cityStateZip, @NonNull TextView distance, @NonNull TextView milesLabel,
      @NonNull TextView onlineStatus, @NonNull TextView openCloseTime,
      @NonNull TextView groupOrderingAndElvetroAvailable) {
    this.rootView = rootView;
    this.storeTitle = storeTitle;
    this.storeAddressLineOne = storeAddressLineOne;
    this.storeAddressLineTwo = storeAddressLineTwo;
    this.cityStateZip = cityStateZip;
    this.distance = distance;
    this.milesLabel = milesLabel;
    this.onlineStatus = onlineStatus;
    this.openCloseTime = openCloseTime;
    this.groupOrderingAndElvetroAvailable = groupOrderingAndElvetroAvailable;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row's root is inflated without a parent to resolve its layout
    // parameters against, and it is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row's own root rather than the
    // parent; attaching is done in the next step, which lets bind receive the row itself.
    View root = inflater.inflate(R.layout.store_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreSearchResultBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // The id variable always holds the id of the latest lookup. For example, if the distance view
    // is absent, the first four lookups succeed, the block breaks with id equal to R.id.distance,
    // and the exception names that resource.
    missingId: {
      id = R.id.storeTitle;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      id = R.id.storeAddressLineOne;
      TextView storeAddressLineOne = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressLineOne == null) {
        break missingId;
      }

      id = R.id.storeAddressLineTwo;
      TextView storeAddressLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressLineTwo == null) {
        break missingId;
      }

      id = R.id.cityStateZip;
      TextView cityStateZip = ViewBindings.findChildViewById(rootView, id);
      if (cityStateZip == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.milesLabel;
      TextView milesLabel = ViewBindings.findChildViewById(rootView, id);
      if (milesLabel == null) {
        break missingId;
      }

      id = R.id.onlineStatus;
      TextView onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = R.id.openCloseTime;
      TextView openCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (openCloseTime == null) {
        break missingId;
      }

      id = R.id.groupOrderingAndElvetroAvailable;
      TextView groupOrderingAndElvetroAvailable = ViewBindings.findChildViewById(rootView, id);
      if (groupOrderingAndElvetroAvailable == null) {
        break missingId;
      }
      // The root is cast only after every child was found, so a root of another type fails here
      // with a ClassCastException rather than a missing-view error.
      return new StoreSearchResultBinding((LinearLayout) rootView, storeTitle, storeAddressLineOne,
          storeAddressLineTwo, cityStateZip, distance, milesLabel, onlineStatus, openCloseTime,
          groupOrderingAndElvetroAvailable);
    }
    // Turns the numeric id into its resource name, so the message names the missing view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
