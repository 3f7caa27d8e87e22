/*
 * Keeps an EditText's card number grouped in fours while the user types, by rewriting the whole
 * text with CardNumberFormatter after each edit. The before and during-change callbacks do
 * nothing.
 */
package app.giftcards

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class CardNumberTextWatcher(
    private val editText: EditText
) : TextWatcher {

    private val formatter = CardNumberFormatter()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        // The listener is detached while the text is rewritten, so the replace below does not call
        // back into this method.
        editText.removeTextChangedListener(this)

        if (editable?.isNotBlank() == true) {
            val result = formatter.format(editable.toString())
            editable.replace(0, editable.length, result)
        } else {
            editable?.clear()
        }

        editText.addTextChangedListener(this)
    }
}
