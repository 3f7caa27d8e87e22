/*
 * Binds the item-card layout, rooted at a LinearLayout, to typed fields. These cover two buttons,
 * four texts, an icon, a group, a nested container and a frame. inflate builds it from
 * LayoutIds.itemCard and calls bind. bind looks up each child by id in a fixed order and returns a
 * binding only if all are found; otherwise it throws naming the first missing id. The root appears
 * twice: through getRoot and as innerLayout.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.google.android.material.button.MaterialButton;

public final class ItemCardBinding2 {
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final TextView titleText;

  /**
   * A ConstraintLayout Group, looked up like any other child, so bind fails if the layout lacks
   * it.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitleText;

  /**
   * Not a separate child: bind casts the root for this field, so it is the same object as
   * getRoot's result.
   */
  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  /**
   * Returned by getRoot; bind fills it with the same cast root as innerLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  private ItemCardBinding2(@NonNull LinearLayout rootView, @NonNull MaterialButton primaryButton,
      @NonNull TextView titleText, @NonNull Group group, @NonNull ConstraintLayout container,
      @NonNull TextView subtitleText, @NonNull LinearLayout innerLayout,
      @NonNull FrameLayout frameLayout, @NonNull AppCompatImageView iconImage,
      @NonNull MaterialButton secondaryButton, @NonNull TextView labelText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.group = group;
    this.container = container;
    this.subtitleText = subtitleText;
    this.innerLayout = innerLayout;
    this.frameLayout = frameLayout;
    this.iconImage = iconImage;
    this.secondaryButton = secondaryButton;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root; parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(LayoutIds.itemCard, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding2 bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.itemCardPrimaryButton;
      // Order matters only for reporting: if both the primary button and the frame are absent, the
      // message names ResourceIds.itemCardPrimaryButton, because it is checked first.
      final MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.itemCardTitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.itemCardGroup;
      final Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.itemCardContainer;
      final ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.itemCardSubtitleText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This cast follows five lookups, so a missing view among them is reported before a root
      // that is not a LinearLayout raises ClassCastException.
      final LinearLayout innerLayout = (LinearLayout) rootView;

      id = ResourceIds.itemCardFrame;
      final FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.itemCardIconImage;
      final AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.itemCardSecondaryButton;
      final MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.itemCardLabelText;
      final TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.itemCardValueText;
      final TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // rootView is cast again for the root argument, while innerLayout carries the earlier cast
      // of the same object.
      return new ItemCardBinding2((LinearLayout) rootView, primaryButton, titleText, group,
          container, subtitleText, innerLayout, frameLayout, iconImage, secondaryButton, labelText,
          valueText);
    }
    // Reached only by a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
