/*
 * Holds one inflated group row and puts the given header string into its header text view.
 */
package pastorders

import app.ui.binding.PastOrderDetailGroupBinding
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(private val binding: PastOrderDetailGroupBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindHeader(header: String) {
        binding.headerText.text = header
    }
}
