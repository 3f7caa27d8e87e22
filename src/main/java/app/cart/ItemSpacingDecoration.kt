/*
 * Adds horizontal spacing before the first item and after the last item of a RecyclerView; inner
 * items get no offset.
 */
package app.cart

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)

        val isFirstItem = itemPosition == 0
        // With a single item both checks hold, so it gets spacing on both sides.
        val isLastItem = itemPosition == state.itemCount - 1

        if (isFirstItem) outRect.left = spacing
        if (isLastItem) outRect.right = spacing
    }
}
