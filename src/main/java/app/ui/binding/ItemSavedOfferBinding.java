/*
 * Gives typed access to the four child views of a saved offer row, so text and listeners can be
 * set without separate lookups. Both inflate overloads build the item_saved_offer tree and pass
 * its root to bind. bind finds each child by id in a fixed order and returns a holder only when
 * all four exist; otherwise it throws, naming the first missing id.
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
 * Binds one saved offer row: title, description, the use-in-app button and the remove button
 * shown in remove mode.
 */
public final class ItemSavedOfferBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton useInAppButton;

  @NonNull
  public final MaterialButton removeSavedOfferButton;

  private ItemSavedOfferBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView description, @NonNull MaterialButton useInAppButton,
      @NonNull MaterialButton removeSavedOfferButton) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.useInAppButton = useInAppButton;
    this.removeSavedOfferButton = removeSavedOfferButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced off so that bind gets the layout root rather than the parent,
   * while parent still supplies layout params. A true attachToParent then needs a non-null parent
   * for addView.
   */
  @NonNull
  public static ItemSavedOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_saved_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedOfferBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // id is set before every lookup, so after a break it holds the first absent child in this
    // order. For example, with title found and description absent, the message cites description.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.useInAppButton;
      MaterialButton useInAppButton = ViewBindings.findChildViewById(rootView, id);
      if (useInAppButton == null) {
        break missingId;
      }

      id = R.id.removeSavedOfferButton;
      MaterialButton removeSavedOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (removeSavedOfferButton == null) {
        break missingId;
      }
      return new ItemSavedOfferBinding((LinearLayout) rootView, title, description, useInAppButton,
          removeSavedOfferButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
