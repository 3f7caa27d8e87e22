package com.cynolix.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of the account details screen: its label (android:text in the layout) with the account
 * value shown beside it.
 */
class AccountButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val labelText = TextView(context)
    private val valueText = TextView(context)

    init {
        orientation = HORIZONTAL
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        labelText.text = attributes.getText(0)
        attributes.recycle()
        addView(labelText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(valueText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAccountValue(value: String?) {
        valueText.text = value
    }
}
