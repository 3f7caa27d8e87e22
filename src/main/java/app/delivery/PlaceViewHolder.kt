package app.delivery

import androidx.recyclerview.widget.RecyclerView
import app.api.DebouncedClickListener
import app.ui.binding.TextPairBinding
import com.cynolix.stores.SubmissionType
import f2.e_2

class PlaceViewHolder(private val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(place: e_2, onPlaceClicked: (e_2, SubmissionType) -> Unit) {

        // Holders are recycled, so each bind replaces the listener to report the current place.
        binding.contentLayout.setOnClickListener(DebouncedClickListener {
            onPlaceClicked(place, SubmissionType.CLICK)
        })
        binding.titleText.text = place.h(null)
        binding.subtitleText.text = place.l(null)
    }
}
