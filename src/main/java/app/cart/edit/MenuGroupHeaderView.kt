/*
 * Binds a menu group header built on a card layout. It sets the subtitle text, turns the icon and
 * hides the divider when hasViewedItem is true, shows a count only when it is above zero, and
 * sends clicks on the whole card to the caller's listener. Every bind sets each of these states
 * explicitly, so a reused view carries nothing over from its last bind.
 */
package app.cart.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.api.makeGone
import app.api.makeInvisible
import app.api.makeVisible
import app.api.setLayoutSize
import app.ui.binding.ItemCardBinding

class MenuGroupHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val binding = ItemCardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bindGroup(
        content: String,
        hasViewedItem: Boolean,
        eligibleQuantity: Int,
        onClickListener: View.OnClickListener,
    ) {
        binding.subtitleText.text = content
        // 180 degrees turns the icon when hasViewedItem is true; 0 restores it on a rebind.
        binding.iconImage.rotation = if (hasViewedItem) 180f else 0f

        if (hasViewedItem) binding.mibeNorDivider.makeGone() else binding.mibeNorDivider.makeVisible()
        // Invisible rather than gone keeps the count's space, so the row does not shift when the
        // count drops to 0. The text is still set in both cases.
        if (eligibleQuantity == 0) binding.listGroupCount.makeInvisible() else binding.listGroupCount.makeVisible()
        binding.listGroupCount.text = eligibleQuantity.toString()

        binding.root.setOnClickListener(onClickListener)
    }
}

// Roles of the card's views in this header row.
private val ItemCardBinding.iconImage get() = thumbnailImage
private val ItemCardBinding.mibeNorDivider get() = detailsLayout
private val ItemCardBinding.listGroupCount get() = statusText
