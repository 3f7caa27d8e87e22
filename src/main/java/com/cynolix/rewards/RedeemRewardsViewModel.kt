package com.cynolix.rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import com.cynolix.cart.CartRepository
import io.reactivex.rxkotlin.subscribeBy

class RedeemRewardsViewModel(cartRepository: CartRepository) : BaseViewModel() {

	private val rewardsData = MutableLiveData<List<Reward>>()
	private val rewards: LiveData<List<Reward>> = rewardsData

	/**
	 * Loads the cart once per view model; the subscription is registered through addDisposable.
	 */
	init {
		cartRepository.getCart()
				.map { it.availableRewards }
				.subscribeBy(onSuccess = { rewardsData.value = it })
				.also { addDisposable(it) }
	}

	fun getRewards() = rewards
}
