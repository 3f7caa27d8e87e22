package app.delivery

import androidx.recyclerview.widget.DiffUtil
import f2.e_2

/**
 * Rows count as the same item when f(null) matches. They are rebound when g() differs.
 */
class PredictionDiffCallback : DiffUtil.ItemCallback<e_2>() {

    override fun areItemsTheSame(
        oldItem: e_2,
        newItem: e_2
    ): Boolean = oldItem.f(null) == newItem.f(null)

    override fun areContentsTheSame(
        oldItem: e_2,
        newItem: e_2
    ): Boolean = oldItem.g() == newItem.g()
}
