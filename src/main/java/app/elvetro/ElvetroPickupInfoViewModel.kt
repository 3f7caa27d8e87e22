/*
 * Exposes the stored pickup details as LiveData and saves edits through the repository. pickupInfo
 * is fed only by the stream opened at construction. updatePickupInfo only writes and logs, so the
 * screen sees a change only if that stream emits again after the save.
 */
package app.elvetro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import timber.log.Timber
import com.cynolix.api.models.ElvetroPickupDetails
import io.reactivex.rxkotlin.subscribeBy

class ElvetroPickupInfoViewModel(
    private val pickupInfoRepository: ElvetroPickupInfoRepository
) : BaseViewModel() {
    private val mutablePickupInfo = MutableLiveData<ElvetroPickupDetails>()
    val pickupInfo: LiveData<ElvetroPickupDetails> = mutablePickupInfo

    /**
     * An error ends the stream and is only logged, and pickupInfo then keeps its last value.
     */
    init {
        addDisposable(
            pickupInfoRepository
                .observePickupInfo()
                .subscribeBy(
                    onNext = { postPickupInfo(it) },
                    onError = { logFetchError(it) }
                )
        )
    }

    private fun logFetchError(it: Throwable) {
        Timber.d(it, "Failed to retrieve elvetroPickupInfo")
    }

    private fun postPickupInfo(it: ElvetroPickupDetails) {
        mutablePickupInfo.postValue(it)
    }

    private fun logSaveError(it: Throwable) {
        Timber.e("Failed to set elvetroPickupInfo")
    }

    private fun logSaveSuccess(elvetroPickupInfo: ElvetroPickupDetails) {
        Timber.i("Successfully set elvetroPickupInfo $elvetroPickupInfo")
    }

    /**
     * There is no in-flight guard here, unlike order check-in. Each call subscribes its own save,
     * and each save is held through addDisposable.
     */
    fun updatePickupInfo(elvetroPickup: ElvetroPickupDetails) {
        addDisposable(
            pickupInfoRepository
                .savePickupInfo(elvetroPickup)
                .subscribeBy(
                    onComplete = { logSaveSuccess(elvetroPickup) },
                    onError = { logSaveError(it) }
                )
        )
    }
}
