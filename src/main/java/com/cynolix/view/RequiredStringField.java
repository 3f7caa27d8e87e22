package com.cynolix.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A text input that must not be left blank. validate() shows an error on the field when its text
 * is blank (the hint names what is missing); isValid() validates and reports whether the field
 * passed. Subclasses add their own checks by overriding validate().
 */
public class RequiredStringField extends TextInputLayout {

  @NonNull
  private final TextInputEditText textInputEditText;

  private boolean invalid = false;

  public RequiredStringField(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    textInputEditText = new TextInputEditText(getContext());
    addView(textInputEditText, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @NonNull
  public TextInputEditText getTextInputEditText() {
    return textInputEditText;
  }

  /**
   * The entered text, "" when empty.
   */
  public String getText() {
    Editable text = textInputEditText.getText();
    return text == null ? "" : text.toString();
  }

  public void setText(String text) {
    textInputEditText.setText(text);
  }

  public void setOnEditorActionListener(@Nullable TextView.OnEditorActionListener listener) {
    textInputEditText.setOnEditorActionListener(listener);
  }

  public void validate() {
    if (getText().trim().isEmpty()) {
      CharSequence hint = getHint();
      setInvalid(hint == null ? "" : hint.toString());
    } else {
      resetError();
    }
  }

  public boolean isValid() {
    resetError();
    validate();
    return !invalid;
  }

  protected void setInvalid(@StringRes int messageId) {
    setInvalid(getContext().getString(messageId));
  }

  protected void setInvalid(@NonNull String message) {
    invalid = true;
    setErrorEnabled(true);
    setError(message);
  }

  protected boolean isInvalid() {
    return invalid;
  }

  public void resetError() {
    invalid = false;
    setError(null);
    setErrorEnabled(false);
  }
}
