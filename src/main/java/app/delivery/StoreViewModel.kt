/*
 * Reads the selected store once, when the view model is built, and posts it to liveData on the
 * main thread. Only the private MutableLiveData can change the value that observers see.
 */
package app.delivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cynolix.stores.Store
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class StoreViewModel(
    storeRepository: StoreRepository
) : BaseViewModel() {
    private val storeLiveData = MutableLiveData<Store>()
    val liveData: LiveData<Store> = storeLiveData

    private fun postStore(store: Store) {
        storeLiveData.value = store
    }

    init {
        addDisposable(
            storeRepository.selectedStore.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onSuccess = this::postStore)
        )
    }
}
