/*
 * Shows a bottom sheet listing the rewards published by RedeemRewardsViewModel, with one inflated
 * option row per reward, and passes a tapped reward to the host activity before dismissing. The
 * binding exists only between onCreateView and onDestroyView. The listener, the rewards observer
 * and the close button are wired in onActivityCreated, once the view exists.
 */
package com.cynolix.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.analytics.RewardSelection
import app.analytics.Screen
import com.cynolix.view.ExpandedBottomSheet
import com.seattleapplab.cynolix.R
import app.api.loadImage
import app.ui.binding.RedeemRewardsBinding
import app.ui.binding.RewardsOptionBinding
import rewards.Reward
import org.koin.androidx.viewmodel.ext.android.viewModel

class RedeemRewardsFragment : ExpandedBottomSheet() {

	interface RewardSelectionListener {
		fun onRewardSelected(reward: Reward)
	}

	private var _binding: RedeemRewardsBinding? = null
	/**
	 * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
	 * that window.
	 */
	val binding: RedeemRewardsBinding
		get() = _binding!!

	private val sheetState = RewardSelection()
	private val rewardsViewModel by viewModel<RedeemRewardsViewModel>()

	private var listener: RewardSelectionListener? = null

	companion object {
		fun create(): RedeemRewardsFragment {
			val fragment = RedeemRewardsFragment()
			return fragment
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		// This stays null if the activity does not implement RewardSelectionListener, and then a
		// tap only dismisses the sheet.
		listener = activity as? RewardSelectionListener

		// Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
		// is not read while null.
		rewardsViewModel.getRewards().observe(viewLifecycleOwner, Observer { onRewardsLoaded(it) })

		binding.closeButton.setOnClickListener { onCloseClicked(it) }
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return RedeemRewardsBinding.inflate(inflater, container, false).also { _binding = it }
			.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the view references so the fragment holds none after its view is gone.
		_binding = null
	}

	/**
	 * Hands the base sheet the same RewardSelection instance for the fragment's whole life.
	 */
	override val viewModel: Screen
		get() = sheetState

	private fun onRewardsLoaded(rewards: List<Reward>) {
		addRewardViews(rewards)
	}

	private fun addRewardViews(rewards: List<Reward>) {
		// An empty list adds no rows and leaves rewardsOptions as inflated.
		rewards.forEach { reward ->
			val rewardBinding = RewardsOptionBinding.inflate(layoutInflater, binding.rewardsOptions, false)
			rewardBinding.rewardImage.loadImage(reward.imageUrl)
			rewardBinding.rewardName.text = reward.name
			rewardBinding.rewardPoints.text = getString(R.string.reward_points, reward.points)
			rewardBinding.rewardContainer.setOnClickListener { onRewardClicked(reward, it) }

			// Give each reward view a fixed id according to its size
			if (reward.name.contains("Mini", ignoreCase = true)) {
				// Checks are case-insensitive and run in order, so "Mini Giant" gets miniReward; a
				// name matching none keeps the layout's own id.
				rewardBinding.rewardContainer.id = R.id.miniReward
			} else if (reward.name.contains("Regular", ignoreCase = true)) {
				rewardBinding.rewardContainer.id = R.id.regularReward
			} else if (reward.name.contains("Giant", ignoreCase = true)) {
				rewardBinding.rewardContainer.id = R.id.giantReward
			}

			binding.rewardsOptions.addView(rewardBinding.root)
		}
	}

	private fun onRewardClicked(reward: Reward, view: View) {
		// Notifies the listener before dismissing, so the activity gets the reward while the sheet
		// is still shown.
		listener?.onRewardSelected(reward)
		dismiss()
	}

	private fun onCloseClicked(view: View) {
		dismiss()
	}
}
