/*
 * Gives typed access to a screen under a ConstraintLayout root: two images, a title, two buttons,
 * content and body layouts, a thumbnail, heading and caption texts, and a toolbar. Both inflate
 * overloads build the layout and pass it to bind. bind resolves the eleven children by id in a
 * fixed order and throws naming the first one absent; the root is cast only after every lookup
 * succeeds. The one-argument overload uses no parent and never attaches.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

public final class ToolbarScreenBinding4 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order matches the fields and bind's call; many share a type, so a swap between two
   * ImageViews, TextViews or buttons would compile and bind views to the wrong fields.
   */
  private ToolbarScreenBinding4(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView leftImage, @NonNull final ImageView rightImage,
      @NonNull final TextView titleText, @NonNull final MaterialButton primaryButton,
      @NonNull final MaterialButton secondaryButton,
      @NonNull final ConstraintLayout contentLayout, @NonNull final LinearLayout bodyLayout,
      @NonNull final ImageView thumbnailView, @NonNull final TextView headingText,
      @NonNull final TextView captionText, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.bodyLayout = bodyLayout;
    this.thumbnailView = thumbnailView;
    this.headingText = headingText;
    this.captionText = captionText;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScreenBinding4 bind(@NonNull final View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a break leaves the block it holds the id of
      // the first absent view; views found before it are dropped.
      id = R.id.L3;
      final ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.Za;
      final ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.ab;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bb;
      final MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.cb;
      final MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.db;
      // This ConstraintLayout is a child found by id, not the root; the generic lookup casts on
      // assignment, so a different view class under this id throws ClassCastException.
      final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.eb;
      final LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.fb;
      final ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.Ch;
      final TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.Dh;
      final TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The toolbar uses the same id as the toolbar in AppBarBinding; the search is limited to
      // this root's descendants, so the two layouts do not clash.
      id = R.id.xk;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout is only detected here, after all eleven lookups have
      // passed.
      return new ToolbarScreenBinding4((ConstraintLayout) rootView, leftImage, rightImage,
          titleText, primaryButton, secondaryButton, contentLayout, bodyLayout, thumbnailView,
          headingText, captionText, toolbar);
    }
    // Example: if everything up to the body layout is found but the thumbnail is not, id holds the
    // thumbnail's id and the message names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ToolbarScreenBinding4 inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent the inflated view gets no parent layout parameters, and attachToParent is
    // false so addView is never reached.
    return ToolbarScreenBinding4.inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScreenBinding4 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ToolbarScreenBinding4.bind(root);
  }
}
