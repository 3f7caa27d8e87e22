/*
 * Wraps an already inflated complete-profile card: it looks up the reasoning text and the button
 * under the given root and keeps them with the root cast to LinearLayout. There is no inflate
 * method, so the caller must pass a view that already contains both children, typically one taken
 * from an enclosing layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.R;

/**
 * Binds the included complete-profile card of the points screen: why to complete the profile,
 * and the button that opens the profile editor.
 */
public final class CompleteProfileCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completeProfileReasoning;

  @NonNull
  public final MaterialButton completeProfileButton;

  private CompleteProfileCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeProfileReasoning, @NonNull MaterialButton completeProfileButton) {
    this.rootView = rootView;
    this.completeProfileReasoning = completeProfileReasoning;
    this.completeProfileButton = completeProfileButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteProfileCardBinding bind(@NonNull View rootView) {
    // Nested checks do the work of a labeled block. id holds the last id tried, so if the
    // reasoning text is missing, the error names it and the button is never searched for.
    int id = R.id.completeProfileReasoning;
    TextView completeProfileReasoning = ViewBindings.findChildViewById(rootView, id);
    if (completeProfileReasoning != null) {
      id = R.id.completeProfileButton;
      MaterialButton completeProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (completeProfileButton != null) {
        return new CompleteProfileCardBinding((LinearLayout) rootView, completeProfileReasoning,
            completeProfileButton);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
