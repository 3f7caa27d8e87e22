/*
 * Gives typed access to an app bar, its toolbar and a title text view under a ConstraintLayout
 * root. Both inflate overloads build the layout and pass the new view to bind. bind resolves the
 * three children by id in that order and throws naming the first one that is absent. The
 * one-argument overload inflates with no parent and never attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.R;

public final class AppBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  private AppBarBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final Toolbar toolbar,
      @NonNull final TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding bind(@NonNull final View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Because id is reassigned just before each lookup, a break leaves it holding the first absent
    // view's id; the views found before it are simply dropped.
    missingId: {
      id = R.id.h0;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.xk;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zk;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AppBarBinding((ConstraintLayout) rootView, appBar, toolbar, titleText);
    }
    // getResourceName returns the full package:type/entry form, so the message names the resource
    // rather than a bare integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull final LayoutInflater inflater) {
    return AppBarBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout parameters; parent may
    // be null only when attachToParent is false, since addView is then called on it.
    final View root = inflater.inflate(R.layout.y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AppBarBinding.bind(root);
  }
}
