package com.cynolix.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Field for a verification PIN. Once the PIN reaches its full length (the layout's
 * android:maxLength, else 6 digits) the listener gets it.
 */
class PinEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    interface PinEntryListener {
        fun onPinEntered(pin: String)
    }

    private var listener: PinEntryListener? = null

    private val pinLength: Int
        get() = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: DEFAULT_PIN_LENGTH

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val pin = s?.toString().orEmpty()
                if (pin.length == pinLength) {
                    listener?.onPinEntered(pin)
                }
            }
        })
    }

    fun setPinEntryListener(listener: PinEntryListener?) {
        this.listener = listener
    }

    /** Empties the field, e.g. after a rejected PIN. */
    fun clear() {
        text?.clear()
    }

    /** Empties the field and puts the focus in it for a new PIN. */
    fun reset() {
        clear()
        requestFocus()
    }

    private companion object {
        const val DEFAULT_PIN_LENGTH = 6
    }
}
