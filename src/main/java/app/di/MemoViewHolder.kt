package app.di

import androidx.recyclerview.widget.RecyclerView
import app.api.applyBrandNameSpan
import app.api.loadImage
import app.menu.model.MenuCategoryMemo
import app.ui.binding.CardItemBinding

class MemoViewHolder(private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The description is written into titleText, and the title goes through applyBrandNameSpan.
     */
    fun bind(memo: MenuCategoryMemo) {
        binding.iconImage.loadImage(memo.imageUrl)
        binding.subtitleText.applyBrandNameSpan(memo.title)
        binding.titleText.text = memo.description
    }
}
