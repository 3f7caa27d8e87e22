package com.cynolix.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.api.CurrencyFormatter;
import app.api.CurrencyTextWatcher;
import java.math.BigDecimal;

/**
 * A required dollar amount, formatted as currency while typed. getAmount() parses the text, zero
 * when it is not a number.
 */
public class RequiredMoneyField extends RequiredStringField {

  public RequiredMoneyField(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // The number keyboard alone: a digits key listener would filter out the "$" and "," the watcher writes.
    getTextInputEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
    getTextInputEditText().addTextChangedListener(new CurrencyTextWatcher(getTextInputEditText()));
  }

  @NonNull
  public BigDecimal getAmount() {
    return CurrencyFormatter.INSTANCE.parse(getText());
  }
}
