package com.cynolix.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;

/**
 * The button that opens the loyalty barcode; styled in the layout that places it.
 */
public class BarcodeButton extends MaterialButton {

  public BarcodeButton(@NonNull Context context) {
    super(context);
  }

  public BarcodeButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
