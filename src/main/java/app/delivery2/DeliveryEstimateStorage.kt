/*
 * Persists three separate DeliveryEstimateInformation values in a JsonStore, each under its own
 * fixed key, and reads them back as Rx streams. Each getter shares its key with exactly one saver,
 * so a value saved by saveFirstPartyDeliveryEstimate can only be read back through
 * getFirstPartyDeliveryEstimate. Only the delivery-information value can also be observed for
 * later changes.
 */
package app.delivery2

import app.storage.JsonStore

import com.cynolix.delivery.DeliveryEstimateInformation

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class DeliveryEstimateStorage(private val storageRepository: JsonStore) {

    fun getDeliveryEstimate(): Single<DeliveryEstimateInformation> {
        return storageRepository.getSingle(DELIVERY_ESTIMATE_KEY, DeliveryEstimateInformation::class.java)
    }

    fun getDeliveryInformation(): Single<DeliveryEstimateInformation> {
        return storageRepository.getSingle(DELIVERY_INFORMATION_KEY, DeliveryEstimateInformation::class.java)
    }

    fun getFirstPartyDeliveryEstimate(): Single<DeliveryEstimateInformation> {
        return storageRepository.getSingle(FIRST_PARTY_DELIVERY_ESTIMATE_KEY, DeliveryEstimateInformation::class.java)
    }

    /**
     * Uses the same key as getDeliveryInformation and saveDeliveryInformation, so this stream
     * follows whatever saveDeliveryInformation writes.
     */
    fun observeDeliveryInformation(): Observable<DeliveryEstimateInformation> {
        return storageRepository.observeValue(DELIVERY_INFORMATION_KEY, DeliveryEstimateInformation::class.java)
    }

    fun saveDeliveryEstimate(deliveryEstimateInformation: DeliveryEstimateInformation): Completable {
        return storageRepository.setValue(DELIVERY_ESTIMATE_KEY, deliveryEstimateInformation, DeliveryEstimateInformation::class.java)
    }

    fun saveDeliveryInformation(deliveryEstimateInformation: DeliveryEstimateInformation): Completable {
        return storageRepository.setValue(DELIVERY_INFORMATION_KEY, deliveryEstimateInformation, DeliveryEstimateInformation::class.java)
    }

    fun saveFirstPartyDeliveryEstimate(deliveryEstimateInformation: DeliveryEstimateInformation): Completable {
        return storageRepository.setValue(FIRST_PARTY_DELIVERY_ESTIMATE_KEY, deliveryEstimateInformation, DeliveryEstimateInformation::class.java)
    }

    /**
     * Renaming a key would leave values already stored under the old name unreachable.
     */
    companion object {
        private const val DELIVERY_ESTIMATE_KEY = "DELIVERY_ESTIMATE"
        private const val DELIVERY_INFORMATION_KEY = "DELIVERY_INFORMATION"
        private const val FIRST_PARTY_DELIVERY_ESTIMATE_KEY = "FIRST_PARTY_DELIVERY_ESTIMATE"
    }
}
