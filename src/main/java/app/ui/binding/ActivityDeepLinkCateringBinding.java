/*
 * Gives typed, non-null references to the catering deep link layout's toolbar, menu container,
 * list and two buttons. inflate builds R.layout.activity_deep_link_catering and passes the root to
 * bind, which checks each child id in turn and throws as soon as one is not found. getRoot returns
 * the inflated LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the catering deep link screen: toolbar, the catering menu (hidden when the category is
 * empty) with its product list, and the choose-store and close buttons.
 */
public final class ActivityDeepLinkCateringBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final LinearLayout cateringMenu;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton chooseStoreButton;

  private ActivityDeepLinkCateringBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull MaterialButton closeButton, @NonNull LinearLayout cateringMenu,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton chooseStoreButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.closeButton = closeButton;
    this.cateringMenu = cateringMenu;
    this.recyclerView = recyclerView;
    this.chooseStoreButton = chooseStoreButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeepLinkCateringBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout parameters are not applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeepLinkCateringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root gets layout parameters from it, and adding
    // happens below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_deep_link_catering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeepLinkCateringBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // id holds the last id tried, so after a break it names the view that was not found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cateringMenu;
      LinearLayout cateringMenu = ViewBindings.findChildViewById(rootView, id);
      if (cateringMenu == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.chooseStoreButton;
      MaterialButton chooseStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseStoreButton == null) {
        break missingId;
      }
      // The root is cast only after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new ActivityDeepLinkCateringBinding((LinearLayout) rootView, toolbar, closeButton,
          cateringMenu, recyclerView, chooseStoreButton);
    }
    // For example, if only closeButton is absent, the lookups stop there and the message ends with
    // its full resource name in package:id/closeButton form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
