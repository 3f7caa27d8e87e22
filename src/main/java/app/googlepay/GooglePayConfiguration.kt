/*
 * Builds the wallet requests: the readiness check, the payment data request with card,
 * tokenization and transaction details, and the wallet options.
 */
package app.googlepay

import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.Wallet
import java.math.BigDecimal

class GooglePayConfiguration {

    /**
     * Passed as the allowed card networks, both to the readiness check and to the card
     * requirements.
     */
    private val authMethods = listOf(1, 2, 5, 4)

    /**
     * Passed as the allowed payment methods, both to the readiness check and to the payment data
     * request.
     */
    private val cardNetworks = listOf(1, 2)

    /**
     * A getter, so a new CardRequirements is built on each access; prepaid cards are allowed and a
     * billing address is required.
     */
    private val cardParameters
        get() =
            CardRequirements.newBuilder()
                    .addAllowedCardNetworks(authMethods)
                    .setAllowPrepaidCards(true)
                    .setBillingAddressRequired(true)
                    .setBillingAddressFormat(0)
                    .build()

    fun createIsReadyToPayRequest(): IsReadyToPayRequest =
            IsReadyToPayRequest.newBuilder()
                    .addAllowedCardNetworks(authMethods)
                    .addAllowedPaymentMethods(cardNetworks)
                    .build()

    /**
     * Also a getter, so it is rebuilt for each payment data request.
     */
    private val tokenization
        get() =
            PaymentMethodTokenizationParameters.newBuilder()
                    .setPaymentMethodTokenizationType(1)
                    .addParameter("gateway", "firstdata")
                    .addParameter("gatewayMerchantId", "YOUR_GATEWAY_MERCHANT_ID")
                    .build()

    // The price is truncated to two decimal places.
    private fun createTransactionInfo(price: BigDecimal) =
            TransactionInfo.newBuilder()
                    .setTotalPriceStatus(3)
                    .setTotalPrice(price.setScale(2, BigDecimal.ROUND_DOWN).toPlainString())
                    .setCurrencyCode("USD")
                    .build()

    /**
     * createTransactionInfo turns 12.999 into the total "12.99"; toPlainString keeps the text free
     * of exponent notation, and the currency is fixed. No shipping address is requested.
     */
    fun createPaymentDataRequest(price: BigDecimal) =
            PaymentDataRequest.newBuilder()
                    .addAllowedPaymentMethods(cardNetworks)
                    .setPaymentMethodTokenizationParameters(tokenization)
                    .setCardRequirements(cardParameters)
                    .setTransactionInfo(createTransactionInfo(price))
                    .setShippingAddressRequired(false)
                    .build()

    /**
     * Returns the builder without building it; GooglePayClient calls build() each time it creates
     * a client.
     */
    fun createWalletOptions() = Wallet.WalletOptions.Builder().setEnvironment(1)
}
