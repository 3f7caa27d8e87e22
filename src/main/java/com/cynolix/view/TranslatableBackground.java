package com.cynolix.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * A plain background view placed behind a toolbar, so that it can be moved (translated) or hidden on its own.
 */
public class TranslatableBackground extends View {

  public TranslatableBackground(@NonNull Context context) {
    super(context);
  }

  public TranslatableBackground(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
