/*
 * Binds a web page layout rooted at a ConstraintLayout with a content frame, a toolbar, a title, a
 * WebView and an overlay frame. Both inflate overloads produce the root view and call bind. bind
 * checks the five children by id in order and throws with the name of the first one missing. The
 * root is stored only as rootView, with no public alias.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ResourceIds;

public final class WebPageBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout contentFrame;

  public final Toolbar toolbar;

  public final TextView titleText;

  public final WebView webView;

  public final FrameLayout overlayFrame;

  private WebPageBinding(ConstraintLayout rootView, FrameLayout contentFrame, Toolbar toolbar,
      TextView titleText, WebView webView, FrameLayout overlayFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.webView = webView;
    this.overlayFrame = overlayFrame;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static WebPageBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and no attach, so the page is inflated on its own.
    return inflate(inflater, null, false);
  }

  public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the page root for bind. When attachToParent is
    // set, the view is added to the parent by hand, so the parent must be non-null.
    View root = inflater.inflate(LayoutIds.webPageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebPageBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.contentFrameId;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Uses the same toolbarId constant as the form screen binding; the lookup is limited to this
      // page's tree.
      id = ResourceIds.toolbarId;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.webPageTitleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.webViewId;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ResourceIds.overlayFrameId;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      // The root is cast only here, after all five children are found, so a root of the wrong type
      // shows up as a ClassCastException only when no child is missing.
      return new WebPageBinding((ConstraintLayout) rootView, contentFrame, toolbar, titleText,
          webView, overlayFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
