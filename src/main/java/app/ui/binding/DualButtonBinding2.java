/*
 * Collects a LinearLayout root and four views beneath it, a header, a sub text and two buttons,
 * into public final fields. bind looks them up by id and throws a NullPointerException naming the
 * first missing one; inflate creates the layout and passes its root to bind.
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

import app.res.ResourceIds;
import app.res.StringIds;

/**
 * Dual-action button layout.
 */
public final class DualButtonBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton firstBtn;

  @NonNull
  public final MaterialButton firstBtn2;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView subText;

  private DualButtonBinding2(@NonNull LinearLayout rootView, @NonNull MaterialButton firstBtn,
      @NonNull MaterialButton firstBtn2, @NonNull LinearLayout firstLayout, @NonNull TextView header,
      @NonNull TextView subText) {
    this.rootView = rootView;
    this.firstBtn = firstBtn;
    this.firstBtn2 = firstBtn2;
    this.firstLayout = firstLayout;
    this.header = header;
    this.subText = subText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualButtonBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header field is filled from the dualButtonHeader id; the id constant, not the field
      // name, must match the layout.
      id = ResourceIds.dualButtonHeader;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.subText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // The root view itself is exposed as this layout.
      LinearLayout firstLayout = (LinearLayout) rootView;

      // Reached only when rootView is a LinearLayout, since the cast above throws
      // ClassCastException otherwise.
      id = ResourceIds.firstBtn;
      MaterialButton firstBtn = ViewBindings.findChildViewById(rootView, id);
      if (firstBtn == null) {
        break missingId;
      }

      id = ResourceIds.firstBtn2;
      MaterialButton firstBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (firstBtn2 == null) {
        break missingId;
      }

      // firstLayout and the first argument are one object, so firstLayout and getRoot() return the
      // same view.
      return new DualButtonBinding2((LinearLayout) rootView, firstBtn, firstBtn2, firstLayout,
          header, subText);
    }
    // id still holds the value set before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DualButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so the returned view is the layout root bind expects; parent, when given,
    // only shapes its layout params.
    View root = inflater.inflate(StringIds.dualButtonHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
