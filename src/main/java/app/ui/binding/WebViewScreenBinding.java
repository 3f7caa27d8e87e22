/*
 * Binds a web content screen rooted at a ConstraintLayout with a header container, a toolbar, a
 * TranslatableBackground, a message text, a WebView and a footer container. Both inflate overloads
 * build the layout from StringIds.webViewScreen and pass the root to bind. bind finds the six
 * children by id in a fixed order. It casts the root only after all of them are found. The first
 * missing id is named in the exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cynolix.view.TranslatableBackground;

import app.res.ResourceIds;
import app.res.StringIds;

public final class WebViewScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ResourceIds.frameContainer, the id CoordinatorFrameBinding uses for its frame.
   */
  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TranslatableBackground background;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final WebView webView;

  /**
   * Found by its own id, separate from the header's, even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout footerContainer;

  private WebViewScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout headerContainer, @NonNull Toolbar toolbar,
      @NonNull TranslatableBackground background, @NonNull TextView messageText,
      @NonNull WebView webView, @NonNull FrameLayout footerContainer) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.toolbar = toolbar;
    this.background = background;
    this.messageText = messageText;
    this.webView = webView;
    this.footerContainer = footerContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so nothing is attached and no parent shapes the
    // root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the call returns the inflated root rather than the parent, which bind
    // needs. Attaching follows only on request and needs a non-null parent.
    View root = inflater.inflate(StringIds.webViewScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewScreenBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.frameContainer;
      // findChildViewById returns null when no view below the root has this id. That null sends
      // control to the error.
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.translatableBackground;
      TranslatableBackground background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ResourceIds.webViewMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.webView;
      // The WebView is checked fifth, so the header, toolbar, background and message must all be
      // present before its absence can be reported.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ResourceIds.webViewFooterContainer;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // This is the only cast of the root. A root that is not a ConstraintLayout throws here,
      // after all lookups have passed.
      return new WebViewScreenBinding((ConstraintLayout) rootView, headerContainer, toolbar,
          background, messageText, webView, footerContainer);
    }
    // For example, if only the footer container is missing, the five earlier checks pass and id
    // holds ResourceIds.webViewFooterContainer, which is then named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
