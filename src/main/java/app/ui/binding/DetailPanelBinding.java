/*
 * Binds an existing detail panel view. bind takes a ConstraintLayout root supplied by the caller,
 * resolves eleven child views by id in a fixed order and keeps each in a final field. Lookup stops
 * at the first absent child and throws an exception naming its resource. None of the stored
 * children is the root itself; the root is only cast at the end, after every lookup has succeeded.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.R;

public final class DetailPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeView;

  /**
   * Parameters follow the order of the fields and of bind's call; several share a type
   * (LinearLayout, FrameLayout, ImageView, TextView), so swapping two of the same type would still
   * compile and silently put views in the wrong fields.
   */
  private DetailPanelBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LinearLayout headerLayout, @NonNull final ImageView avatarView,
      @NonNull final TextView nameText, @NonNull final LinearLayout bodyLayout,
      @NonNull final FrameLayout leftFrame, @NonNull final LinearLayout detailLayout,
      @NonNull final FrameLayout rightFrame, @NonNull final ImageView iconView,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final ImageView badgeView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.bodyLayout = bodyLayout;
    this.leftFrame = leftFrame;
    this.detailLayout = detailLayout;
    this.rightFrame = rightFrame;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badgeView = badgeView;
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull final View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Order runs header, avatar, name, body, left frame, detail, right frame, icon, title,
      // subtitle, badge; id is set just before each lookup, so a break reports the first absent
      // view even if later ones are absent too.
      id = R.id.m2;
      final LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.U3;
      final ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.n5;
      final TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.q5;
      final LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.r5;
      final FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.t5;
      final LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.q8;
      final FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.r8;
      final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.gd;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.kd;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.Ph;
      final ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type with all children present fails
      // with ClassCastException, while a missing child is reported first.
      return new DetailPanelBinding((ConstraintLayout) rootView, headerLayout, avatarView, nameText,
          bodyLayout, leftFrame, detailLayout, rightFrame, iconView, titleText, subtitleText,
          badgeView);
    }
    // getResourceName yields the package:type/entry form of the id left by the break, for example
    // the avatar's name when the header was found and the avatar was not.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
