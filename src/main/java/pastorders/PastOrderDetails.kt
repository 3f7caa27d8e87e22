/*
 * Gathers what is shown for one past order: customer, store and time, items, payment summary and
 * payments, order type, promo codes, source, and an optional charity and delivery address. charity
 * and deliveryAddress are the only nullable fields; the lists may be empty.
 */
package pastorders

import app.cart.PaymentSummary
import com.cynolix.pastorders.PastOrderPayment
import com.cynolix.api.models.DeliveryAddress
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.Store
import java.time.ZonedDateTime

data class PastOrderDetails(val ticketNumber: String,
                            val customerName: String,
                            val customerPhone: String,
                            val orderDateTime: ZonedDateTime,
                            val store: Store,
                            val specialInstructions: String,
                            val items: List<PastOrderDetailsItem>,
                            val paymentSummary: PaymentSummary,
                            val payments: List<PastOrderPayment>,
                            val orderType: OrderType,
                            val charity: PastOrderCharity?,
                            val appliedPromoCodes: List<PastOrderAppliedPromoCode>,
                            val orderSource: String,
                            val deliveryAddress: DeliveryAddress?)
