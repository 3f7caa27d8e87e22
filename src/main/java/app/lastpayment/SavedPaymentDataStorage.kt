package app.lastpayment

import app.storage.JsonStore
import com.cynolix.api.models.SavedPayment
import io.reactivex.Completable
import io.reactivex.Observable

/** The customer's saved cards as the API last returned them, kept on the device. */
class SavedPaymentDataStorage(private val storageRepository: JsonStore) {

    fun save(savedPayments: List<SavedPayment>): Completable =
        storageRepository.setArray(KEY, savedPayments.toTypedArray(), Array<SavedPayment>::class.java)

    fun observe(): Observable<List<SavedPayment>> =
        storageRepository.observeList(KEY, Array<SavedPayment>::class.java)

    companion object {
        private const val KEY = "SAVED_PAYMENTS"
    }
}
