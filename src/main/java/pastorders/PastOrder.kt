/*
 * Immutable value for one past order in the list; deliveryAddress may be null, and itemsList is a
 * ready-made String that is shown as given.
 */
package pastorders

import com.cynolix.api.models.DeliveryAddress
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.Store
import java.math.BigDecimal
import java.time.LocalDate

data class PastOrder(
    val ticketNumber: String,
    val date: LocalDate,
    val store: Store,
    val total: BigDecimal,
    val itemCount: Int,
    val orderType: OrderType,
    val deliveryAddress: DeliveryAddress?,
    val itemsList: String
)
