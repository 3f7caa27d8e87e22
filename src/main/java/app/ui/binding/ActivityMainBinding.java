/*
 * Holds typed references to the main screen layout, whose root is a CoordinatorLayout. bind takes
 * the root itself as rootLayout, resolves twelve children by id in field order and wraps the
 * loading view in an IncludedViewBinding. If any lookup returns null, bind throws with that view's
 * resource name. The inflate overloads create R.layout.activity_main and pass the root to bind.
 * getRoot returns the same object as rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.cynolix.main.MainBottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.R;

/**
 * Binds the main screen: the content frame holding the fragment container, the overlay frame,
 * the bottom navigation, the cart button and badge, the curbside check-in button, the pending
 * promotion banner, the back-press message, the tooltip background and the loading overlay.
 */
public final class ActivityMainBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root view, so it and rootView are one object.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * Held as a plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View tooltipClickableBackground;

  @NonNull
  public final MainBottomNavigationView navigation;

  @NonNull
  public final FloatingActionButton cartButton;

  @NonNull
  public final TextView cartBadge;

  @NonNull
  public final MaterialButton elvetroCheckinButton;

  @NonNull
  public final LinearLayout pendingPromoAddedView;

  @NonNull
  public final MaterialButton pendingPromoViewButton;

  @NonNull
  public final TextView backPressMessage;

  /**
   * A nested binding around the included loading view, not the view itself.
   */
  @NonNull
  public final IncludedViewBinding loadingLayout;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout rootLayout, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout overlayFrame,
      @NonNull View tooltipClickableBackground, @NonNull MainBottomNavigationView navigation,
      @NonNull FloatingActionButton cartButton, @NonNull TextView cartBadge,
      @NonNull MaterialButton elvetroCheckinButton, @NonNull LinearLayout pendingPromoAddedView,
      @NonNull MaterialButton pendingPromoViewButton, @NonNull TextView backPressMessage,
      @NonNull IncludedViewBinding loadingLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.fragmentContainer = fragmentContainer;
    this.overlayFrame = overlayFrame;
    this.tooltipClickableBackground = tooltipClickableBackground;
    this.navigation = navigation;
    this.cartButton = cartButton;
    this.cartBadge = cartBadge;
    this.elvetroCheckinButton = elvetroCheckinButton;
    this.pendingPromoAddedView = pendingPromoAddedView;
    this.pendingPromoViewButton = pendingPromoViewButton;
    this.backPressMessage = backPressMessage;
    this.loadingLayout = loadingLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater; true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      // This cast runs before any lookup and outside the null checks, so a root that is not a
      // CoordinatorLayout throws ClassCastException at once.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      // This is the first id checked; if contentFrame is absent, no other child is looked up.
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.tooltipClickableBackground;
      View tooltipClickableBackground = ViewBindings.findChildViewById(rootView, id);
      if (tooltipClickableBackground == null) {
        break missingId;
      }

      id = R.id.navigation;
      // The lookup casts to MainBottomNavigationView, so a view of that class or a subclass must
      // be under this id.
      MainBottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.cartButton;
      FloatingActionButton cartButton = ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      id = R.id.cartBadge;
      TextView cartBadge = ViewBindings.findChildViewById(rootView, id);
      if (cartBadge == null) {
        break missingId;
      }

      id = R.id.elvetroCheckinButton;
      MaterialButton elvetroCheckinButton = ViewBindings.findChildViewById(rootView, id);
      if (elvetroCheckinButton == null) {
        break missingId;
      }

      id = R.id.pendingPromoAddedView;
      LinearLayout pendingPromoAddedView = ViewBindings.findChildViewById(rootView, id);
      if (pendingPromoAddedView == null) {
        break missingId;
      }

      id = R.id.pendingPromoViewButton;
      MaterialButton pendingPromoViewButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingPromoViewButton == null) {
        break missingId;
      }

      id = R.id.backPressMessage;
      TextView backPressMessage = ViewBindings.findChildViewById(rootView, id);
      if (backPressMessage == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Found as a plain View, so only its presence is checked before the nested bind below.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Runs only after all twelve lookups pass. An exception from it leaves bind directly, not
      // through the message below.
      IncludedViewBinding binding_loadingLayout = IncludedViewBinding.bind(loadingLayout);
      // The root is cast again here; after the cast at the top, this one cannot fail.
      return new ActivityMainBinding((CoordinatorLayout) rootView, rootLayout, contentFrame,
          fragmentContainer, overlayFrame, tooltipClickableBackground, navigation, cartButton,
          cartBadge, elvetroCheckinButton, pendingPromoAddedView, pendingPromoViewButton,
          backPressMessage, binding_loadingLayout);
    }
    // id still holds the failed lookup: with R.id.cartBadge, for example, the message ends in
    // id/cartBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
