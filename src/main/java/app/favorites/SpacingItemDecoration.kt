package app.favorites

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every row the same top, left and right spacing, and adds bottom spacing only under the
 * last row. With spacing 16, neighbours sit 16 apart and the list ends with 16.
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val isLastItem = parent.getChildAdapterPosition(view) == state.itemCount - 1

        outRect.top = spacing
        outRect.left = spacing
        outRect.right = spacing
        if (isLastItem) {
            outRect.bottom = spacing
        }

    }
}
