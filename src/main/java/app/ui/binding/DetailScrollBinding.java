/*
 * Binds the detail_scroll layout: a ScrollView root containing a header and a body, each a
 * ConstraintLayout with an icon and a title, plus a footer row. inflate creates the tree from
 * R.layout.detail_scroll and delegates to bind. bind looks up seven children in header, body,
 * footer order and fails on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class DetailScrollBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ImageView bodyIcon;

  @NonNull
  public final TextView bodyTitle;

  /**
   * Same ScrollView as the root; bind fills it by casting rather than by an ID lookup.
   */
  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  private DetailScrollBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout bodyLayout,
      @NonNull ImageView bodyIcon, @NonNull TextView bodyTitle, @NonNull ScrollView contentScroll,
      @NonNull LinearLayout footerRow, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView headerIcon, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.bodyIcon = bodyIcon;
    this.bodyTitle = bodyTitle;
    this.contentScroll = contentScroll;
    this.footerRow = footerRow;
    this.headerLayout = headerLayout;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new root; with attachToParent true the
    // parent below must be non-null.
    View root = inflater.inflate(R.layout.detail_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScrollBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view not found. If
    // body_icon is absent while the header views exist, the message names body_icon.
    missingId: {
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.body_icon;
      ImageView bodyIcon = ViewBindings.findChildViewById(rootView, id);
      if (bodyIcon == null) {
        break missingId;
      }

      id = R.id.body_title;
      TextView bodyTitle = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitle == null) {
        break missingId;
      }

      id = R.id.footer_row;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // The cast comes after all seven lookups succeed, so a missing child is reported before a
      // wrong root type could throw ClassCastException.
      ScrollView contentScroll = (ScrollView) rootView;

      return new DetailScrollBinding((ScrollView) rootView, bodyLayout, bodyIcon, bodyTitle,
          contentScroll, footerRow, headerLayout, headerIcon, headerTitle);
    }
    // getResourceName turns the remembered integer ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
