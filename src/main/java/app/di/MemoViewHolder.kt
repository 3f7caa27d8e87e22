package app.di

import androidx.recyclerview.widget.RecyclerView
import app.api.setFormattedText
import app.api.loadImage
import app.menu.model.MenuCategoryMemo
import app.ui.binding.CardItemBinding

class MemoViewHolder(private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The description is written into titleText, and the title goes through setFormattedText.
     */
    fun bind(memo: MenuCategoryMemo) {
        binding.memoImage.loadImage(memo.imageUrl)
        binding.memoTitle.setFormattedText(memo.title)
        binding.titleText.text = memo.description
    }
}
