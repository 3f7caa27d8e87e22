/*
 * Binds one redeemed reward row in the cart list. It shows the name and a formatted points string,
 * and sends option and remove taps to the adapter listener. It also expands or collapses the
 * actions panel from the caller's showActions flag.
 */
package com.cynolix.cart

import androidx.recyclerview.widget.RecyclerView
import b9.RewardCartItemBinding
import com.seattleapplab.cynolix.R
import x8.SafeClickListener
import x8.collapse
import x8.expand

class RewardCartItemViewHolder(val binding: RewardCartItemBinding) : RecyclerView.ViewHolder(binding.root) {
	fun bind(item: RewardCartItem, showActions: Boolean, cartAdapterListener: CartAdapter.Listener) {
		binding.rewardName.text = item.reward.name
		binding.rewardPoints.text = binding.root.context.getString(R.string.redeemed_points, item.reward.points)

		binding.rewardOptions.setOnClickListener(SafeClickListener {
			cartAdapterListener.onShowActions(item, binding.rewardItemActions)
		})

		binding.rewardRemove.setOnClickListener(SafeClickListener {
			cartAdapterListener.onRemove(item)
		})

		// One of the two branches always runs, so a recycled row never keeps another item's panel
		// state.
		if (showActions) {
			binding.rewardItemActions.expand()
		} else if (showActions.not()) {
			binding.rewardItemActions.collapse()
		}
	}
}
