/*
 * Adds a DeliveryAvailableEvent input filter to the inherited edit text at construction.
 */
package com.cynolix.view

import android.content.Context
import android.util.AttributeSet

/**
 * Required string field that appends an extra input filter to its text input.
 */
abstract class FilteredRequiredField(
    context: Context,
    attributeSet: AttributeSet,
) : RequiredStringField(context, attributeSet) {
    private var required: Boolean = false

    init {
        addInputFilter()
    }

    private fun addInputFilter() {
        // The filters array is copied, extended and reassigned, so filters already on the edit
        // text stay in place and run before the new one.
        val filters = textInputEditText.filters!!
        textInputEditText.filters =
            filters.toMutableList().apply {
                add(DeliveryAvailableEvent())
            }
                .toTypedArray()
    }

    fun setRequired(required: Boolean) {
        this.required = required
    }
}
