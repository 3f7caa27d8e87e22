package com.cynolix.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;

/**
 * The yellow variant of the loyalty barcode button; styled in the layout that places it.
 */
public class BarcodeButtonYellow extends MaterialButton {

  public BarcodeButtonYellow(@NonNull Context context) {
    super(context);
  }

  public BarcodeButtonYellow(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
