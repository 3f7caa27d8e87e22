/*
 * Validates an email input field: blank text fails only when the field is marked required, and
 * non-blank text fails unless the Apache Commons EmailValidator accepts it.
 */
package com.cynolix.view

import android.content.Context
import android.util.AttributeSet
import com.cynolix.R
import org.apache.commons.validator.routines.EmailValidator

class EmailField : RequiredStringField {
    /**
     * Defaults to false, so blank text passes until setRequired(true) is called.
     */
    private var required = false

    fun setRequired(required: Boolean) {
        this.required = required
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun validate() {
        if (required && text.isBlank()) {
            setInvalid(R.string.invalid_email)
        } else if (!text.isBlank()) {
            val validator = EmailValidator.getInstance()
            if (!validator.isValid(text)) {
                setInvalid(R.string.invalid_email)
            }
        }
    }
}
