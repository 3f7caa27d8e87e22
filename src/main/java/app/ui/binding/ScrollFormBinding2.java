/*
 * Binds a form layout, rooted at a FrameLayout and containing a ScrollView and an included layout,
 * to typed fields. inflate builds it from LayoutIds.scrollFormCartUpsell and passes it to bind.
 * bind looks up three rows, a title, the included view, an action button and the scroll view in
 * that order. The included view is wrapped by IncludedViewBinding.bind. Any missing view stops
 * binding with an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.google.android.material.button.MaterialButton;

public final class ScrollFormBinding2 {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout bodyRow;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final LinearLayout headerRow;

  /**
   * Binding for the included layout, created from the view with id ResourceIds.includedView.
   */
  @NonNull
  public final IncludedViewBinding includedBinding;

  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id among the root's descendants, so it is a child; the root itself is a FrameLayout.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from the field order; only bind calls this, after all lookups succeed.
   */
  private ScrollFormBinding2(@NonNull FrameLayout rootView, @NonNull LinearLayout headerRow,
      @NonNull LinearLayout contentRow, @NonNull TextView titleText,
      @NonNull LinearLayout bodyRow, @NonNull IncludedViewBinding includedBinding,
      @NonNull MaterialButton actionButton, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bodyRow = bodyRow;
    this.contentRow = contentRow;
    this.headerRow = headerRow;
    this.includedBinding = includedBinding;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the layout root; parent only supplies layout params.
    View root = inflater.inflate(LayoutIds.scrollFormCartUpsell, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding2 bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.scrollFormHeaderRow;
      final LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormContentRow;
      final LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormTitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormBodyRow;
      final LinearLayout bodyRow = ViewBindings.findChildViewById(rootView, id);
      if (bodyRow == null) {
        break missingId;
      }

      id = ResourceIds.includedView;
      // Fetched as a plain View; its children are bound by IncludedViewBinding below.
      final View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Runs before actionButton and scrollView are looked up, so any exception from
      // IncludedViewBinding.bind propagates before those views are checked.
      final IncludedViewBinding binding_includedBinding = IncludedViewBinding.bind(includedBinding);

      id = ResourceIds.scrollFormActionButton;
      final MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a FrameLayout raises
      // ClassCastException only when all children were found.
      return new ScrollFormBinding2((FrameLayout) rootView, headerRow, contentRow, titleText,
          bodyRow, binding_includedBinding, actionButton, scrollView);
    }
    // id names the lookup that returned null; its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
