/*
 * Custom card row that inflates its own layout and shows either a prompt to choose a combo or a
 * configured combo with price and drink details. Both outer clicks and card clicks are routed to
 * the inner card layout, so the one listener passed to setOnClickListener handles every tap. The
 * description formatter comes from Koin injection. comboName mirrors the value text and starts
 * from a styled XML attribute.
 */
package com.cynolix.menu.product

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.api.formatWithSign
import app.api.loadImage
import app.api.makeGone
import app.api.makeVisible
import app.api.withTypedArray
import com.cynolix.api.models.PluCategory
import com.cynolix.cart.ConfiguredProductGroup
import app.cart.edit.ProductDescriptionFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.res.StyleableIds
import app.res.TextIds
import app.ui.binding.CardItemBinding5

class ComboSelectorView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), KoinComponent {

    private val configuredProductFormatter: ProductDescriptionFormatter by inject()

    /**
     * The getter never returns null, because setting null leaves the TextView showing empty text,
     * which reads back as "".
     */
    var comboName: String?
        get() = binding.valueText.text.toString()
        set(value) {
            binding.valueText.text = value
        }

    private var _binding: CardItemBinding5? = null

    val binding: CardItemBinding5
        get() = _binding!!

    init {
        // Attaching to `this` makes the card a child of this LinearLayout.
        _binding = CardItemBinding5.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        withTypedArray(context.obtainStyledAttributes(attrs, StyleableIds.comboSelectorView)) {
            comboName = it.getString(StyleableIds.comboSelectorViewComboName)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Taps on the outer view are forwarded to the card, so the listener below fires for both.
        super.setOnClickListener {
            binding.cardLayout.performClick()
        }

        // The card holds the caller's listener; passing null removes it there.
        binding.cardLayout.setOnClickListener(l)
    }

    override fun callOnClick(): Boolean {
        return binding.cardLayout.callOnClick()
    }

    override fun performClick(): Boolean {
        return binding.cardLayout.performClick()
    }

    private fun loadComboImage(url: String?) {
        binding.thumbnail.loadImage(url)
    }

    fun showSelectPrompt(imageUrl: String?) {
        loadComboImage(imageUrl)

        binding.valueText.text = resources.getString(TextIds.comboSelectPrompt)
        binding.titleText.makeVisible()
        binding.badgeIcon.makeVisible()
        binding.actionLayout.makeGone()
        binding.detailText.makeGone()
    }

    fun showConfiguredCombo(
        selectedCombo: ConfiguredProductGroup,
        drinks: PluCategory?,
    ) {
        loadComboImage(selectedCombo.imageUrl)

        binding.valueText.text = selectedCombo.name
        binding.titleText.makeGone()
        binding.badgeIcon.makeGone()
        binding.captionText.text = selectedCombo.totalPrice.formatWithSign
        binding.actionLayout.makeVisible()

        // Null slots and blank descriptions are dropped. For example, descriptions "Cola" and ""
        // become "Cola". If nothing remains, the detail text is empty but still made visible.
        val drinkDescriptions = selectedCombo
            .getDrinkSlotFirst(drinks)
            .filterNotNull()
            .map { configuredProductFormatter.configurableDescription(it) }
            .filter { it.isNotBlank() }

        binding.detailText.text = drinkDescriptions.joinToString(separator = " + ")
        binding.detailText.makeVisible()
    }
}
