/*
 * Exposes the cart's available rewards as LiveData that is updated on the main thread.
 */
package com.cynolix.rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cynolix.cart.CartRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import rewards.Reward

class RedeemRewardsViewModel(cartRepository: CartRepository) : BaseViewModel() {

	private val rewardsData = MutableLiveData<List<Reward>>()
	private val rewards: LiveData<List<Reward>> = rewardsData

	/**
	 * Subscribes once at construction and adds the disposable to the base view model; an error is
	 * not handled here, so rewards then stay unset.
	 */
	init {
		cartRepository.observeCart()
				.map { it.availableRewards }
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeBy(onSuccess = { rewardsData.value = it })
				.also { addDisposable(it) }
	}

	fun getRewards() = rewards
}
