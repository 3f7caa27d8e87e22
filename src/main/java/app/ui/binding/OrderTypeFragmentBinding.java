/*
 * Holds the drag handle, tab strip and pager of the order type sheet after inflating
 * order_type_fragment. bind resolves the three children in order (drag handle, tabs, pager) and
 * reports the first one absent. The class only stores the tab strip and the pager; it does not
 * connect them to each other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.res.R;

/**
 * Binds the order type search sheet: a drag handle, the pickup/delivery tabs and the pager
 * that holds one search page per tab.
 */
public final class OrderTypeFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View dragHandle;

  @NonNull
  public final TabLayout searchTabLayout;

  /**
   * The androidx ViewPager; an element of another type under this id fails the implicit cast made
   * on lookup.
   */
  @NonNull
  public final ViewPager viewPager;

  private OrderTypeFragmentBinding(@NonNull LinearLayout rootView, @NonNull View dragHandle,
      @NonNull TabLayout searchTabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.searchTabLayout = searchTabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off keeps the returned view the layout root, which bind casts to
    // LinearLayout. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.order_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTypeFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // With dragHandle present but searchTabLayout absent, id is R.id.searchTabLayout at the break
    // and the message names it.
    missingId: {
      id = R.id.dragHandle;
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.searchTabLayout;
      TabLayout searchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new OrderTypeFragmentBinding((LinearLayout) rootView, dragHandle, searchTabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
