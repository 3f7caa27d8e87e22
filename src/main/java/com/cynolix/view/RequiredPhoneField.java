package com.cynolix.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.api.PhoneFormatter;
import app.api.PhoneTextWatcher;

/**
 * A required phone number: formatted while typed, valid with ten digits once a leading 1 is
 * dropped. getStrippedValue() gives those digits without separators.
 */
public class RequiredPhoneField extends RequiredStringField {

  private final PhoneFormatter phoneFormatter = new PhoneFormatter();

  public RequiredPhoneField(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    getTextInputEditText().setInputType(InputType.TYPE_CLASS_PHONE);
    getTextInputEditText().addTextChangedListener(new PhoneTextWatcher(getTextInputEditText()));
  }

  @NonNull
  public String getStrippedValue() {
    return phoneFormatter.normalizePhone(getText());
  }

  @Override
  public void validate() {
    super.validate();
    if (!isInvalid() && !phoneFormatter.isValidPhone(getText())) {
      CharSequence hint = getHint();
      setInvalid(hint == null ? "" : hint.toString());
    }
  }
}
