/*
 * Wraps a layout whose only view is an animation view at its root. inflate builds that view, adds
 * it to parent only when asked, and hands it to bind, which casts it and stores the same object
 * both as the root and as animationView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import app.res.R;

public final class AnimationBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView animationView;

  private AnimationBinding(@NonNull final LottieAnimationView rootView,
      @NonNull final LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimationBinding bind(@NonNull final View rootView) {
    // The annotation is not checked at run time, so a null view is rejected here with the
    // parameter name as the message instead of failing later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    final LottieAnimationView animationView = (LottieAnimationView) rootView;
    return new AnimationBinding((LottieAnimationView) rootView, animationView);
  }

  @NonNull
  public static AnimationBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.k2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AnimationBinding.bind(root);
  }
}
