package app.delivery2

import app.storage.JsonStore

import com.cynolix.delivery.DeliveryEstimateInformation

import e5.a_2
import e5.e_2
import e5.u_2

/**
 * Keeps three independent estimate slots in the JsonStore, each under its own fixed key.
 */
class DeliveryEstimateStorage(private val storageRepository: JsonStore) {

    fun getDeliveryEstimate(): u_2<DeliveryEstimateInformation> {
        return storageRepository.getSingle(DELIVERY_ESTIMATE_KEY, DeliveryEstimateInformation::class.java)
    }

    fun getDeliveryInformation(): u_2<DeliveryEstimateInformation> {
        return storageRepository.getSingle(DELIVERY_INFORMATION_KEY, DeliveryEstimateInformation::class.java)
    }

    /**
     * First-party estimates have their own key, so saving one kind never overwrites the other.
     */
    fun getFirstPartyDeliveryEstimate(): u_2<DeliveryEstimateInformation> {
        return storageRepository.getSingle(FIRST_PARTY_DELIVERY_ESTIMATE_KEY, DeliveryEstimateInformation::class.java)
    }

    /**
     * Only the DELIVERY_INFORMATION slot can be observed; the two estimate slots are read on
     * demand.
     */
    fun observeDeliveryInformation(): e_2<DeliveryEstimateInformation> {
        return storageRepository.observeValue(DELIVERY_INFORMATION_KEY, DeliveryEstimateInformation::class.java)
    }

    /**
     * Writes the DELIVERY_ESTIMATE slot, which is separate from DELIVERY_INFORMATION even though
     * both hold the same type.
     */
    fun saveDeliveryEstimate(deliveryEstimateInformation: DeliveryEstimateInformation): a_2 {
        return storageRepository.setValue(DELIVERY_ESTIMATE_KEY, deliveryEstimateInformation, DeliveryEstimateInformation::class.java)
    }

    fun saveDeliveryInformation(deliveryEstimateInformation: DeliveryEstimateInformation): a_2 {
        return storageRepository.setValue(DELIVERY_INFORMATION_KEY, deliveryEstimateInformation, DeliveryEstimateInformation::class.java)
    }

    fun saveFirstPartyDeliveryEstimate(deliveryEstimateInformation: DeliveryEstimateInformation): a_2 {
        return storageRepository.setValue(FIRST_PARTY_DELIVERY_ESTIMATE_KEY, deliveryEstimateInformation, DeliveryEstimateInformation::class.java)
    }

    companion object {
        private const val DELIVERY_ESTIMATE_KEY = "DELIVERY_ESTIMATE"
        private const val DELIVERY_INFORMATION_KEY = "DELIVERY_INFORMATION"
        private const val FIRST_PARTY_DELIVERY_ESTIMATE_KEY = "FIRST_PARTY_DELIVERY_ESTIMATE"
    }
}
