/*
 * Inflates or binds a section made of a button and an inner LinearLayout container. The root
 * LinearLayout is exposed both through getRoot() and as the linearLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.res.R;

public final class ButtonSectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout linearLayout;

  private ButtonSectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull LinearLayout container,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.linearLayout = linearLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The actionButton field is read from id section_button, so the field name and the id
      // differ.
      id = R.id.section_button;
      MaterialButton actionButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // container is found below the root, so it is a different LinearLayout from linearLayout,
      // which is the root itself.
      id = R.id.container;
      LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Cast only after both lookups succeed; a root of another type throws ClassCastException
      // instead of the missing-id message.
      LinearLayout linearLayout = (LinearLayout) rootView;

      return new ButtonSectionBinding(linearLayout, actionButton, container, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
