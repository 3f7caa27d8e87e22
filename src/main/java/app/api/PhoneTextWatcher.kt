/*
 * Reformats an EditText's contents as a phone number after every edit, using PhoneFormatter.
 */
package app.api

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class PhoneTextWatcher(private val editText: EditText) : TextWatcher {
  private val formatter = PhoneFormatter()

  override fun afterTextChanged(editable: Editable?) {
    // Detaching first stops the replace below from calling this method again; reformatting is
    // stable because formatPhone strips separators before inserting them again, and
    // whitespace-only text is cleared.
    editText.removeTextChangedListener(this)

    if (editable != null) {
      if (editable.isNotBlank()) {
        val phone = formatter.formatPhone(editable.toString())
        editable.replace(0, editable.length, phone)
      } else {
        editable.clear()
      }
    }

    editText.addTextChangedListener(this)
  }

  override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
  }
}
