package com.cynolix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;

/**
 * A button whose label carries two texts (set together as its text).
 */
public class DoubleTextButton extends MaterialButton {

  @Nullable
  private CharSequence startText;

  @Nullable
  private CharSequence endText;

  public DoubleTextButton(@NonNull Context context) {
    super(context);
  }

  public DoubleTextButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // The layout's android:text is the start text until the code sets another.
    if (getText().length() > 0) startText = getText();
  }

  public void setStartText(@Nullable CharSequence startText) {
    this.startText = startText;
    showTexts();
  }

  public void setEndText(@Nullable CharSequence endText) {
    this.endText = endText;
    showTexts();
  }

  // The start text comes first; a missing text leaves the other alone without a separator.
  private void showTexts() {
    if (startText == null || endText == null) {
      setText(startText != null ? startText : endText);
    } else {
      setText(TextUtils.concat(startText, "  ", endText));
    }
  }
}
