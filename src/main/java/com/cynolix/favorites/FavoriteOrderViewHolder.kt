/*
 * Binds one favorite order row in a RecyclerView and drives its inline delete reveal. bind sets
 * the title and description and installs the click handlers: the item container adds the order to
 * the cart, the overflow icon reveals the delete button, a tap on the row root hides it again, and
 * the delete button hands the order to the delete callback. formatTitleWithCount builds the title
 * as one spanned string: the upper-cased name in an asset font and blue, then a space and the
 * pluralized item count at 80% size in teal. Because holders are reused for other orders, bind
 * resets any running fade before showing the new one.
 */
package com.cynolix.favorites

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seattleapplab.cynolix.R
import common.ClickListenerWrapper
import common.CustomTypefaceSpan
import common.PluralFormatter
import common.fadeAway
import common.fadeIn
import common.fadeOut
import databinding.FavoriteOrderBinding
import java.util.Locale

class FavoriteOrderViewHolder(private val binding: FavoriteOrderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        favoriteOrder: FavoriteOrder,
        onAddFavoriteOrderToCart: (FavoriteOrder) -> Unit,
        onDeleteFavoriteOrder: (FavoriteOrder) -> Unit
    ) {
        binding.favoriteItemContainer.setOnClickListener(ClickListenerWrapper {
            onAddFavoriteOrderToCart(favoriteOrder)
        })
        with(binding.root.context) {
            val itemsText = PluralFormatter.format(this, R.plurals.n_items, favoriteOrder.itemCount)
            // Locale.US keeps the upper-casing the same on every device locale instead of
            // following locale-specific case rules.
            binding.favoritesTitle.formatTitleWithCount(favoriteOrder.name.toUpperCase(Locale.US), itemsText)
        }
        binding.favoriteOrderDescription.text = favoriteOrder.itemsDescription
        // A recycled holder starts with the delete button collapsed and the overflow shown.
        binding.deleteFavoritesButton.animate().cancel()
        binding.deleteFavoritesButton.visibility = View.GONE
        binding.favoriteItemOverflow.animate().cancel()
        binding.favoriteItemOverflow.alpha = 1f
        binding.favoriteItemOverflow.visibility = View.VISIBLE
        binding.favoriteItemOverflow.setOnClickListener(ClickListenerWrapper { showDeleteButton() })
        binding.root.setOnClickListener(ClickListenerWrapper { hideDeleteButton() })
        binding.deleteFavoritesButton.setOnClickListener(ClickListenerWrapper { onDeleteFavoriteOrder(favoriteOrder) })
    }

    private fun hideDeleteButton() {
        // Acts only while the delete button is showing, so taps on a collapsed row change nothing.
        if (binding.deleteFavoritesButton.visibility == View.VISIBLE) {
            binding.deleteFavoritesButton.fadeOut()
            binding.favoriteItemOverflow.fadeIn(duration = 250)
        }
    }

    private fun showDeleteButton() {
        binding.deleteFavoritesButton.fadeIn()
        binding.favoriteItemOverflow.fadeAway()
    }

    @SuppressLint("SetTextI18n")
    fun TextView.formatTitleWithCount(name: String, itemCount: String) {
        val spannableBuilder = SpannableStringBuilder(name)
        // Custom font
        context.assets.let { assetManager ->
            val bertholdFontTypeface = Typeface.createFromAsset(assetManager, "fonts/berthold_regular.otf")
            // INCLUSIVE_EXCLUSIVE leaves text appended at the end outside the span, so the later
            // space and count keep the TextView's own font.
            spannableBuilder.setSpan(CustomTypefaceSpan(bertholdFontTypeface), 0, name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Blue text
        val jmBlue = ContextCompat.getColor(this.context, R.color.jm_blue)
        spannableBuilder.setSpan(ForegroundColorSpan(jmBlue), 0, name.length, 0)
        spannableBuilder.append(" ").append(itemCount)
        // The range skips the separating space. For example, name "LUNCH" (5 chars) and count "3
        // items" (7 chars) give a span from 6 to 13.
        spannableBuilder.setSpan(RelativeSizeSpan(.8f), name.length + 1, name.length + 1 + itemCount.length, 0)
        // Teal text
        val jmTeal = ContextCompat.getColor(this.context, R.color.jm_teal)
        // Uses the same range as the size span, so only the count is teal and the name stays blue.
        spannableBuilder.setSpan(ForegroundColorSpan(jmTeal), name.length + 1, name.length + 1 + itemCount.length, 0)
        this.text = spannableBuilder
    }
}
