/*
 * Binds the button-bar layout, whose root is a LinearLayout, to typed fields. inflate creates it
 * from LayoutIds.buttonBar and hands it to bind. bind looks up the two buttons and two texts in
 * order, and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.google.android.material.button.MaterialButton;

public final class ButtonBarBinding3 {
  @NonNull
  public final MaterialButton leftButton;

  @NonNull
  public final MaterialButton rightButton;

  /**
   * Not a child lookup: this is the root itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private ButtonBarBinding3(@NonNull LinearLayout rootView, @NonNull MaterialButton leftButton,
      @NonNull MaterialButton rightButton, @NonNull LinearLayout buttonRow,
      @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.buttonRow = buttonRow;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the layout root; the parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(LayoutIds.buttonBar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBarBinding3 bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.buttonBarLeftButton;
      final MaterialButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ResourceIds.buttonBarRightButton;
      final MaterialButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The cast runs after the button lookups, so a missing button is reported before a root that
      // is not a LinearLayout would raise ClassCastException.
      final LinearLayout buttonRow = (LinearLayout) rootView;

      id = ResourceIds.buttonBarTitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.buttonBarMessageText;
      final TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // buttonRow is passed twice, once as the private root and once as the public field.
      return new ButtonBarBinding3(buttonRow, leftButton, rightButton, buttonRow, titleText,
          messageText);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
