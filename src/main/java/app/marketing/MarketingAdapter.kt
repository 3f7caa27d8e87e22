package app.marketing

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.analytics.AnalyticsManager
import com.bumptech.glide.request.RequestListener
import app.ui.binding.CardItemBinding4
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.cynolix.marketing.MarketingViewHolder

class MarketingAdapter(private val analytics: AnalyticsManager):
    ListAdapter<GenericMarketingEvent, MarketingViewHolder>(GenericMarketingEventDiffCallback()) {

    /**
     * This is the last list that submitList committed. getItemCount and onBindViewHolder both index
     * it, so the two always agree, and it changes only as the differ hands on the updates.
     */
    private var items: List<GenericMarketingEvent> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null list is stored as empty, so getItemCount then returns 0.
     */
    override fun submitList(list: List<GenericMarketingEvent>?) {
        super.submitList(list) { items = list ?: emptyList() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketingViewHolder {
        val binding = CardItemBinding4.inflate(LayoutInflater.from(parent.context), parent, false)
        return MarketingViewHolder(binding, analytics)
    }

    override fun onBindViewHolder(holder: MarketingViewHolder, position: Int) {
        // Throws if position lies outside the last submitted list.
        val item = items[position]

        val binding = holder.binding
        // A recycled card may have hidden its image for an earlier item that failed to load.
        binding.iconImage.visibility = View.VISIBLE
        Glide.with(binding.iconImage)
            .load(item.imageUrl)
            .listener(ImageLoadListener(binding))
            .centerCrop()
            .into(binding.iconImage)

        // Without accessibility text the description is set to empty, so a recycled view never
        // keeps an earlier item's text.
        binding.iconImage.contentDescription = item.accessibilityText ?: ""

        binding.titleText.text = item.eventTitle
        binding.descriptionText.text = item.eventDescription
        binding.actionButton.text = item.buttonLabel

        // Text and image are set before bindEvent, so the holder sees a fully bound card.
        holder.bind(item)
    }

    class ImageLoadListener(private val binding: CardItemBinding4): RequestListener<Drawable> {
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean =
            false

        // Hides the image when it can't be loaded
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            binding.iconImage.visibility = View.GONE
            return false
        }
    }
}
