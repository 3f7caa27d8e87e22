/*
 * Binds a tabbed screen: a CoordinatorLayout root with a title, a TabLayout, a ViewPager and an
 * included pager footer. inflate creates the tree and passes its root to bind. bind resolves the
 * children by id in order, wraps the footer in its own binding, and throws at the first absent
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView titleView;

  /**
   * Same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final IncludedPagerFooterBinding footer;

  private TabPagerBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView titleView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager, @NonNull IncludedPagerFooterBinding footer) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.coordinatorLayout = coordinatorLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.footer = footer;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the layout root rather than the parent, which bind's
    // casts need; the parent still shapes layout params.
    View root = inflater.inflate(res.LayoutIds.tabPager, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = res.ResourceIds.tabPagerTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // No lookup: the root serves as coordinatorLayout, and a root of another class throws
      // ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = res.ResourceIds.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = res.ResourceIds.viewPager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The footer id here is pagerFooter, not the includedFooter id used by other bindings in
      // this package, and its view goes to IncludedPagerFooterBinding rather than
      // IncludedViewBinding.
      id = res.ResourceIds.pagerFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      IncludedPagerFooterBinding footerBinding = IncludedPagerFooterBinding.bind(footer);

      return new TabPagerBinding((CoordinatorLayout) rootView, titleView, coordinatorLayout,
          tabLayout, viewPager, footerBinding);
    }
    // Example: with the title, tabs and pager found but pagerFooter absent, id is pagerFooter, and
    // IncludedPagerFooterBinding.bind is never called.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
