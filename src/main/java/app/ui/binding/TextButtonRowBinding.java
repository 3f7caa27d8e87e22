/*
 * Inflates or binds a row of a label TextView and a MaterialButton inside a LinearLayout root,
 * which is also exposed as the linearLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.res.R;

public final class TextButtonRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final MaterialButton contentButton;

  private TextButtonRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView labelText,
      @NonNull MaterialButton contentButton) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.labelText = labelText;
    this.contentButton = contentButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked, so bind always gets the row
    // itself rather than parent.
    View root = inflater.inflate(R.layout.text_button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextButtonRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a wrong root type throws ClassCastException at
      // once. This compiles even though id is still unassigned, because every break follows an
      // assignment to id.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.label_text;
      TextView labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.content_button;
      MaterialButton contentButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentButton == null) {
        break missingId;
      }

      // linearLayout is passed for both the private root and the public field, making them one
      // object.
      return new TextButtonRowBinding(linearLayout, linearLayout, labelText, contentButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
