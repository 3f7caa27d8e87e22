/*
 * Binds a row with two buttons and two text views, under a LinearLayout root, to typed fields so
 * callers skip repeated id lookups. inflate builds the tree from LayoutIds.buttonRow and passes
 * its root to bind. bind resolves each child by id in a fixed order and stops at the first one
 * missing. getRoot returns the same LinearLayout that container holds.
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

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ResourceIds;

public final class ButtonRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton extraButton;

  private ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton secondaryButton,
                           @NonNull LinearLayout container, @NonNull TextView title,
                           @NonNull TextView message, @NonNull MaterialButton extraButton) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.title = title;
    this.message = message;
    this.extraButton = extraButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. With attachToParent true,
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutIds.buttonRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ButtonRowBinding.bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in turn; the first missing one breaks out with its id.
    missingId: {
      // rowSecondaryButton, rowTitle and rowMessage are the same ids TwoButtonRowBinding looks up,
      // so both layouts name these children alike.
      id = ResourceIds.rowSecondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // This casts the root itself; a root that is not a LinearLayout throws ClassCastException
      // here, after the secondary button has been found.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.rowTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.rowMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ResourceIds.rowExtraButton;
      MaterialButton extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      return new ButtonRowBinding((LinearLayout) rootView, secondaryButton, container, title,
          message, extraButton);
    }
    // id still names the lookup that failed. For example, with title and message both absent, only
    // rowTitle is reported, since the break happens at title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
