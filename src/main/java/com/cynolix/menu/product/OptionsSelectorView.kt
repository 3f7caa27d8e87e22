/*
 * Custom LinearLayout that inflates a card layout into itself, fills three text fields from XML
 * attributes at construction, and sends its click calls to the inner card view. The text
 * properties read and write the bound TextViews directly. setOnClickListener, performClick and
 * callOnClick all delegate to cardView, so the card is where click handling lives.
 */
package com.cynolix.menu.product

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.CardItemBinding6
import app.api.withTypedArray
import app.res.StyleableIds

class OptionsSelectorView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the card's views are children of this view; this
     * initializer runs before init, which needs binding.
     */
    private var _binding: CardItemBinding6? = CardItemBinding6.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    val binding: CardItemBinding6 get() = _binding!!

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.styleable)
        withTypedArray(a) {
            applyAttributes(this@OptionsSelectorView, it)
        }
    }

    override fun callOnClick(): Boolean {
        return binding.cardView.callOnClick()
    }

    /**
     * The getter never returns null even though the type allows it: after setting null, the field
     * reads back as an empty string.
     */
    var additionalText: String?
        get() = binding.titleText.text.toString()
        set(value) {
            binding.titleText.text = value
        }

    var labelText: String?
        get() = binding.subtitleText.text.toString()
        set(value) {
            binding.subtitleText.text = value
        }

    var valueText: String?
        get() = binding.detailText.text.toString()
        set(value) {
            binding.detailText.text = value
        }

    override fun performClick(): Boolean {
        return binding.cardView.performClick()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Clicks on the whole view are forwarded to the inner clickable view
        super.setOnClickListener { dispatchClickToButton(this) }
        binding.cardView.setOnClickListener(l)
    }

    companion object {
        @JvmStatic
        private fun applyAttributes(view: OptionsSelectorView, a: TypedArray) {
            view.apply {
                labelText = a.getString(StyleableIds.labelText)
                valueText = a.getString(StyleableIds.valueText)
                additionalText = a.getString(StyleableIds.additionalText)
            }
        }

        private fun dispatchClickToButton(view: OptionsSelectorView) {
            view.binding.cardView.performClick()
        }
    }
}
