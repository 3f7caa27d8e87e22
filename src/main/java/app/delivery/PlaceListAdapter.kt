package app.delivery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.TextPairBinding
import f2.e_2

/**
 * Shows e_2 items in TextPairBinding rows. The click callback gets the item and an Int that
 * PlaceViewHolder supplies.
 */
class PlaceListAdapter(
    private val onPlaceClicked: (e_2, Int) -> Unit
) : ListAdapter<e_2, PlaceViewHolder>(PredictionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val binding = TextPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlaceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.bind(getItem(position), onPlaceClicked)
    }
}
