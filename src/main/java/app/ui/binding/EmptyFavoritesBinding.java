/*
 * Turns the empty_favorites layout into typed references to its description text and its two
 * buttons. Callers either inflate the layout, which leads into bind, or call bind on a view they
 * already inflated. bind looks up each child by id in a fixed order and builds an instance only
 * when all three are present; otherwise it throws, naming the first missing id. The instance holds
 * no other state, and its fields never change after construction.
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
 * Binds the empty favourites page: its description and the sign in and sign up buttons.
 */
public final class EmptyFavoritesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyFavoritesDescription;

  @NonNull
  public final MaterialButton favoritesSignInButton;

  @NonNull
  public final MaterialButton favoritesSignUpButton;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private EmptyFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyFavoritesDescription, @NonNull MaterialButton favoritesSignInButton,
      @NonNull MaterialButton favoritesSignUpButton) {
    this.rootView = rootView;
    this.emptyFavoritesDescription = emptyFavoritesDescription;
    this.favoritesSignInButton = favoritesSignInButton;
    this.favoritesSignUpButton = favoritesSignUpButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot turn the root's layout_ attributes into layout params,
    // so they are lost and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build matching layout params without
    // attaching, and root stays the inflated view rather than the parent. parent must be non-null
    // when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.empty_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFavoritesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.emptyFavoritesDescription;
      TextView emptyFavoritesDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyFavoritesDescription == null) {
        break missingId;
      }

      id = R.id.favoritesSignInButton;
      MaterialButton favoritesSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesSignInButton == null) {
        break missingId;
      }

      id = R.id.favoritesSignUpButton;
      MaterialButton favoritesSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesSignUpButton == null) {
        break missingId;
      }
      return new EmptyFavoritesBinding((LinearLayout) rootView, emptyFavoritesDescription,
          favoritesSignInButton, favoritesSignUpButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
