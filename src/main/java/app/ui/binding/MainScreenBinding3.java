/*
 * Binds a constraint-layout screen with a toolbar, tab row, pager, button, header text and side
 * layout, plus a nested binding for an included bar. Both inflate overloads end in bind. bind
 * casts the root, then looks up each child in a fixed order. It stops at the first one missing and
 * reports that view's resource name in a NullPointerException. Once built, the holder only hands
 * out the views it found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding3 {

  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final LinearLayout tabsRow;

  public final TabLayout tabLayout;

  public final MaterialButton actionButton;

  public final TextView headerText;

  public final LinearLayout footerLayout;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

  public final IncludedViewBinding includedBar;

  private MainScreenBinding3(ConstraintLayout rootView, ConstraintLayout contentLayout,
      TextView headerText, LinearLayout footerLayout, IncludedViewBinding includedBar,
      LinearLayout tabsRow, TabLayout tabLayout, ViewPager viewPager, MaterialButton actionButton,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tabsRow = tabsRow;
    this.tabLayout = tabLayout;
    this.actionButton = actionButton;
    this.headerText = headerText;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.includedBar = includedBar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MainScreenBinding3 inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout parameters for the root from its XML
    // attributes; the container that later adds the view supplies them.
    return inflate(inflater, null, false);
  }

  public static MainScreenBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(StringIds.main, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public static MainScreenBinding3 bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.main_title_text;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.main_side_menu;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.main_status;
      // The include is fetched as a plain View and null-checked before IncludedViewBinding.bind. A
      // missing include is therefore reported under this ID through the same error path as the
      // other views.
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      IncludedViewBinding binding_includedBar = IncludedViewBinding.bind(includedBar);

      id = ResourceIds.main_tabs_row;
      LinearLayout tabsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabsRow == null) {
        break missingId;
      }

      id = ResourceIds.main_tabs;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.main_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ResourceIds.main_swipe_legacy;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.main_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor's parameter order differs from the field order, so arguments must follow
      // the signature. contentLayout is passed twice, making getRoot() and contentLayout the same
      // view.
      return new MainScreenBinding3(contentLayout, contentLayout, headerText, footerLayout,
          binding_includedBar, tabsRow, tabLayout, viewPager, actionButton, toolbar);
    }
    // Only a break reaches here, so id holds the ID of the first lookup that came back null. For
    // example, it is main_pager when every view looked up before the pager was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
