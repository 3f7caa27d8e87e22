/*
 * Inflates inflated_linear_layout into this LinearLayout on construction and sizes itself to fill
 * the parent's width while wrapping its content's height.
 */
package app.cart.edit

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.api.setLayoutSize
import app.res.R

class InflatedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        inflate(context, R.layout.inflated_linear_layout, this)
        setLayoutSize(
            width = LayoutParams.MATCH_PARENT,
            height = LayoutParams.WRAP_CONTENT
        )
    }
}
