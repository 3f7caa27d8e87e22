/*
 * Binds one autocomplete prediction into a list row, showing its primary and secondary text. A tap
 * on the row reports that prediction as a CLICK submission; null styles return the text without
 * match highlighting.
 */
package com.cynolix.stores

import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.AutocompletePrediction
import common.ClickListenerAdapter
import databinding.PlacesItemBinding

class PlacesViewHolder(
  private val binding: PlacesItemBinding
) : RecyclerView.ViewHolder(binding.root) {

  fun bind(place: AutocompletePrediction, onPlaceClicked: (AutocompletePrediction, SubmissionType) -> Unit) {
    binding.item.setOnClickListener(ClickListenerAdapter {
      onPlaceClicked(place, SubmissionType.CLICK)
    })
    binding.primaryText.text = place.getPrimaryText(null)
    binding.secondaryText.text = place.getSecondaryText(null)
  }

}
