/*
 * A FrameLayout that builds its spinner in code, so layouts place it without children of their
 * own.
 */
package com.cynolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's loading spinner: an indeterminate progress bar centred in its frame.
 */
public class CynoLixLoadingView extends FrameLayout {

  public CynoLixLoadingView(@NonNull Context context) {
    // Passing null attributes to the other constructor keeps the spinner setup in one place.
    this(context, null);
  }

  public CynoLixLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    ProgressBar progressBar = new ProgressBar(context);
    progressBar.setIndeterminate(true);
    // WRAP_CONTENT with CENTER gravity keeps the bar at its natural size, in the middle of a frame
    // of any size.
    addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));
  }
}
