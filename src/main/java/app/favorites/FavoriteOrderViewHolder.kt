/*
 * Fills one favorite-order row and runs its small delete flow. bind sets the title, the
 * description and four debounced click listeners. It then resets the delete button and the
 * overflow icon, because a recycled holder may still show an earlier row's animated state. Tapping
 * the overflow expands the delete button and fades the overflow out. Tapping the row root
 * collapses the button again. The item container and the delete button hand the order to the
 * adapter's callbacks.
 */
package app.favorites

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.api.CustomTypefaceSpan
import app.api.DebouncedClickListener
import app.api.animateCollapseWidth
import app.api.animateExpandWidth
import app.api.fadeIn
import app.api.fadeOut
import app.api.getQuantityText
import app.res.R
import app.ui.binding.FavoriteOrderBinding
import java.util.Locale

class FavoriteOrderViewHolder(private val binding: FavoriteOrderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(favoriteOrder: FavoriteOrder, onAddFavoriteOrderToCart: (FavoriteOrder) -> Unit, onDeleteFavoriteOrder: (FavoriteOrder) -> Unit) {
        // The listeners capture the order being bound, so each rebind replaces them with ones for
        // the new order.
        binding.favoriteItemContainer.setOnClickListener(DebouncedClickListener { onAddToCartClicked(onAddFavoriteOrderToCart, favoriteOrder, it) })
        val pluralizedItems = binding.root.context.getQuantityText(R.plurals.favorite_order_item_count, favoriteOrder.itemCount)
        // Upper-casing with Locale.US keeps the result independent of the device locale.
        binding.favoritesTitle.setTitleWithCount(favoriteOrder.name.uppercase(Locale.US), pluralizedItems)
        binding.favoriteOrderDescription.text = favoriteOrder.description
        binding.favoriteItemOverflow.setOnClickListener(DebouncedClickListener { onOverflowClicked(it) })
        binding.root.setOnClickListener(DebouncedClickListener { onItemRootClicked(it) })
        binding.deleteFavoritesButton.setOnClickListener(DebouncedClickListener { onDeleteClicked(onDeleteFavoriteOrder, favoriteOrder, it) })
        // A recycled holder starts with the delete button collapsed and the overflow shown.
        binding.deleteFavoritesButton.animate().cancel()
        binding.deleteFavoritesButton.visibility = View.GONE
        // Cancelling first stops an animation left running from the previous row from overriding
        // the alpha and visibility set here.
        binding.favoriteItemOverflow.animate().cancel()
        binding.favoriteItemOverflow.alpha = 1f
        binding.favoriteItemOverflow.visibility = View.VISIBLE
    }

    private fun onAddToCartClicked(onAddToCart: (FavoriteOrder) -> Unit, favoriteOrder: FavoriteOrder, view: View) {
        onAddToCart.invoke(favoriteOrder)
    }

    private fun onOverflowClicked(view: View) {
        showDeleteButton()
    }

    private fun onItemRootClicked(view: View) {
        hideDeleteButton()
    }

    private fun onDeleteClicked(onDelete: (FavoriteOrder) -> Unit, favoriteOrder: FavoriteOrder, view: View) {
        onDelete.invoke(favoriteOrder)
    }

    private fun hideDeleteButton() {
        with(binding.deleteFavoritesButton) {
            // Collapses only when the button is shown, so tapping the row while the button is
            // hidden replays no animations.
            if (visibility == View.VISIBLE) {
                animateCollapseWidth()
                binding.favoriteItemOverflow.fadeIn(250L)
            }
        }
    }

    private fun showDeleteButton() {
        binding.deleteFavoritesButton.animateExpandWidth()
        binding.favoriteItemOverflow.fadeOut()
    }

    /**
     * Builds the title as the name, a space, then the count. The name gets a custom font and the
     * name color; the count is shown at 80% size in its own color. For example, name "HOME" with
     * count "3 items" gives a name span of 0..4 and a count span of 5..12.
     */
    fun TextView.setTitleWithCount(name: String, itemCount: String) {
        val nameColorRes = R.color.favorite_order_name
        val builder = SpannableStringBuilder(name)
        val typeface = Typeface.createFromAsset(context.assets, "fonts/berthold_regular.otf")
        builder.setSpan(CustomTypefaceSpan(typeface), 0, name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, nameColorRes)),
                0,
                name.length,
                0
        )
        val countColorRes = R.color.favorite_order_item_count
        builder.append(" ").append(itemCount)
        val start = name.length + 1
        val end = start + itemCount.length
        builder.setSpan(RelativeSizeSpan(0.8f), start, end, 0)
        builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, countColorRes)),
                start,
                end,
                0
        )
        text = builder
    }
}
