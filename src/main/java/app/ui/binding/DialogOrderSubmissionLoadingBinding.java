/*
 * Inflates the dialog_order_submission_loading layout and binds its progress bar and two text
 * views. inflate passes the root to bind, which resolves loadingIndicator, message and countdown
 * in that order. bind returns a binding only when all three exist; otherwise it throws naming the
 * first id missing. The binding itself only holds the references and changes none of these views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * Binds the order submission dialog: the spinner, the message and the countdown shown in the
 * last stage.
 */
public final class DialogOrderSubmissionLoadingBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child that is not a TextView, and the first one bind searches for.
   */
  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView countdown;

  private DialogOrderSubmissionLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingIndicator, @NonNull TextView message,
      @NonNull TextView countdown) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.message = message;
    this.countdown = countdown;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderSubmissionLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderSubmissionLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root. The parent, when given, is used
    // only for layout params, and addView below attaches the root if asked.
    View root = inflater.inflate(R.layout.dialog_order_submission_loading, parent, false);
    // attachToParent true needs a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderSubmissionLoadingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // id is overwritten before each lookup. For example, if message is missing, the break leaves
    // id at R.id.message and countdown is never searched for.
    missingId: {
      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }
      // Reached only when all three lookups succeeded; the root must be a LinearLayout for this
      // cast.
      return new DialogOrderSubmissionLoadingBinding((LinearLayout) rootView, loadingIndicator,
          message, countdown);
    }
    // The thrown message carries the package:type/entry name from getResourceName, not the numeric
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
