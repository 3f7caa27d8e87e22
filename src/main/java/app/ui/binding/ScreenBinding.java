/*
 * Binds a screen layout whose root is a ConstraintLayout: a nested frame binding, a title, a list,
 * a message and a toolbar. inflate builds it from LayoutIds.screen and passes the root to bind; a
 * one-argument overload of inflate uses no parent. bind finds each child by id and throws with the
 * name of the first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ResourceIds;

public final class ScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view, made by FrameBinding.bind over the child with id frame.
   */
  @NonNull
  public final FrameBinding frame;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView message;

  @NonNull
  public final Toolbar toolbar;

  private ScreenBinding(@NonNull ConstraintLayout rootView, @NonNull FrameBinding frame,
                        @NonNull TextView title, @NonNull RecyclerView list, @NonNull TextView message,
                        @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.frame = frame;
    this.title = title;
    this.list = list;
    this.message = message;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and
    // attachToParent is false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ScreenBinding.bind(root);
  }

  @NonNull
  public static ScreenBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in turn; the first missing one breaks out with its id.
    missingId: {
      id = ResourceIds.frame;
      View frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }
      // Anything FrameBinding.bind throws passes straight out. The next step overwrites id, so
      // later breaks name later children.
      FrameBinding frame = FrameBinding.bind(frameView);

      id = ResourceIds.screenTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.screenList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.screenMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child is found.
      // ResourceIds.toolbar is the same id ProductDetailBinding uses for its toolbar.
      return new ScreenBinding((ConstraintLayout) rootView, frame, title, list, message, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
