package com.cynolix.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A RequiredStringField that may be left blank, so it is always valid.
 */
public class OptionalStringField extends RequiredStringField {

  public OptionalStringField(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void validate() {
    resetError();
  }
}
