/*
 * Gives typed access to the five views of the favorite_order row layout: a container, two texts,
 * an image and a button. inflate creates the view tree and hands it to bind, and bind can also
 * wrap a tree inflated elsewhere. Each lookup must succeed before the next one runs. The first
 * miss aborts with a NullPointerException naming that id, so a half-built binding never exists.
 * All fields are final and set once in the private constructor.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds one favourite order row: the clickable container with title and description, the
 * overflow button and the delete button it reveals.
 */
public final class FavoriteOrderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout favoriteItemContainer;

  @NonNull
  public final TextView favoritesTitle;

  @NonNull
  public final TextView favoriteOrderDescription;

  @NonNull
  public final ImageView favoriteItemOverflow;

  @NonNull
  public final MaterialButton deleteFavoritesButton;

  private FavoriteOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout favoriteItemContainer, @NonNull TextView favoritesTitle,
      @NonNull TextView favoriteOrderDescription, @NonNull ImageView favoriteItemOverflow,
      @NonNull MaterialButton deleteFavoritesButton) {
    this.rootView = rootView;
    this.favoriteItemContainer = favoriteItemContainer;
    this.favoritesTitle = favoritesTitle;
    this.favoriteOrderDescription = favoriteOrderDescription;
    this.favoriteItemOverflow = favoriteItemOverflow;
    this.deleteFavoritesButton = deleteFavoritesButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.favorite_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteOrderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // id always holds the id of the latest lookup, so after a break it names the view that was
    // missing. For example, if only favoriteItemOverflow is absent, the first three lookups pass,
    // id ends as R.id.favoriteItemOverflow and the message names that entry.
    missingId: {
      id = R.id.favoriteItemContainer;
      LinearLayout favoriteItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItemContainer == null) {
        break missingId;
      }

      id = R.id.favoritesTitle;
      TextView favoritesTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoritesTitle == null) {
        break missingId;
      }

      id = R.id.favoriteOrderDescription;
      TextView favoriteOrderDescription = ViewBindings.findChildViewById(rootView, id);
      if (favoriteOrderDescription == null) {
        break missingId;
      }

      id = R.id.favoriteItemOverflow;
      ImageView favoriteItemOverflow = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItemOverflow == null) {
        break missingId;
      }

      id = R.id.deleteFavoritesButton;
      MaterialButton deleteFavoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteFavoritesButton == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException here rather than the missing-view error.
      return new FavoriteOrderBinding((LinearLayout) rootView, favoriteItemContainer,
          favoritesTitle, favoriteOrderDescription, favoriteItemOverflow, deleteFavoritesButton);
    }
    // getResourceName gives the full package:type/entry form, so the message carries the id's
    // entry name instead of its raw int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
