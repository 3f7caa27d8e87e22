/*
 * Binds a LinearLayout root holding two MaterialButton children, exposing the root twice (rootView
 * and linearLayout) plus the two buttons. bind casts the root first, then looks up the first and
 * second buttons, and throws a NullPointerException naming the first missing id. inflate builds
 * the view from the buttonPair3 layout and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBindings;

/** View binding for the {@code StringIds.buttonPair3} layout. */
public final class ButtonPairBinding3 {
  private final LinearLayout rootView;
  public final LinearLayout linearLayout;
  public final MaterialButton secondButton;
  public final MaterialButton firstButton;

  private ButtonPairBinding3(LinearLayout rootView, LinearLayout linearLayout, MaterialButton
      secondButton, MaterialButton firstButton) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.secondButton = secondButton;
    this.firstButton = firstButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ButtonPairBinding3 bind(View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when both buttons exist.
      LinearLayout root = (LinearLayout) rootView;

      id = ResourceIds.firstButton;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.secondButton;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The constructor takes root, container, second button, then first button, which differs
      // from the lookup order. Swapping the two button arguments would silently exchange the
      // fields.
      return new ButtonPairBinding3(root, root, secondButton, firstButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ButtonPairBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(StringIds.buttonPair3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
