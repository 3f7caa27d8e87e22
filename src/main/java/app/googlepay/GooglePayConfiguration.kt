package app.googlepay

import b2.d_2
import b2.f_2
import b2.j_2
import b2.l_2
import b2.p_2
import b2.q_2
import java.math.BigDecimal

class GooglePayConfiguration {

    /**
     * Shared by the ready-to-pay check and the card parameters, so both allow the same methods.
     */
    private val authMethods = listOf(1, 2, 5, 4)

    /**
     * Shared by the ready-to-pay check and the payment request, so both accept the same networks.
     */
    private val cardNetworks = listOf(1, 2)

    /**
     * Built again on every read, like tokenization below.
     */
    private val cardParameters
        get() =
            d_2.f()
                    .a(authMethods)
                    .c(true)
                    .e(true)
                    .d(0)
                    .b()

    fun createIsReadyToPayRequest(): f_2 =
            f_2.f()
                    .a(authMethods)
                    .b(cardNetworks)
                    .c()

    private val tokenization
        get() =
            l_2.f()
                    .c(1)
                    .a("gateway", "firstdata")
                    .a("gatewayMerchantId", "YOUR_GATEWAY_MERCHANT_ID")
                    .b()

    // The price is truncated to two decimal places.
    private fun createTransactionInfo(price: BigDecimal) =
            p_2.f()
                    .d(3)
                    .c(price.setScale(2, BigDecimal.ROUND_DOWN).toPlainString())
                    .b("USD")
                    .a()

    /**
     * Example: a price of 12.349 is sent as "12.34"; it is never rounded up.
     */
    fun createPaymentDataRequest(price: BigDecimal) =
            j_2.f()
                    .a(cardNetworks)
                    .d(tokenization)
                    .c(cardParameters)
                    .f(createTransactionInfo(price))
                    .e(false)
                    .b()

    fun createWalletOptions() = q_2.a_2.a_3().b(1)
}
