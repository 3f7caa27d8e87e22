/*
 * Keeps an EditText showing a dollar amount by treating every typed digit as cents and
 * reformatting after each change. afterTextChanged reduces the text to digits through formatInput
 * and writes back the CurrencyFormatter result.
 */
package app.api

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.math.BigDecimal

class CurrencyTextWatcher(private val editText: EditText) : TextWatcher {
  private val formatter = CurrencyFormatter
  private val digitsRegex = "\\D".toRegex()

  // The typed digits are read as cents.
  fun formatInput(input: String): String {
    // Example: typing 5 then 6 produces "$0.056", which gives the digits "0056", that is 56 cents,
    // shown as "$0.56"; deleting back to "$0.5" gives "$0.05".
    val digits = input.replace(digitsRegex, "")

    if (digits.isBlank()) {
      return ""
    }

    val cents = BigDecimal(digits).setScale(2, BigDecimal.ROUND_FLOOR)
    // This divide keeps the scale of cents, which is 2, so the digits 1234 become 1234.00 and then
    // 12.34.
    val dollars = cents.divide(BigDecimal(100), BigDecimal.ROUND_FLOOR)
    return formatter.format(dollars)
  }

  override fun afterTextChanged(editable: Editable?) {
    // Detaching first stops the replace below from calling this method again; the listener is
    // attached again at the end.
    editText.removeTextChangedListener(this)

    if (editable != null) {
      if (editable.isNotBlank()) {
        val input = editable.toString()
        val formatted = formatInput(input)
        editable.replace(0, editable.length, formatted)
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
