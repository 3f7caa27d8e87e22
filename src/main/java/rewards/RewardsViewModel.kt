/*
 * Exposes the cart's available rewards as LiveData. On construction it subscribes once to
 * observeCart and sets the rewards list on success. The subscription is registered with
 * addDisposable.
 */
package rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cynolix.cart.CartRepository
import io.reactivex.rxkotlin.subscribeBy

class RewardsViewModel(cartRepository: CartRepository) : BaseViewModel() {
    private val rewardsLiveData = MutableLiveData<List<Reward>>()
    val liveData: LiveData<List<Reward>> = rewardsLiveData

    init {
        val rewards = cartRepository.observeCart().map { it.availableRewards }
        addDisposable(rewards.subscribeBy(onSuccess = rewardsLiveData::setValue))
    }
}
