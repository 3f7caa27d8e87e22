/*
 * Keeps a single PaymentProviderInfo in the JsonStore under one fixed key, so saves and observers
 * always use the same entry.
 */
package app.lastpayment

import app.storage.JsonStore
import com.cynolix.api.models.PaymentProviderInfo

class PaymentProviderStorage(private val storageRepository: JsonStore) {

    companion object {
        /**
         * Changing this key leaves any previously saved provider unreachable.
         */
        private const val PAYMENT_PROVIDER_KEY = "PAYMENT_PROVIDER"
    }

    fun loadPaymentProvider() =
        storageRepository.observeValue(PAYMENT_PROVIDER_KEY, PaymentProviderInfo::class.java)

    fun savePaymentProvider(paymentProviderInfo: PaymentProviderInfo) =
        storageRepository.setValue(PAYMENT_PROVIDER_KEY, paymentProviderInfo, PaymentProviderInfo::class.java)
}
